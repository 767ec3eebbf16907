package dev.galvazo;

import java.util.List;
import java.util.function.BooleanSupplier;

import dev.galvazo.client.BmoClientEvents;
import dev.galvazo.compat.jade.BmoJadePlugin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import woodman.WoodManMod;

/** A stand-in server level with a stone floor, with the mod loaded as the start loads it. */
final class World {
    static {
        ModLoader.load(Dist.CLIENT, GalvaZo.class, BmoConstructionHandler.class, BmoClientEvents.class,
                BmoJadePlugin.class, WoodManMod.class);
    }

    final ServerLevel level = new ServerLevel(new MinecraftServer());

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
        tickUntil(() -> !bmo.isSpeaking());
        owner.messages.clear();
        level.sounds.clear();
        return bmo;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    void tickUntil(BooleanSupplier done) {
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) level.tick();
        if (!done.getAsBoolean()) throw new AssertionError("condition not met in 5000 ticks");
    }

    static List<String> said(Player player) {
        return player.messages.stream().map(message -> message.text().getString()).toList();
    }

    List<String> sounds() {
        return level.sounds.stream().map(sound -> sound.sound().getLocation().m_135815_()).toList();
    }
}
