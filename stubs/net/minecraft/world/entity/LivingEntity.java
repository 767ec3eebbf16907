// Stand-in for Minecraft's living entity: health from its type's attributes, damage and sight.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public abstract class LivingEntity extends Entity {
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier attributes = DefaultAttributes.getSupplier(type);
        health = attributes != null ? (float) attributes.getValue(Attributes.f_22276_) : 20.0F;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    /**
     * Damage comes straight off health here, with none of the armor, effects or invulnerable ticks
     * that Minecraft applies.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_20147_() || m_9236_().m_5776_() || health <= 0.0F) return false;
        health = Math.max(0.0F, health - amount);
        return true;
    }

    public boolean m_6779_(LivingEntity target) {
        return !target.m_20147_();
    }

    /** True when no solid block stands on the line between the two entities' eyes. */
    public boolean m_142582_(Entity other) {
        // Any non-air block at a sample point every quarter block cuts sight here, while Minecraft
        // clips a ray against block collision shapes.
        double fromY = m_20186_() + m_6095_().height * 0.85D;
        double toY = other.m_20186_() + other.m_6095_().height * 0.85D;
        double dx = other.m_20185_() - m_20185_();
        double dy = toY - fromY;
        double dz = other.m_20189_() - m_20189_();
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0D);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = BlockPos.containing(m_20185_() + dx * t, fromY + dy * t, m_20189_() + dz * t);
            if (!m_9236_().m_8055_(pos).m_60713_(Blocks.f_50016_)) return false;
        }
        return true;
    }
}
