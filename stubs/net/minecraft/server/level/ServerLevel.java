// Stand-in for Minecraft's server level: its server, its players and the particles it sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {
    }

    private final MinecraftServer server;
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public void addPlayer(ServerPlayer player) {
        m_7967_(player);
        server.m_6846_().add(player);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return m_6443_(ServerPlayer.class, null, player -> true);
    }

    /**
     * Records the call instead of sending it, and returns count where Minecraft returns how many
     * players were reached.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        return count;
    }
}
