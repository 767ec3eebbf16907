// Stand-in for the Wood Man entity: it speaks its conversation lines to players nearby.
package woodman;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class WoodManEntity extends Mob {
    public WoodManEntity(EntityType<? extends WoodManEntity> type, Level level) {
        super(type, level);
    }

    /** Plays the line's sound and tells it to players within 12 blocks; {@code until} is when the line ends. */
    public void speakConversation(String key, SoundEvent sound, long until) {
        m_5496_(sound, 1.0F, 1.0F);
        Component line = Component.m_237115_(key);
        for (Player player : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(12.0D))) {
            player.m_5661_(line, false);
        }
    }
}
