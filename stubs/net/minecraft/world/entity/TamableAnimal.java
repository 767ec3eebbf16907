// Stand-in for Minecraft's tamable animal: owner, tame flag and the two sit flags, saved as the game does.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    /**
     * These are plain fields here, while Minecraft keeps the owner, the tame flag and the sitting
     * pose in synced entity data.
     */
    private UUID ownerId;
    private boolean tame;
    private boolean orderedToSit;
    private boolean inSittingPose;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        return tame;
    }

    public void m_21828_(Player player) {
        tame = true;
        ownerId = player.m_20148_();
    }

    public LivingEntity m_269323_() {
        if (ownerId == null) return null;
        for (Player player : m_9236_().m_6907_()) {
            if (player.m_20148_().equals(ownerId)) return player;
        }
        return null;
    }

    public boolean m_21830_(LivingEntity entity) {
        return entity == m_269323_();
    }

    public boolean m_21827_() {
        return orderedToSit;
    }

    public void m_21839_(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    public boolean m_21825_() {
        return inSittingPose;
    }

    public void m_21837_(boolean inSittingPose) {
        this.inSittingPose = inSittingPose;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerId != null) tag.putUUID("Owner", ownerId);
        tag.putBoolean("Sitting", orderedToSit);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.hasUUID("Owner")) {
            ownerId = tag.getUUID("Owner");
            tame = true;
        }
        orderedToSit = tag.getBoolean("Sitting");
        inSittingPose = orderedToSit;
    }
}
