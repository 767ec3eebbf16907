/*
 * Draws BmoEntity with GeckoLib's entity renderer using a BmoGeoModel, and sets the inherited
 * f_114477_ field to 0.28.
 */
package dev.galvazo.client;

import dev.galvazo.BmoEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class BmoRenderer extends GeoEntityRenderer<BmoEntity> {
    public BmoRenderer(EntityRendererProvider.Context context) {
        super(context, new BmoGeoModel());
        this.f_114477_ = 0.28F;
    }
}
