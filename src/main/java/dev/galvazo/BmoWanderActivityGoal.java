/*
 * Runs a short idle performance for a BmoEntity in wander mode: talking to itself, singing or
 * dancing. m_8036_ gates the start on the entity's state and cooldown. m_8056_ halts navigation,
 * rolls the activity, sets a tick budget and plays an opening line, then m_8037_ spends that
 * budget one tick at a time. The running performance lives in the entity's activity value, which
 * this goal sets at start and clears in m_8041_; that reset is what lets m_8036_ pass again.
 */
package dev.galvazo;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Idle performance while wandering. It picks self talk, singing or dance, runs it for a
 * set number of ticks, then clears the activity.
 */
public final class BmoWanderActivityGoal extends Goal {
    /**
     * The entity being animated; every phase reads or writes its activity, speech and cooldown
     * state.
     */
    private final BmoEntity bmo;
    /**
     * Ticks left in the current performance. m_8045_ ends the goal once this reaches zero.
     */
    private int remainingTicks;
    /**
     * Counts non-speaking ticks while singing, reaching 16 between notes.
     */
    private int soundTimer;

    /**
     * Claiming MOVE and LOOK keeps other goals that need either flag from running during a
     * performance.
     */
    public BmoWanderActivityGoal(BmoEntity bmo) {
        this.bmo = bmo;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // ACTIVITY_NONE means no performance is running. m_8041_ sets it back when this goal
        // stops.
        return bmo.getCommandMode() == BmoEntity.MODE_WANDER && !bmo.m_21827_() && bmo.m_20096_() && !bmo.isSpeaking()
                && bmo.getActivity() == BmoEntity.ACTIVITY_NONE && bmo.canBeginIdlePerformance();
    }

    @Override
    public boolean m_8045_() {
        // The goal also ends early if the command mode leaves MODE_WANDER or m_21827_ becomes true.
        return remainingTicks > 0 && !bmo.m_21827_() && bmo.getCommandMode() == BmoEntity.MODE_WANDER;
    }

