/*
 * Runs a scripted exchange between BMO and the nearest wood_man entity, alternating BMO lines with
 * Wood Man lines and waiting out each clip before the next. Starting is limited to one scan per 40
 * ticks, and two time stamps stored in the partner's persistent data are shared by every goal that
 * finds it: NEXT_TAG is a per-partner cooldown and LOCK_TAG is pushed ahead while talking. Once
 * started, stage 0 plays, each tick counts waitTicks down and plays the next stage, and playStage
 * sets finished when the script has no further line, which ends the goal.
 */
package dev.galvazo;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Lets BMO hold short scripted conversations with a nearby Wood Man,
 * alternating lines between the two until the script ends.
 */
public final class BmoWoodManConversationGoal extends Goal {
    private static final ResourceLocation WOOD_MAN_ID = new ResourceLocation("wood_man", "wood_man");
    /**
     * Wait after each Wood Man line, indexed by line number minus one, so lines run from 1 to 10.
     */
    private static final int[] WOOD_LINE_TICKS = {78, 129, 121, 111, 122, 116, 119, 115, 112, 128};
    /**
     * Every write here sets it later than the current time; no check in this class gates on its
     * value.
     */
    private static final String LOCK_TAG = "BmoConversationLockUntil";
    private static final String NEXT_TAG = "BmoConversationNextAt";
    private final BmoEntity bmo;
    private Entity partner;
    private int conversation;
    private int stage;
    private int waitTicks;
    /**
     * One bit per script 0 to 9; a bit is cleared when its script is picked and all ten are
     * restored once none is left.
     */
    private int unusedConversations = 0b1111111111;
    private long nextScan;
    private boolean finished;
    /**
     * Static, so the looked-up method and a failed lookup are shared by every instance of this
     * goal.
     */
    private static Method speakConversationMethod;
    private static boolean reflectionUnavailable;

    public BmoWoodManConversationGoal(BmoEntity bmo) {
        this.bmo = bmo;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    /**
     * Runs only on the server and scans at most once per 40 ticks; a scan that finds nothing still
     * pushes nextScan ahead.
     */
    @Override public boolean m_8036_() {
        if (!(bmo.m_9236_() instanceof ServerLevel level)) return false;
        long now = level.m_46467_();
        if (now < nextScan) return false;
        nextScan = now + 40L;
        Entity candidate = findWoodMan(level);
        if (candidate == null) return false;
        // Any Wood Man found is held for at least 60 more ticks, even when the checks below refuse
        // to start.
        candidate.getPersistentData().m_128356_(LOCK_TAG, Math.max(candidate.getPersistentData().m_128454_(LOCK_TAG), now + 60L));
        if (now < candidate.getPersistentData().m_128454_(NEXT_TAG) || bmo.isSpeaking() || bmo.getActivity() != BmoEntity.ACTIVITY_NONE) return false;
        partner = candidate; conversation = pickConversation(); stage = 0; waitTicks = 0; finished = false;
        // Next cooldown is 1200 ticks plus a random part; with m_188503_(1201) yielding 0 to 1200,
        // the wait is 1200 to 2400 ticks.
        long next = now + 1200L + bmo.m_217043_().m_188503_(1201);
        partner.getPersistentData().m_128356_(NEXT_TAG, next);
        partner.getPersistentData().m_128356_(LOCK_TAG, now + 500L);
        return true;
    }

    @Override public boolean m_8045_() {
        return !finished && partner != null && partner.m_6084_() && bmo.m_20280_(partner) <= 144.0D;
    }

    /**
     * Stage 0 plays here because the tick step only advances after a wait set by an earlier line.
     */
    @Override public void m_8056_() { bmo.m_21563_().m_24960_(partner, 30.0F, 30.0F); playStage(); }

    @Override public void m_8037_() {
        bmo.m_21563_().m_24960_(partner, 30.0F, 30.0F);
        long now = bmo.m_9236_().m_46467_();
        // Keeps the partner locked for the remaining wait plus 40 ticks.
        partner.getPersistentData().m_128356_(LOCK_TAG, Math.max(partner.getPersistentData().m_128454_(LOCK_TAG), now + waitTicks + 40L));
        if (waitTicks > 0 && --waitTicks == 0) { stage++; playStage(); }
    }

    /**
     * ACTIVITY_SING is set only by sing(), so only that activity is undone here.
     */
    @Override public void m_8041_() { partner = null; finished = true; if (bmo.getActivity() == BmoEntity.ACTIVITY_SING) bmo.setActivity(BmoEntity.ACTIVITY_NONE); }

    /**
     * Returns null when no wood_man type is registered, so no talk starts; otherwise the entity of
     * that type with the smallest m_20280_ inside BMO's box grown by 8.
     */
    private Entity findWoodMan(ServerLevel level) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(WOOD_MAN_ID);
        if (type == null) return null;
        return level.m_6249_(bmo, bmo.m_20191_().m_82400_(8.0D), entity -> entity.m_6095_() == type)
                .stream().min(Comparator.comparingDouble(bmo::m_20280_)).orElse(null);
    }

