// Stand-in for Minecraft's look control: it records what the mob looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public final class LookControl {
    private Entity lookAt;

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
        lookAt = entity;
    }

    public Entity getLookAt() {
        return lookAt;
    }
}
