// Stand-in for GeckoLib's animation controller: a state handler and animations that can be triggered.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation triggeredAnimation;
    private RawAnimation nextAnimation;
    private RawAnimation currentAnimation;

    /**
     * Drops animatable and transitionTicks, so there is no blending between animations, unlike
     * GeckoLib.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerableAnimations.put(animName, animation);
        return this;
    }

    public void tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation != null) triggeredAnimation = animation;
    }

    public void setAnimation(RawAnimation animation) {
        nextAnimation = animation;
    }

    /** One frame: a triggered animation plays; otherwise the handler picks one, or none on STOP. */
    public void process(AnimationState<T> state) {
        // Clears a triggered animation after one frame, whereas GeckoLib plays it to its end.
        if (triggeredAnimation != null) {
            currentAnimation = triggeredAnimation;
            triggeredAnimation = null;
            return;
        }
        nextAnimation = null;
        state.setController(this);
        currentAnimation = handler.handle(state) == PlayState.CONTINUE ? nextAnimation : null;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }
}
