// Stand-in for Minecraft's cube list builder; the stand-in renders no geometry, so the cubes are not kept.
package net.minecraft.client.model.geom.builders;

public final class CubeListBuilder {
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171480_() {
        return this;
    }

    public CubeListBuilder m_171514_(int u, int v) {
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth,
            CubeDeformation deformation) {
        return this;
    }
}
