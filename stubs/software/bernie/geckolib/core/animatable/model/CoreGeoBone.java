// Stand-in for GeckoLib's bone interface.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    String getName();

    boolean isHidden();

    void setHidden(boolean hidden);
}