    @Override
    public void m_8056_() {
        // Navigation is halted through m_21573_().m_26573_() so the entity performs in place.
        bmo.m_21573_().m_26573_();
        // Rolls below 8 pick talking, exactly 8 picks singing, and anything else picks dancing.
        // For results 0 to 9 that weights talking, singing and dancing 8 to 1 to 1.
        int roll = bmo.m_217043_().m_188503_(10);
        int activity = roll < 8 ? BmoEntity.ACTIVITY_TALK
                : roll == 8 ? BmoEntity.ACTIVITY_SING : BmoEntity.ACTIVITY_DANCE;
        bmo.setActivity(activity);
        bmo.beginIdlePerformanceCooldown();
        // Dancing always lasts 120 ticks. Talking and singing last 80 plus m_188503_(80), so an
        // extra roll of 35 gives 115 ticks.
        remainingTicks = activity == BmoEntity.ACTIVITY_DANCE
                ? 120 : 80 + bmo.m_217043_().m_188503_(80);
        soundTimer = 0;
        if (activity == BmoEntity.ACTIVITY_TALK) {
            // The index picks both sound and message key: index 4 plays BMO_SELF_TALK_5 with
            // message.bmo.self_talk_5. Index 29, and any value outside 0 to 28, falls to the
            // default BMO_SELF_TALK_30.
            int line = bmo.pickIdleLine(30);
            SoundEvent sound = switch (line) {
                case 0 -> GalvaZo.BMO_SELF_TALK_1.get();
                case 1 -> GalvaZo.BMO_SELF_TALK_2.get();
                case 2 -> GalvaZo.BMO_SELF_TALK_3.get();
                case 3 -> GalvaZo.BMO_SELF_TALK_4.get();
                case 4 -> GalvaZo.BMO_SELF_TALK_5.get();
                case 5 -> GalvaZo.BMO_SELF_TALK_6.get();
                case 6 -> GalvaZo.BMO_SELF_TALK_7.get();
                case 7 -> GalvaZo.BMO_SELF_TALK_8.get();
                case 8 -> GalvaZo.BMO_SELF_TALK_9.get();
                case 9 -> GalvaZo.BMO_SELF_TALK_10.get();
                case 10 -> GalvaZo.BMO_SELF_TALK_11.get();
                case 11 -> GalvaZo.BMO_SELF_TALK_12.get();
                case 12 -> GalvaZo.BMO_SELF_TALK_13.get();
                case 13 -> GalvaZo.BMO_SELF_TALK_14.get();
                case 14 -> GalvaZo.BMO_SELF_TALK_15.get();
                case 15 -> GalvaZo.BMO_SELF_TALK_16.get();
                case 16 -> GalvaZo.BMO_SELF_TALK_17.get();
                case 17 -> GalvaZo.BMO_SELF_TALK_18.get();
                case 18 -> GalvaZo.BMO_SELF_TALK_19.get();
                case 19 -> GalvaZo.BMO_SELF_TALK_20.get();
                case 20 -> GalvaZo.BMO_SELF_TALK_21.get();
                case 21 -> GalvaZo.BMO_SELF_TALK_22.get();
                case 22 -> GalvaZo.BMO_SELF_TALK_23.get();
                case 23 -> GalvaZo.BMO_SELF_TALK_24.get();
                case 24 -> GalvaZo.BMO_SELF_TALK_25.get();
                case 25 -> GalvaZo.BMO_SELF_TALK_26.get();
                case 26 -> GalvaZo.BMO_SELF_TALK_27.get();
                case 27 -> GalvaZo.BMO_SELF_TALK_28.get();
                case 28 -> GalvaZo.BMO_SELF_TALK_29.get();
                default -> GalvaZo.BMO_SELF_TALK_30.get();
            };
            bmo.speakNearby("message.bmo.self_talk_" + (line + 1), sound);
        } else if (activity == BmoEntity.ACTIVITY_DANCE) {
            bmo.speakNearby("message.bmo.dance", GalvaZo.BMO_DANCE.get());
        } else {
            bmo.speakNearby("message.bmo.singing", GalvaZo.BMO_SINGING_VOICE.get());
        }
    }

    @Override
    public void m_8037_() {
        // Counts down on every tick whatever the activity, so m_8045_ ends the goal when the
        // budget runs out.
        remainingTicks--;
        // Dancing adds 5 degrees of yaw per tick, so a full 120-tick dance turns the entity 600
        // degrees.
        if (bmo.getActivity() == BmoEntity.ACTIVITY_DANCE) {
            bmo.m_146922_(bmo.m_146908_() + 5.0F);
        }
        // Notes play only while no line is being spoken, so they never overlap speech. The timer
        // pauses during speech rather than resetting.
        if (bmo.getActivity() == BmoEntity.ACTIVITY_SING && !bmo.isSpeaking()) {
            soundTimer++;
            if (soundTimer >= 16) {
                soundTimer = 0;
                // The note follows the parity of remainingTicks / 16. With 100 ticks left that is
                // 6, which is even, giving BMO_SING_LOW; with 84 left it is 5, which is odd,
                // giving BMO_SING_HIGH.
                SoundEvent note = (remainingTicks / 16 & 1) == 0
                        ? GalvaZo.BMO_SING_LOW.get() : GalvaZo.BMO_SING_HIGH.get();
                // Played at volume 0.45 with pitch 0.95 plus 0.10 times m_188501_().
                bmo.m_5496_(note, 0.45F, 0.95F + bmo.m_217043_().m_188501_() * 0.10F);
            }
        }
    }

    @Override
    public void m_8041_() {
        // Runs whenever the goal stops, including an early stop from m_8045_. This means the
        // activity value does not stay set after the performance ends.
        remainingTicks = 0;
        bmo.setActivity(BmoEntity.ACTIVITY_NONE);
    }
}
