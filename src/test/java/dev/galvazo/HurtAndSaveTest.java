/*
 * Covers BMO's response to accepted damage and the round trip of its saved data through
 * CompoundTag. Hits are judged by the reaction animation reported by World.playing after a render,
 * and by the voice sounds the level records. Saving uses m_7380_ and loading uses m_7378_. After a
 * load and a fresh save, each key in KEYS is compared one by one.
 */
package dev.galvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class HurtAndSaveTest {
    /**
     * These seven integer keys, in this order, are also the columns of the out-of-range cases
     * below.
     */
    private static final List<String> KEYS = List.of("BmoCommandMode", "BmoLastGame", "BmoDialogueStep",
            "BmoUnusedIdleLines", "BmoLastIdleLine", "BmoPreviousIdleLine", "BmoGameDelay");

    @Test
    void acceptedHitsPlayTheHurtAnimationAndANewHurtLineEachTime() {
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        ServerPlayer finn = world.finn;
        bmo.m_20331_(true);
        String previous = null;
        for (int hit = 0; hit < 8; hit++) {
            world.level.sounds.clear();
            // Each hit is accepted and answered with a hurt line different from the previous one.
            // Waiting for speech to end lets the next hurt line play instead of being held.
            assertTrue(bmo.m_6469_(new DamageSource(), 1.0F));
            assertFalse(bmo.m_20147_());
            World.renderer().render(bmo, 0.0F);
            assertEquals("animation.bmo.hurt", World.playing(bmo, "reaction"));
            String line = world.sounds().get(0);
            assertTrue(line.startsWith("bmo.voice.hurt_"), line);
            assertNotEquals(previous, line);
            previous = line;
            world.tickUntil(() -> !bmo.isSpeaking());
        }
        // While BMO is already speaking, a hit is still accepted but adds no hurt sound.
        bmo.speakNearby("message.bmo.frog", GalvaZo.BMO_FROG.get());
        world.level.sounds.clear();
        assertTrue(bmo.m_6469_(new DamageSource(), 1.0F));
        assertEquals(List.of(), world.sounds());

        World.renderer().render(bmo, 0.0F);
        bmo.setHealth(0.0F);
        // At zero health, and on a client-side level, hits are refused, and the client copy never
        // starts speaking.
        assertFalse(bmo.m_6469_(new DamageSource(), 1.0F));
        BmoEntity onClient = GalvaZo.BMO_ENTITY.get().m_20615_(new Level(true));
        assertFalse(onClient.m_6469_(new DamageSource(), 1.0F));
        // The reaction played on the earlier render; the refused hit doesn't trigger it again, so
        // this render finds none.
        World.renderer().render(bmo, 0.0F);
        assertNull(World.playing(bmo, "reaction"));
        assertFalse(onClient.isSpeaking());
    }

    @Test
    void aReloadedBmoKeepsItsModeOwnerRotationAndGameDelayInEachMode() {
        // One pass for each command mode 0, 1 and 2, each on a fresh world.
        for (int mode = 0; mode < 3; mode++) {
            World world = new World();
            BmoEntity bmo = world.ownedBmo();
            ServerPlayer finn = world.finn;
            // Starting from follow, 3 + mode clicks land on (3 + mode) % 3 = mode; for example, 4
            // clicks reach mode 1.
            for (int i = 0; i < 3 + mode; i++) bmo.m_6071_(finn, InteractionHand.MAIN_HAND);
            // 4 + mode idle picks give the idle line fields different values in each pass.
            for (int i = 0; i < 4 + mode; i++) bmo.pickIdleLine(30);
            world.tick(2);
            CompoundTag saved = new CompoundTag();
            bmo.m_7380_(saved);

            // The save is read into a second, fresh BMO, so nothing carries over from the first
            // object.
            BmoEntity loaded = world.bmo(4.5, 0.5);
            loaded.m_7378_(saved);
            CompoundTag again = new CompoundTag();
            loaded.m_7380_(again);
            // Saving the loaded BMO again must give the same seven values, so reading and writing
            // agree for these keys.
            for (String key : KEYS) assertEquals(saved.m_128451_(key), again.m_128451_(key), key);
            assertEquals(mode, loaded.getCommandMode());
            assertEquals(mode == BmoEntity.MODE_STAY, loaded.m_21827_());
            assertEquals(mode == BmoEntity.MODE_STAY, loaded.m_21825_());
            assertTrue(loaded.m_21830_(finn));
            // The stay-mode game delay starts at 600 or more, as ModesTest's wait shows, so after
            // the two ticks it is still at least 598.
            if (mode == BmoEntity.MODE_STAY) assertTrue(saved.m_128451_("BmoGameDelay") >= 598);
        }
    }

    @Test
    void savedValuesOutOfRangeAreBroughtBackIntoRange() {
        // The first row is out of range in every key; the second is valid and comes back
        // unchanged. For example, mode 7 becomes 2 and -4 becomes 0. Unused idle lines of -1
        // become 0x3FFFFFFF, the low 30 bits, one per idle line, and a last line of 30 becomes -1.
        int[][] cases = {{7, 5, -3, -1, 30, -5, -9}, {-4, 1, 2, 0b101, 29, 0, 40}};
        int[][] expected = {{2, 0, 0, 0x3FFFFFFF, -1, -1, 0}, {0, 1, 2, 0b101, 29, 0, 40}};
        for (int c = 0; c < cases.length; c++) {
            BmoEntity bmo = new World().bmo(0.5, 0.5);
            CompoundTag tag = new CompoundTag();
            for (int k = 0; k < KEYS.size(); k++) tag.m_128405_(KEYS.get(k), cases[c][k]);
            bmo.m_7378_(tag);
            CompoundTag again = new CompoundTag();
            bmo.m_7380_(again);
            for (int k = 0; k < KEYS.size(); k++) assertEquals(expected[c][k], again.m_128451_(KEYS.get(k)), KEYS.get(k));
            // Mode 7, brought back to 2, also restores both flags that stay mode sets; mode -4,
            // brought to 0, sets neither.
            assertEquals(c == 0, bmo.m_21827_() && bmo.m_21825_());
        }
    }
}
