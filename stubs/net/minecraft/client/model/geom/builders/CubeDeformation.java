// Stand-in for Minecraft's cube inflation.
package net.minecraft.client.model.geom.builders;

public final class CubeDeformation {
    public CubeDeformation(float grow) {
    }
}
