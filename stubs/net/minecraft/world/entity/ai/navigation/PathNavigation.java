// Stand-in for Minecraft's path navigation: it records where the mob is headed, and moves nothing.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public final class PathNavigation {
    /** The entity or the {@code double[]} spot the mob paths to, or null. */
    private Object target;

    public boolean m_5624_(Entity entity, double speed) {
        target = entity;
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        target = new double[] {x, y, z};
        return true;
    }

    public Object getTarget() {
        return target;
    }

    public boolean m_26571_() {
        return target == null;
    }

    public void m_26573_() {
        target = null;
    }
}
