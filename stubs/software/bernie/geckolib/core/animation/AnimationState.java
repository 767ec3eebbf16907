// Stand-in for GeckoLib's animation state of one frame.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public final class AnimationState<T extends GeoAnimatable> {
    private final double animationTick;
    private final boolean moving;
    private AnimationController<T> controller;

    /**
     * Keeps no animatable, unlike GeckoLib's state, which exposes it through getAnimatable.
     */
    public AnimationState(T animatable, double animationTick, boolean moving) {
        this.animationTick = animationTick;
        this.moving = moving;
    }

    public double getAnimationTick() {
        return animationTick;
    }

    public boolean isMoving() {
        return moving;
    }

    void setController(AnimationController<T> controller) {
        this.controller = controller;
    }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
