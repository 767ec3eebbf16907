/*
 * Runs a tamed BMO and a Wood Man four blocks apart in World, tick by tick, and treats each change
 * of the Wood Man's persistent long under NEXT as the start of a talk. The new value is read as
 * the earliest time of the next talk. The tests check that a round of ten different talks keeps a
 * wait of 1200 to 2400 ticks. They also check that a dead, distant, voiceless or unregistered
 * partner ends or prevents talk, and that a second BMO waits for the scheduled time.
 */
package dev.galvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import woodman.WoodManEntity;
import woodman.WoodManMod;

class WoodManTest {
    private static final String NEXT = "BmoConversationNextAt";

    /**
     * Places the Wood Man at y 64, just above the floor, with z 0.5, so x 4.5 puts it four blocks
     * from the BMO at x 0.5.
     */
    private static WoodManEntity woodMan(World world, double x) {
        WoodManEntity woodMan = WoodManMod.WOOD_MAN.get().m_20615_(world.level);
        woodMan.m_7678_(x, 64, 0.5, 0.0F, 0.0F);
        world.level.m_7967_(woodMan);
        return woodMan;
    }

    private static long next(WoodManEntity woodMan) {
        // A missing key reads as 0, so 0 means no talk has been scheduled yet.
        return woodMan.getPersistentData().m_128454_(NEXT);
    }

    @Test
    void bmoHoldsAllTenConversationsInARoundWithTheWaitBetween() {
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        WoodManEntity woodMan = woodMan(world, 4.5);
        List<String> firstLines = new ArrayList<>();
        List<Long> starts = new ArrayList<>();
        boolean sang = false;
        // Sounds are cleared before each tick, so the first entry after a start is that talk's
        // opening line.
        for (int tick = 0; tick < 40000 && starts.size() < 10; tick++) {
            long before = next(woodMan);
            world.level.sounds.clear();
            world.tick(1);
            sang |= bmo.getActivity() == BmoEntity.ACTIVITY_SING;
            if (next(woodMan) == before) continue;
            long now = world.level.m_46467_();
            // For example, a talk starting at 5000 must set the value to somewhere between 6200
            // and 7400.
            assertTrue(now >= before && next(woodMan) - now >= 1200 && next(woodMan) - now <= 2400);
            assertEquals(woodMan, bmo.m_21563_().getLookAt());
            starts.add(now);
            firstLines.add(world.sounds().get(0));
        }
        // Ten different opening lines show that each talk was held once in the round.
        assertEquals(10, new HashSet<>(firstLines).size(), firstLines.toString());
        for (int tick = 0; tick < 600; tick++, world.tick(1)) sang |= bmo.getActivity() == BmoEntity.ACTIVITY_SING;
        assertTrue(sang);
        assertEquals(BmoEntity.ACTIVITY_NONE, bmo.getActivity());
        assertTrue(World.said(world.finn).stream().anyMatch(line -> line.startsWith("message.wood_man.bmo_")));
        assertTrue(World.said(world.finn).stream().anyMatch(line -> line.startsWith("BMO: ")));
    }

    @Test
    void aTalkEndsWhenThePartnerDiesLeavesOrLacksASoundAndNeverStartsWithoutTheWoodManMod() {
        long seed = 0;
        while (new Random(seed).nextInt(10) != 0) seed++;
        // Case 0 kills the Wood Man, case 1 moves it 13 blocks further away, case 2 unregisters
        // the ten bmo voice sounds and case 3 unregisters the Wood Man type.
        for (int breaking = 0; breaking < 4; breaking++) {
            World world = new World();
            BmoEntity bmo = world.ownedBmo();
            WoodManEntity woodMan = woodMan(world, 4.5);
            bmo.m_217043_().setSeed(seed);
            Map<ResourceLocation, SoundEvent> sounds = new HashMap<>();
            for (int line = 1; line <= 10 && breaking == 2; line++) {
                ResourceLocation id = new ResourceLocation("wood_man", "wood_man.voice.bmo_" + line);
                sounds.put(id, ForgeRegistries.SOUND_EVENTS.getEntries().remove(id));
            }
            var type = breaking == 3 ? ForgeRegistries.ENTITY_TYPES.getEntries().remove(WoodManMod.WOOD_MAN.getId()) : null;
            world.tick(41);
            if (breaking == 0) woodMan.setHealth(0.0F);
            if (breaking == 1) woodMan.setPos(17.5, 64, 0.5);
            assertEquals(breaking != 3, next(woodMan) != 0);
            world.level.sounds.clear();
            world.tick(1000);
            // The registries are restored before the assertion, so a failure does not leave them
            // broken for the next case or test.
            ForgeRegistries.SOUND_EVENTS.getEntries().putAll(sounds);
            if (type != null) ForgeRegistries.ENTITY_TYPES.register(WoodManMod.WOOD_MAN.getId(), type);
            assertEquals(List.of(), world.sounds());
        }
    }

    @Test
    void anotherBmoWaitsForTheWoodMansNextTalk() {
        World world = new World();
        world.ownedBmo();
        WoodManEntity woodMan = woodMan(world, 4.5);
        world.tickUntil(() -> next(woodMan) != 0);
        long next = next(woodMan);
        BmoEntity second = world.bmo(6.5, 0.5);
        world.level.sounds.clear();
        // The second BMO may play nothing until one tick before the scheduled time.
        while (world.level.m_46467_() < next - 1) {
            world.tick(1);
            assertFalse(world.level.sounds.stream().anyMatch(sound -> sound.source() == second));
        }
        world.tickUntil(() -> next(woodMan) != next);
        assertTrue(world.level.m_46467_() >= next);
    }
}
