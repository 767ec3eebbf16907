// Stand-in for Minecraft's particle types that the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123796_ = new SimpleParticleType();

    private ParticleTypes() {
    }
}
