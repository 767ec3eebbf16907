// Stand-in for Minecraft's player: a name and the messages it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public record Message(Component text, boolean actionBar) {
    }

    private final String name;
    public final List<Message> messages = new ArrayList<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Player(Level level, String name) {
        super((EntityType) EntityType.PLAYER, level);
        this.name = name;
    }

    /**
     * Only records the message; Minecraft's server player sends it to chat or the action bar.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(new Message(message, actionBar));
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(name);
    }
}
