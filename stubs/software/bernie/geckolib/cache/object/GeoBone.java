// Stand-in for GeckoLib's bone: a name and whether it is hidden.
package software.bernie.geckolib.cache.object;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public final class GeoBone implements CoreGeoBone {
    private final String name;
    private boolean hidden;

    public GeoBone(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
