// Stand-in for GeckoLib's animatable entity.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
    /** Marks the named animation to play on the named controller. */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0L).tryTriggerAnimation(controllerName, animName);
    }
}
