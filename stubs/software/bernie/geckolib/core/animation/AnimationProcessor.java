// Stand-in for GeckoLib's animation processor: the model's bones by name.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public final class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, CoreGeoBone> bones = new LinkedHashMap<>();

    public CoreGeoBone getBone(String name) {
        return bones.get(name);
    }

    public void registerGeoBone(CoreGeoBone bone) {
        // Stores only this bone; GeckoLib also registers each child bone recursively.
        bones.put(bone.getName(), bone);
    }

    public Map<String, CoreGeoBone> getRegisteredBones() {
        return bones;
    }
}
