/*
 * Checks, through the shared World fixture, how BMO is built from two stacked blocks, how clicks
 * tame it and cycle command modes and activities, how spoken lines are queued, and how voice clip
 * lengths are found. Assertions read what the fixture records: each player's chat via World.said,
 * sound names via world.sounds() and particles via level.particles. Before each click, the tests
 * wait with tickUntil for isSpeaking to turn false. A line asked for while BMO speaks is held back
 * instead of sent, so the last-message checks depend on that wait.
 */
package dev.galvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BuildCommandSpeechTest {
    /**
     * Sent to the builder or first tamer; several tests expect it to be the only message, so a
     * second greeting would fail them.
     */
    private static final String GREETING = "BMO: Hello, friend! Let's be best friends.";

    /**
     * Every BmoEntity in the level; an empty list means nothing was built.
     */
    private static List<BmoEntity> bmos(Level level) {
        return level.getEntities().stream().filter(BmoEntity.class::isInstance).map(BmoEntity.class::cast).toList();
    }

    @Test
    void aPlayerBuildsATamedBmoPlacingEitherBlockLast() {
        // In both passes f_50534_ ends at body and f_50143_ one block above it; the flag only
        // chooses which of the two is placed second, so either order must build the same BMO.
        for (boolean pumpkinLast : new boolean[] {true, false}) {
            World world = new World();
            ServerPlayer steve = world.player("Steve", 3.5, 0.5);
            // The yaw differs per pass, 90 or -45, so the later check that BMO takes its builder's
            // yaw can't pass by chance.
            steve.m_146922_(pumpkinLast ? 90.0F : -45.0F);
            BlockPos body = new BlockPos(2, 64, 5);
            world.level.placeBlock(steve, pumpkinLast ? body : body.m_7494_(),
                    (pumpkinLast ? Blocks.f_50534_ : Blocks.f_50143_).m_49966_());
            // One block alone must not build anything.
            assertTrue(bmos(world.level).isEmpty());
            world.level.placeBlock(steve, pumpkinLast ? body.m_7494_() : body,
                    (pumpkinLast ? Blocks.f_50143_ : Blocks.f_50534_).m_49966_());

            BmoEntity bmo = bmos(world.level).get(0);
            // BMO stands at the centre of the lower block: body (2, 64, 5) gives (2.5, 64.0, 5.5).
            assertEquals(List.of(2.5, 64.0, 5.5), List.of(bmo.m_20185_(), bmo.m_20186_(), bmo.m_20189_()));
            assertEquals(steve.m_146908_(), bmo.m_146908_());
            assertTrue(bmo.m_21830_(steve));
            // Both blocks are expected to become Blocks.f_50016_ once BMO appears, and only the
            // first recorded particle is checked.
            assertTrue(world.level.m_8055_(body).m_60713_(Blocks.f_50016_));
            assertTrue(world.level.m_8055_(body.m_7494_()).m_60713_(Blocks.f_50016_));
            assertEquals(ParticleTypes.f_123796_, world.level.particles.get(0).type());
            assertEquals(List.of(GREETING), World.said(steve));
            assertEquals(List.of("bmo.voice.greeting"), world.sounds());
        }
    }

    @Test
    void wrongBlocksAndClientLevelsBuildNothingAndAMobBuildsAnUntamedBmo() {
        World world = new World();
        ServerPlayer steve = world.player("Steve", 0.5, 0.5);
        ServerPlayer far = world.player("Far", -15.5, 0.5);
        // f_50143_ on the floor with no f_50534_ under it, and f_50534_ alone four blocks away,
        // must each build nothing.
        world.level.placeBlock(steve, new BlockPos(0, 64, 0), Blocks.f_50143_.m_49966_());
        world.level.placeBlock(steve, new BlockPos(4, 64, 0), Blocks.f_50534_.m_49966_());
        // A Level made with true serves as the client level; even a correct stack placed there
        // must build nothing.
        Level client = new Level(true);
        client.placeBlock(new Player(client, "Alex"), new BlockPos(0, 64, 0), Blocks.f_50534_.m_49966_());
        client.placeBlock(new Player(client, "Alex"), new BlockPos(0, 65, 0), Blocks.f_50143_.m_49966_());
        assertTrue(bmos(world.level).isEmpty());
        assertTrue(bmos(client).isEmpty());

        // A Zombie as placer still builds, but the BMO has no owner, so it is not tamed.
        Zombie zombie = new Zombie(world.level);
        world.level.placeBlock(zombie, new BlockPos(8, 64, 0), Blocks.f_50534_.m_49966_());
        world.level.placeBlock(zombie, new BlockPos(8, 65, 0), Blocks.f_50143_.m_49966_());
        assertFalse(bmos(world.level).get(0).m_21824_());
        // The untamed BMO's greeting reaches Steve, 8 blocks from x 8.5, but not Far, 24 blocks
        // away, so the greeting has a limited range.
        assertEquals(List.of(GREETING), World.said(steve));
        assertEquals(List.of(), World.said(far));
    }

    @Test
    void clicksTameThenCycleModesAndSneakClicksCycleActivities() {
        World world = new World();
        ServerPlayer finn = world.player("Finn", 2.5, 0.5);
        BmoEntity bmo = world.bmo(0.5, 0.5);
        // The first click on an unowned BMO tames it for the clicker and returns CONSUME. It keeps
        // follow mode and greets instead of switching modes.
        assertEquals(InteractionResult.CONSUME, bmo.m_6071_(finn, InteractionHand.MAIN_HAND));
        assertTrue(bmo.m_21830_(finn));
        assertEquals(BmoEntity.MODE_FOLLOW, bmo.getCommandMode());
        assertEquals(List.of(GREETING), World.said(finn));

        String[] lines = {"BMO: Time to explore!", "BMO: Staying put.", "BMO: Lead the way.", "BMO: I will look around."};
        // Waiting until isSpeaking is false matters: a click during speech would hold the new
        // line, and the last message would not be the expected one.
        for (int click = 0; click < lines.length; click++) {
            world.tickUntil(() -> !bmo.isSpeaking());
            bmo.m_6071_(finn, InteractionHand.MAIN_HAND);
            // Modes run 1, 2, 0, 1 after follow. Only the staying step, click 1 at mode 2, turns
            // on both m_21827_ and m_21825_, and leaving it turns both off again.
            assertEquals((click + 1) % 3, bmo.getCommandMode());
            assertEquals(click % 3 == 1, bmo.m_21827_());
            assertEquals(click % 3 == 1, bmo.m_21825_());
            assertEquals(lines[click], World.said(finn).get(finn.messages.size() - 1));
        }

        finn.setShiftKeyDown(true);
        String[] activityLines = {"BMO: La la la!", "BMO: BMO thinks out loud (2).", "BMO: Dance time!", "BMO: La la la!"};
        for (int click = 0; click < activityLines.length; click++) {
            world.tickUntil(() -> !bmo.isSpeaking());
            bmo.m_6071_(finn, InteractionHand.MAIN_HAND);
            // click % 3 + 1 gives 1, 2, 3, 1, so activities wrap from 3 back to 1, skipping
            // ACTIVITY_NONE; the talking line carries the idle line number picked, (2) in this
            // run.
            assertEquals(click % 3 + 1, bmo.getActivity());
            assertEquals(activityLines[click], World.said(finn).get(finn.messages.size() - 1));
        }
        // The last activity set, ACTIVITY_SING, is still on after 159 ticks and gone after 160, so
        // singing ends 160 ticks after the click that started it.
        world.tick(159);
        assertEquals(BmoEntity.ACTIVITY_SING, bmo.getActivity());
        world.tick(1);
        assertEquals(BmoEntity.ACTIVITY_NONE, bmo.getActivity());

        ServerPlayer jake = world.player("Jake", 1.5, 0.5);
        finn.messages.clear();
        // A click from a non-owner and an off-hand click from the owner both return PASS and
        // change nothing, not even a message.
        assertEquals(InteractionResult.PASS, bmo.m_6071_(jake, InteractionHand.MAIN_HAND));
        assertEquals(InteractionResult.PASS, bmo.m_6071_(finn, InteractionHand.OFF_HAND));
        assertEquals(BmoEntity.MODE_WANDER, bmo.getCommandMode());
        assertEquals(BmoEntity.ACTIVITY_NONE, bmo.getActivity());
        assertTrue(finn.messages.isEmpty() && jake.messages.isEmpty());
    }

    @Test
    void aLineAskedForWhileSpeakingWaitsInOneSlotAndIsDroppedForAPlayerWhoLeft() {
        World world = new World();
        BmoEntity bmo = world.ownedBmo();
        ServerPlayer finn = world.finn;
        bmo.speakNearby("message.bmo.frog", GalvaZo.BMO_FROG.get());
        // Asked for while the frog line plays, the bee line only waits, and greetCreator then
        // takes the single waiting slot, so the bee line is never sent.
        bmo.speakNearby("message.bmo.bee", GalvaZo.BMO_BEE.get());
        bmo.greetCreator(finn);
        // The held greeting goes out on tick 82, not 81, once the frog line has finished.
        world.tick(81);
        assertEquals(List.of("BMO: Let's play the frog game!"), World.said(finn));
        world.tick(1);
        assertEquals(List.of("BMO: Let's play the frog game!", GREETING), World.said(finn));
        assertEquals(List.of("bmo.voice.frog", "bmo.voice.greeting"), world.sounds());

        world.tickUntil(() -> !bmo.isSpeaking());
        bmo.speakNearby("message.bmo.frog", GalvaZo.BMO_FROG.get());
        bmo.greetCreator(finn);
        // Finn leaves the server's player list before the held greeting is due. After 82 ticks BMO
        // is silent, and Finn has only three messages: frog, greeting, frog.
        world.level.m_7654_().m_6846_().remove(finn);
        world.tick(82);
        assertFalse(bmo.isSpeaking());
        assertEquals(3, finn.messages.size());
    }

    @Test
    void clipLengthsAreKeyedByTheRegisteredSoundPath() {
        // Lengths differ even inside one set, 79 ticks for self talk 1 against 104 for self talk
        // 30, so each is found by the sound's registered path rather than computed.
        assertEquals(62, BmoEntity.voiceDurationTicks(GalvaZo.BMO_DANCE.get()));
        assertEquals(73, BmoEntity.voiceDurationTicks(GalvaZo.BMO_GREETING.get()));
        assertEquals(79, BmoEntity.voiceDurationTicks(GalvaZo.BMO_SELF_TALK_1.get()));
        assertEquals(104, BmoEntity.voiceDurationTicks(GalvaZo.BMO_SELF_TALK_30.get()));
        assertEquals(100, BmoEntity.voiceDurationTicks(GalvaZo.BMO_SING_LOW.get()));
    }
}
