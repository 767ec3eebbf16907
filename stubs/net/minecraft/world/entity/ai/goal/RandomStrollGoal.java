// Stand-in for Minecraft's random stroll goal: now and then paths to a spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomStrollGoal extends Goal {
    private final Mob mob;
    private final double speed;
    private final int interval;
    private double[] spot;

    public RandomStrollGoal(Mob mob, double speed, int interval) {
        this.mob = mob;
        this.speed = speed;
        this.interval = interval;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(interval) != 0) return false;
        // Any spot in a 21 by 21 square at the mob's own height is taken here, while Minecraft
        // picks a reachable position.
        spot = new double[] {
                mob.m_20185_() + mob.m_217043_().m_188503_(21) - 10,
                mob.m_20186_(),
                mob.m_20189_() + mob.m_217043_().m_188503_(21) - 10};
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().moveTo(spot[0], spot[1], spot[2], speed);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}
