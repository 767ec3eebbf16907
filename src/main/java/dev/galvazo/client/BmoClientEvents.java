/*
 * Forge finds these static handlers through the annotation and calls them on the mod event bus, on
 * the client only, when entity renderers and layer definitions are collected.
 */
package dev.galvazo.client;

import dev.galvazo.GalvaZo;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers client-only renderer providers and model layers.
 */
@Mod.EventBusSubscriber(modid = GalvaZo.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BmoClientEvents {
    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private BmoClientEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference serves as a factory that Forge calls later with a renderer
        // context.
        event.registerEntityRenderer(GalvaZo.BMO_ENTITY.get(), BmoRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(BmoModel.LAYER, BmoModel::createBodyLayer);
    }

}
