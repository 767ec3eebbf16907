/*
 * Drives a single scripted session through main, in a fixed order. ModLoader.load registers the
 * mod's classes and fills ModLoader.RENDERERS and the Jade registration. Block placements by a
 * player must then leave a BmoEntity in the level, found by scanning its entities. After 400 level
 * ticks, everything printed comes from what the run recorded: player.messages, level.sounds, the
 * visible bones after one render call, and the tooltip lines.
 */
package dev.galvazo.example;

import dev.galvazo.BmoConstructionHandler;
import dev.galvazo.BmoEntity;
import dev.galvazo.GalvaZo;
import dev.galvazo.client.BmoClientEvents;
import dev.galvazo.compat.jade.BmoJadePlugin;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import snownee.jade.impl.WailaClientRegistration;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import woodman.WoodManMod;

/**
 * The host's part, once: loads the mod, has a player build BMO on a stone floor and click it, lets a
 * Wood Man stand by, ticks the level, renders BMO and reads its Jade tooltip, and prints what happened.
 */
public final class BmoStart {
    private BmoStart() {
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
        // Loading on the client side registers the renderer factory and the Jade plugin as well as
        // the server content; both are read at the end, so this call must come first.
        ModLoader.load(Dist.CLIENT, GalvaZo.class, BmoConstructionHandler.class, BmoClientEvents.class,
                BmoJadePlugin.class, WoodManMod.class);
        ServerLevel level = new ServerLevel(new MinecraftServer());
        // Fills y 63 from -16 to 16 in x and z, 33 by 33 = 1089 blocks, so everything placed at y
        // 64 or above stands on a floor.
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        }
        ServerPlayer player = new ServerPlayer(level, "Finn");
        player.m_7678_(0.5, 64, -2.5, 180.0F, 0.0F);
        level.addPlayer(player);
        // Stacking these two blocks at (0, 64, 0) and (0, 65, 0) is what builds BMO. If no
        // BmoEntity appears, the stream below throws IllegalStateException instead of going on
        // with nothing.
        level.placeBlock(player, new BlockPos(0, 64, 0), Blocks.f_50534_.m_49966_());
        level.placeBlock(player, new BlockPos(0, 65, 0), Blocks.f_50143_.m_49966_());
        BmoEntity bmo = (BmoEntity) level.getEntities().stream().filter(BmoEntity.class::isInstance).findFirst()
                .orElseThrow(() -> new IllegalStateException("no BMO was built"));
        System.out.println("BMO built at " + bmo.m_20185_() + ", " + bmo.m_20186_() + ", " + bmo.m_20189_()
                + ", owner " + bmo.m_269323_().m_5446_().getString());
        // Building already tamed BMO to this player, so this click moves it from following to
        // wandering, and the ticks below give it room to perform.
        bmo.m_6071_(player, InteractionHand.MAIN_HAND);
        var woodMan = WoodManMod.WOOD_MAN.get().m_20615_(level);
        woodMan.m_7678_(3.5, 64, 0.5, 0.0F, 0.0F);
        level.m_7967_(woodMan);
        // The 400 ticks let greetings, wander rolls and any performance play out; messages and
        // sounds pile up in player.messages and level.sounds meanwhile.
        for (int tick = 0; tick < 400; tick++) level.tick();

        System.out.println("Players were told:");
        for (var message : player.messages) {
            System.out.println("  " + (message.actionBar() ? "[action bar] " : "[chat] ") + message.text().getString());
        }
        System.out.println("Sounds played:");
        for (var sound : level.sounds) {
            System.out.println("  " + sound.sound().getLocation() + " from " + sound.source().m_5446_().getString());
        }
        // The factory is looked up by BMO's entity type and built with the baked layer
        // definitions; the unchecked cast relies on that factory producing a GeoEntityRenderer.
        var renderer = (GeoEntityRenderer<BmoEntity>) ModLoader.RENDERERS.get(GalvaZo.BMO_ENTITY.get())
                .create(new EntityRendererProvider.Context(ModLoader.LAYER_DEFINITIONS));
        renderer.render(bmo, 0.0F);
        System.out.println("Shown bones:");
        // Only bones left unhidden by the render call are printed, so the list shows which screen
        // and mouth state this frame chose.
        renderer.getGeoModel().getAnimationProcessor().getRegisteredBones().values().stream()
                .filter(bone -> !bone.isHidden()).forEach(bone -> System.out.println("  " + bone.getName()));
        System.out.println("Jade tooltip:");
        for (Component line : WailaClientRegistration.INSTANCE.tooltip(bmo)) System.out.println("  " + line.getString());
    }
}
