// Stand-in for Minecraft's follow-owner goal: paths to an owner farther than the start distance.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speed;
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;

    public FollowOwnerGoal(TamableAnimal tamable, double speed, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity candidate = tamable.m_269323_();
        if (candidate == null || tamable.m_21827_()
                || tamable.m_20280_(candidate) < startDistance * startDistance) return false;
        owner = candidate;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return owner != null && owner.m_6084_() && !tamable.m_21827_()
                && tamable.m_20280_(owner) > stopDistance * stopDistance;
    }

    /**
     * The animal only looks and paths here, and the fly flag is ignored; Minecraft's goal also
     * teleports it to a far-off owner.
     */
    @Override
    public void m_8037_() {
        tamable.m_21563_().m_24960_(owner, 10.0F, 30.0F);
        tamable.m_21573_().m_5624_(owner, speed);
    }

    @Override
    public void m_8041_() {
        owner = null;
        tamable.m_21573_().m_26573_();
    }
}
