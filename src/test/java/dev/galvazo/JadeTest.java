/*
 * Checks the lines the Jade tooltip shows for BMO, read as plain strings. Behaviour always comes
 * first, and the owner line appears only when tamed. The third line is an activity while
 * wandering, or the current game while sitting. Another entity gets no lines.
 */
package dev.galvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;
import snownee.jade.impl.WailaClientRegistration;

class JadeTest {
    private static List<String> tooltip(Entity entity) {
        return WailaClientRegistration.INSTANCE.tooltip(entity).stream().map(Component::getString).toList();
    }

    @Test
    void lookingAtBmoShowsItsBehaviourOwnerGameAndActivity() {
        World world = new World();
        ServerPlayer finn = world.player("Finn", 2.5, 0.5);
        // An untamed BMO shows only its behaviour.
        assertEquals(List.of("Behaviour: Following"), tooltip(world.bmo(-3.5, 0.5)));
        BmoEntity bmo = world.tamedBmo(finn);
        assertEquals(List.of("Behaviour: Following", "Owner: Finn"), tooltip(bmo));
        // One click switches to wandering, and setActivity then drives the third line directly.
        bmo.m_6071_(finn, InteractionHand.MAIN_HAND);
        String[] activities = {"Singing", "Talking", "Dancing"};
        for (int activity = 1; activity <= 3; activity++) {
            bmo.setActivity(activity);
            assertEquals(List.of("Behaviour: Wandering", "Owner: Finn", "Activity: " + activities[activity - 1]), tooltip(bmo));
        }
        bmo.m_6071_(finn, InteractionHand.MAIN_HAND);
        // In stay mode the game line appears only once the screen changes, bee before frog.
        world.tickUntil(() -> bmo.getScreen() == BmoEntity.SCREEN_BEE);
        assertEquals(List.of("Behaviour: Sitting", "Owner: Finn", "Game: Bee"), tooltip(bmo));
        world.tickUntil(() -> bmo.getScreen() == BmoEntity.SCREEN_FROG);
        assertEquals(List.of("Behaviour: Sitting", "Owner: Finn", "Game: Frog"), tooltip(bmo));
        assertEquals(List.of(), tooltip(new Zombie(world.level)));
    }
}