    /**
     * Returns the index of the pick-th set bit. With bits 1, 2 and 4 left and pick 1, bit 1 only
     * decrements pick, bit 2 matches, is cleared, and 2 is returned.
     */
    private int pickConversation() {
        if (unusedConversations == 0) unusedConversations = 0b1111111111;
        int pick = bmo.m_217043_().m_188503_(Integer.bitCount(unusedConversations));
        for (int i = 0; i < 10; i++) {
            if ((unusedConversations & (1 << i)) != 0 && pick-- == 0) { unusedConversations &= ~(1 << i); return i; }
        }
        return 0;
    }

    /**
     * In each script the last stage test is joined with &&, so any stage past the end yields
     * false; a false result, including a Wood Man line with a missing sound, ends the
     * conversation.
     */
    private void playStage() {
        boolean ok = switch (conversation) {
            case 0 -> stage == 0 ? wood(1) : stage == 1 && bmo("message.bmo.wood_man_trees", GalvaZo.BMO_WOOD_MAN_TREES.get());
            case 1 -> stage == 0 ? wood(2) : stage == 1 && bmo("message.bmo.wood_man_screen", GalvaZo.BMO_WOOD_MAN_SCREEN.get());
            case 2 -> stage == 0 ? bmo("message.bmo.wood_man_adventure", GalvaZo.BMO_WOOD_MAN_ADVENTURE.get()) : stage == 1 ? wood(3) : stage == 2 && bmo("message.bmo.wood_man_walk", GalvaZo.BMO_WOOD_MAN_WALK.get());
            case 3 -> stage == 0 ? wood(4) : stage == 1 ? bmo("message.bmo.wood_man_music", GalvaZo.BMO_WOOD_MAN_MUSIC.get()) : stage == 2 && sing();
            case 4 -> stage == 0 ? wood(5) : stage == 1 && bmo("message.bmo.wood_man_buttons", GalvaZo.BMO_WOOD_MAN_BUTTONS.get());
            case 5 -> stage == 0 && wood(6);
            case 6 -> stage == 0 ? wood(7) : stage == 1 && bmo("message.bmo.wood_man_tea", GalvaZo.BMO_WOOD_MAN_TEA.get());
            case 7 -> stage == 0 ? wood(8) : stage == 1 && bmo("message.bmo.wood_man_rock", GalvaZo.BMO_WOOD_MAN_ROCK.get());
            case 8 -> stage == 0 ? bmo("message.bmo.wood_man_enthusiasm", GalvaZo.BMO_WOOD_MAN_ENTHUSIASM.get()) : stage == 1 && wood(9);
            case 9 -> stage == 0 && wood(10);
            default -> false;
        };
        if (!ok) finished = true;
    }

    private boolean bmo(String key, SoundEvent sound) {
        bmo.speakNearby(key, sound);
        // The wait matches BMO's clip length from voiceDurationTicks; returning true keeps the
        // chain in playStage going.
        waitTicks = BmoEntity.voiceDurationTicks(sound);
        return true;
    }

    private boolean sing() { bmo.setActivity(BmoEntity.ACTIVITY_SING); return bmo("message.bmo.singing", GalvaZo.BMO_SINGING_VOICE.get()); }

    @SuppressWarnings("deprecation")
    private boolean wood(int line) {
        // An unregistered Wood Man sound or a missing partner aborts the script through playStage.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("wood_man", "wood_man.voice.bmo_" + line));
        if (sound == null || partner == null) return false;
        String key = "message.wood_man.bmo_" + line;
        long until = bmo.m_9236_().m_46467_() + WOOD_LINE_TICKS[line - 1] + 40L;
        // Without that method, the sound plays from the partner and the translated line goes to
        // each player in the partner's box grown by 12.
        if (!invokeWoodManSpeech(key, sound, until)) {
            partner.m_5496_(sound, 0.9F, 1.0F);
            Component message = Component.m_237115_(key);
            for (Player player : bmo.m_9236_().m_45976_(Player.class, partner.m_20191_().m_82400_(12.0D))) {
                player.m_5661_(message, false);
            }
        }
        waitTicks = WOOD_LINE_TICKS[line - 1];
        return true;
    }

    /**
     * The method is looked up by public name and signature on the first partner's class and
     * cached. Any ReflectiveOperationException, including one wrapping an error thrown by the
     * call, switches every later call to the fallback and logs once.
     */
    private boolean invokeWoodManSpeech(String key, SoundEvent sound, long until) {
        if (reflectionUnavailable) return false;
        try {
            if (speakConversationMethod == null) {
                speakConversationMethod = partner.getClass().getMethod("speakConversation", String.class, SoundEvent.class, long.class);
            }
            speakConversationMethod.invoke(partner, key, sound, until);
            return true;
        } catch (ReflectiveOperationException exception) {
            reflectionUnavailable = true;
            GalvaZo.LOGGER.warn("Wood Man conversation API unavailable; using compatible fallback", exception);
            return false;
        }
    }
}
