/*
 * Exercises BMO's command modes on the fixture world: follow paths toward the owner and teleports
 * near a far one, wander starts performances, and stay shows games. The idle line rotation and
 * hostile mobs choosing BMO as a target are covered too. To make random outcomes repeatable, tests
 * search for a java.util.Random seed whose first draws give the wanted values, then set it on
 * m_217043_(). This works only while BMO draws the same bounds in the same order, so changing
 * those draws changes which seed is found.
 */
package dev.galvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ModesTest {
    private static void click(BmoEntity bmo, ServerPlayer owner, int times) {
        for (int i = 0; i < times; i++) bmo.m_6071_(owner, InteractionHand.MAIN_HAND);
    }

    @Test
    void followModePathsToTheOwnerAndTeleportsNextToAFarOwner() {
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        ServerPlayer finn = world.finn;
        // With Finn 8 blocks away, ten ticks are enough for m_21573_().getTarget() to hold Finn
        // himself.
        finn.setPos(8.5, 64, 0.5);
        world.tick(10);
        assertSame(finn, bmo.m_21573_().getTarget());

        finn.setPos(16.5, 64, 0.5);
        long seed = -1;
        Random first;
        // Finds the first seed whose draws put an offset from nextInt(7) - 3, which ranges from -3
        // to 3, at least 2 away, with nextInt(5) equal to 2. The non-short-circuit | makes all
        // three draws for every candidate, and nextInt(7) < 0 only consumes a draw.
        do {
            first = new Random(++seed);
        } while (Math.abs(first.nextInt(7) - 3) < 2 | first.nextInt(7) < 0 | first.nextInt(5) != 2);
        bmo.m_217043_().setSeed(seed);
        world.tick(30);
        // After 30 ticks BMO is still at its start; the jump comes within the next 10 ticks and
        // lands 2 to 3 blocks from Finn at floor height 64.
        assertEquals(0.5, bmo.m_20185_());
        world.tick(10);
        double dx = Math.abs(bmo.m_20185_() - 16.5);
        double dz = Math.abs(bmo.m_20189_() - 0.5);
        assertTrue(dx <= 3 && dz <= 3 && Math.max(dx, dz) >= 2, dx + " " + dz);
        assertEquals(64.0, bmo.m_20186_());
    }

    @Test
    void noTeleportWithoutAFloorInStayModeOrToAnotherLevel() {
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        ServerPlayer finn = world.finn;
        // Three phases must all leave BMO at its start. First, Finn is 60 blocks off with floor
        // only under him, while landing spots are 2 or more blocks from the owner.
        finn.setPos(60.5, 64, 0.5);
        world.level.m_7731_(new BlockPos(60, 63, 0), Blocks.f_50069_.m_49966_(), 3);
        world.tick(400);
        // Two clicks from follow reach stay, and moving Finn 16 blocks away then does not pull
        // BMO, though that distance did above.
        click(bmo, finn, 2);
        finn.setPos(16.5, 64, 0.5);
        world.tick(400);
        // One more click returns to follow, and Finn is moved into a different ServerLevel.
        click(bmo, finn, 1);
        world.level.getEntities().remove(finn);
        new ServerLevel(new MinecraftServer()).m_7967_(finn);
        world.tick(400);
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(bmo.m_20185_(), bmo.m_20186_(), bmo.m_20189_()));
    }

    /** A wandering BMO whose first performance has the given roll and lasts at least minTicks. */
    private static BmoEntity performer(World world, int roll, int minTicks) {
        // The click switches to wandering; speech has to end first so the seeded draws are the
        // ones the performance uses on the next tick.
        BmoEntity bmo = world.ownedBmo();
        click(bmo, world.finn, 1);
        world.tickUntil(() -> !bmo.isSpeaking());
        for (long seed = 0; ; seed++) {
            Random random = new Random(seed);
            // Seeds are tried from 0 for one where nextInt(10) gives the roll and the length 80 +
            // nextInt(80), 80 to 159 ticks, reaches minTicks. The nextInt(601) >= 0 test always
            // holds and only consumes a draw.
            if (random.nextInt(10) == roll && random.nextInt(601) >= 0 && 80 + random.nextInt(80) >= minTicks) {
                bmo.m_217043_().setSeed(seed);
                world.tick(1);
                return bmo;
            }
        }
    }

    @Test
    void wanderModePerformsSelfTalkSingingAndDanceThenWaitsForTheCooldown() {
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        // An owned BMO left in follow mode with no clicks sets no navigation target in 200 ticks.
        world.tick(200);
        assertNull(bmo.m_21573_().getTarget());
        world = new World();
        BmoEntity talker = performer(world, 0, 0);
        assertEquals(BmoEntity.ACTIVITY_TALK, talker.getActivity());
        // Roll 0 gives self talk, and the digits in the chat line must match the self_talk sound
        // just played.
        String number = World.said(world.finn).get(world.finn.messages.size() - 1).replaceAll("\\D", "");
        assertEquals("bmo.voice.self_talk_" + number, world.sounds().get(world.sounds().size() - 1));
        world.tickUntil(() -> talker.getActivity() == BmoEntity.ACTIVITY_NONE);
        // For 400 ticks after the talk ends no new activity starts; later wandering sets a
        // double[] position as its target.
        world.tick(400);
        assertEquals(BmoEntity.ACTIVITY_NONE, talker.getActivity());
        world.tickUntil(() -> talker.m_21573_().getTarget() instanceof double[]);

        World singing = new World();
        // Roll 8 gives singing lasting at least 150 ticks, so several notes play; no note may
        // repeat the one before, and all must come from bmo.singing.
        BmoEntity singer = performer(singing, 8, 150);
        assertEquals(BmoEntity.ACTIVITY_SING, singer.getActivity());
        singing.level.sounds.clear();
        singing.tickUntil(() -> singer.getActivity() == BmoEntity.ACTIVITY_NONE);
        List<String> notes = singing.sounds();
        assertFalse(notes.isEmpty());
        for (int i = 1; i < notes.size(); i++) assertNotEquals(notes.get(i - 1), notes.get(i));
        assertTrue(notes.stream().allMatch(note -> note.startsWith("bmo.singing.")), notes.toString());

        // Roll 9 gives dancing. Left alone, BMO turns 595 degrees in 119 ticks, 5 per tick, and
        // the dance ends on tick 120. A click out of wander stops the spin at once, and the
        // activity is NONE by tick 11.
        for (boolean leave : new boolean[] {false, true}) {
            World dancing = new World();
            BmoEntity dancer = performer(dancing, 9, 0);
            assertEquals(BmoEntity.ACTIVITY_DANCE, dancer.getActivity());
            float yaw = dancer.m_146908_();
            if (leave) click(dancer, dancing.finn, 1);
            dancing.tick(leave ? 10 : 119);
            assertEquals(yaw + (leave ? 0.0F : 595.0F), dancer.m_146908_(), 1e-3);
            dancing.tick(1);
            assertEquals(BmoEntity.ACTIVITY_NONE, dancer.getActivity());
        }
    }

    @Test
    void idleLinesUseEveryLineOnceARoundAndAvoidTheLastTwo() {
        BmoEntity bmo = new World().bmo(0.5, 0.5);
        Set<Integer> round = new HashSet<>();
        int last = -1;
        int previous = -1;
        // Thirty picks from 30 lines cover each line once, and the 31st avoids the last two
        // picked.
        for (int i = 0; i < 30; i++) {
            previous = last;
            last = bmo.pickIdleLine(30);
            round.add(last);
        }
        assertEquals(30, round.size());
        int next = bmo.pickIdleLine(30);
        assertTrue(next != last && next != previous);

        // With 3 lines, avoiding the last two leaves one choice, so the fourth pick repeats the
        // first.
        BmoEntity small = new World().bmo(0.5, 0.5);
        int first = small.pickIdleLine(3);
        small.pickIdleLine(3);
        small.pickIdleLine(3);
        assertEquals(first, small.pickIdleLine(3));
    }

    @Test
    void stayModeShowsBeeAndFrogGamesInTurnAndLeavingDropsTheSchedule() {
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        ServerPlayer finn = world.finn;
        int[] waited = new int[1];
        click(bmo, finn, 2);
        assertTrue(bmo.m_21827_() && bmo.m_21825_());
        // waited counts each tick inside the condition. The first game shows after 600 to 1802
        // ticks and is the bee game, with its line in chat.
        world.tickUntil(() -> ++waited[0] > 0 && bmo.getScreen() != BmoEntity.SCREEN_NORMAL);
        assertTrue(waited[0] >= 600 && waited[0] <= 1802, "waited " + waited[0]);
        assertEquals(BmoEntity.SCREEN_BEE, bmo.getScreen());
        assertEquals("BMO: Let's play the bee game!", World.said(finn).get(finn.messages.size() - 1));
        waited[0] = 0;
        // A game screen stays 100 to 200 ticks, and the frog game follows the bee game.
        world.tickUntil(() -> ++waited[0] > 0 && bmo.getScreen() == BmoEntity.SCREEN_NORMAL);
        assertTrue(waited[0] >= 100 && waited[0] <= 200, "shown " + waited[0]);
        world.tickUntil(() -> bmo.getScreen() != BmoEntity.SCREEN_NORMAL);
        assertEquals(BmoEntity.SCREEN_FROG, bmo.getScreen());
        assertTrue(world.sounds().contains("bmo.voice.frog"));
        // A sneak click in stay mode leaves the activity at NONE one tick later.
        finn.setShiftKeyDown(true);
        click(bmo, finn, 1);
        world.tick(1);
        assertEquals(BmoEntity.ACTIVITY_NONE, bmo.getActivity());

        finn.setShiftKeyDown(false);
        // A normal click leaves stay mode and clears the screen at once. Two more clicks return to
        // stay with a fresh schedule: nothing in the first 599 ticks, then bee again instead of
        // frog.
        click(bmo, finn, 1);
        assertEquals(BmoEntity.SCREEN_NORMAL, bmo.getScreen());
        world.tick(1);
        click(bmo, finn, 2);
        world.tick(599);
        assertEquals(BmoEntity.SCREEN_NORMAL, bmo.getScreen());
        world.tickUntil(() -> bmo.getScreen() != BmoEntity.SCREEN_NORMAL);
        assertEquals(BmoEntity.SCREEN_BEE, bmo.getScreen());
    }

    @Test
    void idleHostileMobsNearbyThatSeeBmoTargetIt() {
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        ServerPlayer finn = world.finn;
        Zombie near = zombie(world, 5.5, 0.5);
        Zombie busy = zombie(world, -2.5, 3.5);
        busy.m_6710_(finn);
        Zombie far = zombie(world, 14.5, 0.5);
        Zombie hidden = zombie(world, -5.5, 0.5);
        for (int y = 64; y <= 66; y++) {
            for (int z = -1; z <= 1; z++) world.level.m_7731_(new BlockPos(-3, y, z), Blocks.f_50069_.m_49966_(), 3);
        }
        Mob tame = new Mob(EntityType.ZOMBIE, world.level) { };
        tame.m_7678_(0.5, 64, 3.5, 0.0F, 0.0F);
        world.level.m_7967_(tame);
        // near at x 5.5 targets BMO, and busy keeps Finn. far at x 14.5 is out of range, and
        // hidden sits behind the wall of 3 by 3 blocks at x -3. tame, a bare Mob subclass with
        // EntityType.ZOMBIE, gets no target, so the type alone isn't enough.
        world.tick(20);
        assertSame(bmo, near.m_5448_());
        assertSame(finn, busy.m_5448_());
        assertNull(far.m_5448_());
        assertNull(hidden.m_5448_());
        assertNull(tame.m_5448_());
    }

    /**
     * Spawns a Zombie at floor height 64 with no rotation.
     */
    private static Zombie zombie(World world, double x, double z) {
        Zombie zombie = new Zombie(world.level);
        zombie.m_7678_(x, 64, z, 0.0F, 0.0F);
        world.level.m_7967_(zombie);
        return zombie;
    }
}
