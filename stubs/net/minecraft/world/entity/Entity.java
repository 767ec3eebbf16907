// Stand-in for Minecraft's entity: position, size, synced data, level and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    protected final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean invulnerable;
    private boolean shiftKeyDown;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /**
     * Only counts the tick; Minecraft's tick also runs the base entity update.
     */
    public void m_8119_() {
        f_19797_++;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public final double m_20185_() {
        return x;
    }

    public final double m_20186_() {
        return y;
    }

    public final double m_20189_() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The pitch is dropped here; Minecraft's also stores it.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
    }

    public void m_6021_(double x, double y, double z) {
        if (level instanceof ServerLevel) setPos(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    public final AABB m_20191_() {
        double half = type.width / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Worked out from the block just below the feet on each call, not kept from movement as in
     * Minecraft.
     */
    public boolean m_20096_() {
        return !level.m_8055_(BlockPos.containing(x, y - 0.01D, z)).m_60713_(Blocks.f_50016_);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** An entity lives while its level holds it. */
    public boolean m_6084_() {
        // Minecraft's checks only that the entity was not removed.
        return level.getEntities().contains(this);
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /**
     * Volume and pitch are ignored; Minecraft passes them on.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.playSound(this, sound);
    }

    public Component m_5446_() {
        return Component.m_237115_(type.getDescriptionId());
    }
}
