/*
 * A GeckoLib model for BMO that returns three fixed resources in the mod namespace and, on each
 * frame, shows or hides bones according to the entity's screen and speaking state. Each bone is
 * looked up by name and skipped when absent, so a model lacking one still renders.
 */
package dev.galvazo.client;

import dev.galvazo.BmoEntity;
import dev.galvazo.GalvaZo;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Binds the geometry, animations and texture to BMO.
 */
public final class BmoGeoModel extends GeoModel<BmoEntity> {
    @Override public ResourceLocation getModelResource(BmoEntity animatable) {
        return GalvaZo.id("geo/bmo.geo.json");
    }

    @Override public ResourceLocation getTextureResource(BmoEntity animatable) {
        return GalvaZo.id("textures/entity/bmo.png");
    }

    @Override public ResourceLocation getAnimationResource(BmoEntity animatable) {
        return GalvaZo.id("animations/bmo.animation.json");
    }

    @Override
    public void setCustomAnimations(BmoEntity animatable, long instanceId, AnimationState<BmoEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        int screen = animatable.getScreen();
        // The face shows only on the default screen; while talking, exactly one
        // mouth frame is visible, advancing every three animation ticks.
        AnimationProcessor<BmoEntity> processor = getAnimationProcessor();
        CoreGeoBone face = processor.getBone("face");
        if (face != null) face.setHidden(screen != BmoEntity.SCREEN_NORMAL);
        boolean talking = animatable.isSpeaking() && screen == BmoEntity.SCREEN_NORMAL;
        // Ticks 0 to 2 give 0 (closed), 3 to 5 give 1 (small), 6 to 8 give 2 (wide), 9 to 11 give
        // 3 (small again), and tick 12 wraps back to 0 through the & 3.
        int mouth = talking ? (int)(animationState.getAnimationTick() / 3.0D) & 3 : 0;
        CoreGeoBone closed = processor.getBone("mouth_closed");
        if (closed != null) closed.setHidden(mouth != 0);
        CoreGeoBone smallOpen = processor.getBone("mouth_open_small");
        // Frames 1 and 3 share the small mouth, so the mouth opens, widens and narrows before
        // closing.
        if (smallOpen != null) smallOpen.setHidden(mouth != 1 && mouth != 3);
        CoreGeoBone wide = processor.getBone("mouth_open_wide");
        if (wide != null) wide.setHidden(mouth != 2);
        CoreGeoBone frog = processor.getBone("game_frog");
        if (frog != null) frog.setHidden(screen != BmoEntity.SCREEN_FROG);
        CoreGeoBone bee = processor.getBone("game_bee");
        if (bee != null) bee.setHidden(screen != BmoEntity.SCREEN_BEE);
        CoreGeoBone oldBee = processor.getBone("game_bee_legacy");
        // The legacy bee bone is hidden on every screen; the bee screen uses the two bones around
        // it.
        if (oldBee != null) oldBee.setHidden(true);
        CoreGeoBone beeCourse = processor.getBone("game_bee_course");
        if (beeCourse != null) beeCourse.setHidden(screen != BmoEntity.SCREEN_BEE);
    }

}
