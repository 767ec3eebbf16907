/*
 * Loads the mods once and lays a 41 by 41 stone floor at y 63, under the spawn height of 64. Gives
 * the tests helpers to add players and BMOs, tame a BMO, advance ticks, and read back chat lines,
 * sound ids and playing animations.
 */
package dev.galvazo;

import java.util.List;
import java.util.function.BooleanSupplier;

import dev.galvazo.client.BmoClientEvents;
import dev.galvazo.compat.jade.BmoJadePlugin;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import woodman.WoodManMod;

/** A stand-in server level with a stone floor, with the mod loaded as the start loads it. */
final class World {
    static {
        // Runs once, when World is first used, so all tests share the same registries; tests that
        // take entries out must put them back.
        ModLoader.load(Dist.CLIENT, GalvaZo.class, BmoConstructionHandler.class, BmoClientEvents.class,
                BmoJadePlugin.class, WoodManMod.class);
    }

    final ServerLevel level = new ServerLevel(new MinecraftServer());
    ServerPlayer finn;

    World() {
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        }
    }

    ServerPlayer player(String name, double x, double z) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_7678_(x, 64, z, 0.0F, 0.0F);
        level.addPlayer(player);
        return player;
    }

    BmoEntity bmo(double x, double z) {
        BmoEntity bmo = GalvaZo.BMO_ENTITY.get().m_20615_(level);
        bmo.m_7678_(x, 64, z, 0.0F, 0.0F);
        level.m_7967_(bmo);
        return bmo;
    }

    /** A BMO tamed by a click of its owner, its greeting over. */
    BmoEntity tamedBmo(Player owner) {
        BmoEntity bmo = bmo(0.5, 0.5);
        bmo.m_6071_(owner, InteractionHand.MAIN_HAND);
        // The loop waits out the greeting that taming starts, and the clears drop its messages and
        // sounds so tests see only later output.
        tickUntil(() -> !bmo.isSpeaking());
        owner.messages.clear();
        level.sounds.clear();
        return bmo;
    }

    /** A BMO tamed by Finn, who stands two blocks away. */
    BmoEntity ownedBmo() {
        // Finn is kept in a field so tests can read what he was told.
        finn = player("Finn", 2.5, 0.5);
        return tamedBmo(finn);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    void tickUntil(BooleanSupplier done) {
        // Fails after 5000 ticks instead of looping forever; a condition that is already met runs
        // no tick.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) level.tick();
        if (!done.getAsBoolean()) throw new AssertionError("condition not met in 5000 ticks");
    }

    @SuppressWarnings("unchecked")
    static GeoEntityRenderer<BmoEntity> renderer() {
        return (GeoEntityRenderer<BmoEntity>) ModLoader.RENDERERS.get(GalvaZo.BMO_ENTITY.get())
                .create(new EntityRendererProvider.Context(ModLoader.LAYER_DEFINITIONS));
    }

    /** The animation a controller plays, or null. */
    static String playing(BmoEntity bmo, String controller) {
        AnimationController<BmoEntity> played = bmo.getAnimatableInstanceCache().<BmoEntity>getManagerForId(0L)
                .getAnimationControllers().get(controller);
        return played.getCurrentRawAnimation() == null ? null
                : played.getCurrentRawAnimation().getAnimationStages().get(0).animationName();
    }

    static List<String> said(Player player) {
        return player.messages.stream().map(message -> message.text().getString()).toList();
    }

    List<String> sounds() {
        // Keeps only the id path, for example wood_man.voice.bmo_3 for the id
        // wood_man:wood_man.voice.bmo_3.
        return level.sounds.stream().map(sound -> sound.sound().getLocation().m_135815_()).toList();
    }
}
