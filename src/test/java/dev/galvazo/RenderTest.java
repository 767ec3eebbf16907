/*
 * Checks both ways BMO is drawn. One is the GeckoLib renderer's visible bones and chosen
 * animations; the other is the vanilla BmoModel baked from BmoModel.LAYER and posed with m_6973_.
 * Visible bones are read after a render call, so each check sets the entity state first: the tick
 * count f_19797_, speech, the stay-mode screen or the activity. The vanilla checks repeat a pose
 * across frames, which shows that each frame starts from the reset pose.
 */
package dev.galvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Set;
import java.util.TreeSet;

import dev.galvazo.client.BmoGeoModel;
import dev.galvazo.client.BmoModel;
import dev.galvazo.client.BmoRenderer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class RenderTest {
    /**
     * f_19797_ is set before rendering because the mouth frame follows it; the TreeSet compares by
     * content regardless of bone order.
     */
    private static Set<String> shown(GeoEntityRenderer<BmoEntity> renderer, BmoEntity bmo, int tick) {
        bmo.f_19797_ = tick;
        renderer.render(bmo, 0.0F);
        Set<String> shown = new TreeSet<>();
        renderer.getGeoModel().getAnimationProcessor().getRegisteredBones().values()
                .forEach(bone -> { if (!bone.isHidden()) shown.add(bone.getName()); });
        return shown;
    }

    /**
     * Clicks until stay mode and then ticks until the wanted screen; games alternate bee then
     * frog, so a later frog call just keeps ticking.
     */
    private static void stayUntilScreen(World world, BmoEntity bmo, ServerPlayer owner, int screen) {
        while (bmo.getCommandMode() != BmoEntity.MODE_STAY) bmo.m_6071_(owner, InteractionHand.MAIN_HAND);
        world.tickUntil(() -> bmo.getScreen() == screen);
    }

    @Test
    void bmoRendersWithItsGeoModelShowingTheBonesOfItsScreenAndMouth() {
        GeoEntityRenderer<BmoEntity> renderer = World.renderer();
        assertInstanceOf(BmoRenderer.class, renderer);
        // The shadow radius must be exactly 0.28.
        assertEquals(0.28F, renderer.getShadowRadius());
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        ServerPlayer finn = world.finn;
        BmoGeoModel model = assertInstanceOf(BmoGeoModel.class, renderer.getGeoModel());
        // The model, texture and animation paths must each exist under assets/bmo_mod/ on the test
        // classpath.
        for (ResourceLocation resource : new ResourceLocation[] {model.getModelResource(bmo),
                model.getTextureResource(bmo), model.getAnimationResource(bmo)}) {
            assertNotNull(getClass().getClassLoader().getResource("assets/bmo_mod/" + resource.m_135815_()), resource.toString());
        }

        // Silent BMO shows body, face and the closed mouth.
        assertEquals(Set.of("body", "face", "mouth_closed"), shown(renderer, bmo, 4));
        bmo.speakNearby("message.bmo.frog", GalvaZo.BMO_FROG.get());
        String[] mouths = {"mouth_closed", "mouth_open_small", "mouth_open_wide", "mouth_open_small"};
        // While speaking, the mouth changes every 3 ticks over a 12-tick cycle: closed, small,
        // wide, small. For example, tick 7 gives 7 / 3 % 4 = 2, wide.
        for (int tick = 0; tick < 24; tick++) {
            assertEquals(Set.of("body", "face", mouths[tick / 3 % 4]), shown(renderer, bmo, tick), "tick " + tick);
        }
        stayUntilScreen(world, bmo, finn, BmoEntity.SCREEN_BEE);
        // A game screen replaces the face bone; the bee game also shows its course, the frog game
        // only itself.
        assertEquals(Set.of("body", "game_bee", "game_bee_course", "mouth_closed"), shown(renderer, bmo, 5));
        stayUntilScreen(world, bmo, finn, BmoEntity.SCREEN_FROG);
        assertEquals(Set.of("body", "game_frog", "mouth_closed"), shown(renderer, bmo, 5));
    }

    @Test
    void theMovementControllerPlaysByPrecedenceAndTheReactionOnlyWhenTriggered() {
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        ServerPlayer finn = world.finn;
        GeoEntityRenderer<BmoEntity> renderer = World.renderer();
        // Each step adds a state without clearing the earlier ones, so the order shows precedence:
        // game over sit, sit over activities, activities over walk, walk over idle. No step
        // triggers the reaction.
        String[] expected = {"idle", "walk", "sing", "talk", "dance", "sit", "game"};
        for (int step = 0; step < expected.length; step++) {
            if (step == 1) bmo.m_21573_().m_5624_(finn, 1.0D);
            if (step >= 2 && step <= 4) bmo.setActivity(step - 1);
            if (step == 5) bmo.m_21837_(true);
            if (step == 6) stayUntilScreen(world, bmo, finn, BmoEntity.SCREEN_BEE);
            renderer.render(bmo, 0.0F);
            assertEquals("animation.bmo." + expected[step], World.playing(bmo, "movement"));
            assertNull(World.playing(bmo, "reaction"));
        }
    }

    @Test
    void theVanillaModelBakesFromItsLayerAndPosesEachFrameFromTheResetPose() {
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        ServerPlayer finn = world.finn;
        // Baking the layer from the loaded definitions yields 21 parts, counted over
        // root.m_171331_().
        ModelPart root = new EntityRendererProvider.Context(ModLoader.LAYER_DEFINITIONS).bakeLayer(BmoModel.LAYER);
        BmoModel model = new BmoModel(root);
        ModelPart body = root.m_171324_("body");
        ModelPart leftArm = root.m_171324_("left_arm");
        ModelPart rightArm = root.m_171324_("right_arm");
        ModelPart leftForearm = leftArm.m_171324_("forearm");
        ModelPart leftLeg = root.m_171324_("left_leg");
        ModelPart rightLeg = root.m_171324_("right_leg");
        ModelPart leftFoot = leftLeg.m_171324_("foot");
        assertEquals(21, root.m_171331_().count());

        // All-zero inputs give the rest pose: body y 14.5 and no leg, arm or foot rotation.
        model.m_6973_(bmo, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(14.5F, body.f_104201_);
        assertEquals(0.0F, leftLeg.f_104203_ + rightLeg.f_104203_ + leftArm.f_104203_ + leftFoot.f_104203_);
        // With the first two inputs at 1.0, the left leg goes to cos(0.72) * 0.9, about 0.677. The
        // right leg mirrors it, and the left foot takes -0.35 times the left leg.
        model.m_6973_(bmo, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F);
        assertEquals((float) Math.cos(0.72F) * 0.9F, leftLeg.f_104203_, 1e-5);
        assertEquals(-leftLeg.f_104203_, rightLeg.f_104203_, 1e-5);
        assertEquals(-leftLeg.f_104203_ * 0.35F, leftFoot.f_104203_, 1e-5);

        float[][] activityPoses = {{-0.55F, -0.75F, -0.12F}, {-0.08F, -0.28F, -0.80F}, {-0.90F, -0.28F, -0.12F}};
        // After m_21839_(true), body y goes from 14.5 to 16.7 and the left leg and foot take -1.28
        // and 1.12. Both frames must match, so posing never builds on the previous frame.
        bmo.m_21839_(true);
        for (int frame = 0; frame < 2; frame++) {
            model.m_6973_(bmo, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            assertEquals(16.7F, body.f_104201_, 1e-5);
            assertEquals(17.15F, leftLeg.f_104201_, 1e-5);
            assertEquals(-1.28F, leftLeg.f_104203_);
            assertEquals(1.12F, leftFoot.f_104203_);
        }
        // Each activity has its own arm pose; each row holds leftArm.f_104205_,
        // leftForearm.f_104203_ and rightArm.f_104203_.
        for (int activity = 1; activity <= 3; activity++) {
            bmo.setActivity(activity);
            model.m_6973_(bmo, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            assertEquals(activityPoses[activity - 1][0], leftArm.f_104205_, 1e-5);
            assertEquals(activityPoses[activity - 1][1], leftForearm.f_104203_, 1e-5);
            assertEquals(activityPoses[activity - 1][2], rightArm.f_104203_, 1e-5);
        }
        bmo.setActivity(BmoEntity.ACTIVITY_NONE);
        // With the activity cleared, the bee game sets the arms to -0.33 and 0.33, and the frog
        // game sets the left forearm to -0.55.
        stayUntilScreen(world, bmo, finn, BmoEntity.SCREEN_BEE);
        model.m_6973_(bmo, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(-0.33F, leftArm.f_104205_, 1e-5);
        assertEquals(0.33F, rightArm.f_104205_, 1e-5);
        stayUntilScreen(world, bmo, finn, BmoEntity.SCREEN_FROG);
        model.m_6973_(bmo, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(-0.55F, leftForearm.f_104203_, 1e-5);
    }
}
