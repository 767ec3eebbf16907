/*
 * Runs a tamable companion whose screen, activity, command mode and speaking flag live in four
 * synced data entries, and a GeckoLib controller picks animations from them. Player clicks cycle
 * the command mode or, while sneaking, a timed activity. Each m_8119_ call counts down the
 * activity, speech, idle-cooldown and sitting-game timers, keeps up with the owner in follow mode,
 * and draws untargeted Enemy mobs. Speech sets the speaking flag for a duration looked up from the
 * sound's registry path; a request made meanwhile goes into a single pendingSpeech slot, which
 * plays when the flag clears. A few fields persist through the compound tag and are clamped on
 * read.
 */
package dev.galvazo;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The int constants are the values stored in the SCREEN, ACTIVITY and COMMAND_MODE entries; modes
 * run 0 to 2, so (mode + 1) % 3 cycles them and the load path clamps to that range.
 */
public final class BmoEntity extends TamableAnimal implements GeoEntity {
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FROG = 1;
    public static final int SCREEN_BEE = 2;
    public static final int ACTIVITY_NONE = 0;
    public static final int ACTIVITY_SING = 1;
    public static final int ACTIVITY_TALK = 2;
    public static final int ACTIVITY_DANCE = 3;
    public static final int MODE_FOLLOW = 0;
    public static final int MODE_WANDER = 1;
    public static final int MODE_STAY = 2;
    /**
     * Defaults for all four accessors are registered in m_8097_, and every write goes through a
     * compare-first setter, so unchanged values are never set again.
     */
    private static final EntityDataAccessor<Integer> SCREEN =
            SynchedEntityData.m_135353_(BmoEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ACTIVITY =
            SynchedEntityData.m_135353_(BmoEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> COMMAND_MODE =
            SynchedEntityData.m_135353_(BmoEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> SPEAKING =
            SynchedEntityData.m_135353_(BmoEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Remaining calls for which the current game screen stays shown; 0 means no game is showing.
     */
    private int gameTicks;
    /**
     * Countdown to the next game; 0 or below means a new delay is rolled on the next call.
     */
    private int sittingGameDelay;
    /**
     * Set to 160 by a sneaking click; when it counts down to 0, the activity returns to
     * ACTIVITY_NONE.
     */
    private int manualActivityTicks;
    private int idlePerformanceCooldown;
    /**
     * The last two idle picks, or -1 for none; pickIdleLine avoids both when it can.
     */
    private int lastIdleLine = -1;
    private int previousIdleLine = -1;
    /**
     * Bit i set means idle line i has not been used in the current round.
     */
    private int unusedIdleLinesMask;
    private int lastGameScreen = SCREEN_NORMAL;
    private int commandDialogueStep;
    /**
     * Grows by 10 on each far-distance check and is reset by any nearer check.
     */
    private int farFollowTicks;
    private int speakingTicks;
    private int lastHurtLine = -1;
    /**
     * Holds at most one queued line; a newer request while speaking replaces an older queued one.
     */
    private @Nullable PendingSpeech pendingSpeech;
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.bmo.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.bmo.walk");
    private static final RawAnimation SIT = RawAnimation.begin().thenLoop("animation.bmo.sit");
    private static final RawAnimation SING = RawAnimation.begin().thenLoop("animation.bmo.sing");
    private static final RawAnimation TALK = RawAnimation.begin().thenLoop("animation.bmo.talk");
    private static final RawAnimation DANCE = RawAnimation.begin().thenLoop("animation.bmo.dance");
    private static final RawAnimation GAME = RawAnimation.begin().thenLoop("animation.bmo.game");
    /**
     * HURT plays once through thenPlay, while every other animation loops.
     */
    private static final RawAnimation HURT = RawAnimation.begin().thenPlay("animation.bmo.hurt");

    /**
     * A nearby entry broadcasts and has a null playerId; a directed entry stores the player's UUID
     * and looks the player up again when it plays.
     */
    private record PendingSpeech(@Nullable UUID playerId, String translationKey, SoundEvent sound, boolean nearby) {
    }

    public BmoEntity(EntityType<? extends BmoEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Priority order is sitting with a game screen, then sitting, dance, sing, talk, and
        // finally walk or idle. For example, a sitting entity on SCREEN_FROG shows GAME even if
        // its activity is DANCE.
        controllers.add(new AnimationController<>(this, "movement", 3, state -> {
            boolean sitting = m_21825_();
            int screen = getScreen();
            int activity = getActivity();
            if (sitting && screen != SCREEN_NORMAL) return state.setAndContinue(GAME);
            if (sitting) return state.setAndContinue(SIT);
            if (activity == ACTIVITY_DANCE) return state.setAndContinue(DANCE);
            if (activity == ACTIVITY_SING) return state.setAndContinue(SING);
            if (activity == ACTIVITY_TALK) return state.setAndContinue(TALK);
            return state.isMoving() ? state.setAndContinue(WALK) : state.setAndContinue(IDLE);
        }));
        // This controller returns STOP on its own, so HURT appears only when m_6469_ calls
        // triggerAnim("reaction", "hurt").
        controllers.add(new AnimationController<BmoEntity>(this, "reaction", 0, state -> PlayState.STOP)
                .triggerableAnim("hurt", HURT));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        // Both the start check and the continue check test MODE_FOLLOW, so a mode change ends a
        // running follow goal at its next continue check. The stroll goal at priority 5 is gated
        // the same way for MODE_WANDER.
        f_21345_.m_25352_(2, new FollowOwnerGoal(this, 1.15D, 3.0F, 1.5F, false) {
            @Override public boolean m_8036_() { return getCommandMode() == MODE_FOLLOW && super.m_8036_(); }
            @Override public boolean m_8045_() { return getCommandMode() == MODE_FOLLOW && super.m_8045_(); }
        });
        f_21345_.m_25352_(3, new BmoWoodManConversationGoal(this));
        f_21345_.m_25352_(4, new BmoWanderActivityGoal(this));
        f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.78D, 45) {
            @Override public boolean m_8036_() { return getCommandMode() == MODE_WANDER && super.m_8036_(); }
            @Override public boolean m_8045_() { return getCommandMode() == MODE_WANDER && super.m_8045_(); }
        });
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(SCREEN, SCREEN_NORMAL);
        f_19804_.m_135372_(ACTIVITY, ACTIVITY_NONE);
        f_19804_.m_135372_(COMMAND_MODE, MODE_FOLLOW);
        f_19804_.m_135372_(SPEAKING, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below is skipped when the level's m_5776_ is true, so the timers advance only
        // on the other side and reach the animation controller through the synced entries.
        if (m_9236_().m_5776_()) return;
        // Every 20th value of f_19797_, the sitting flags are re-applied to match the command
        // mode.
        if (f_19797_ % 20 == 0) syncCommandPose();
        // The pre-decrement fires once, on the call that reaches 0; for example, 160 clears the
        // activity on the 160th call.
        if (manualActivityTicks > 0 && --manualActivityTicks == 0) setActivity(ACTIVITY_NONE);
        if (speakingTicks > 0 && --speakingTicks == 0) {
            // The flag must be false before playPendingSpeech, or the queued line would see
            // isSpeaking true and queue itself again.
            f_19804_.m_135381_(SPEAKING, false);
            playPendingSpeech();
        }
        if (idlePerformanceCooldown > 0) idlePerformanceCooldown--;
        maintainFollowMode();
        if (f_19797_ % 20 == 0) attractIdleHostiles();

        // m_21827_ follows MODE_STAY through setCommandMode and syncCommandPose, so leaving stay
        // mode drops any running game and its countdown.
        if (!m_21827_()) {
            if (gameTicks != 0) gameTicks = 0;
            if (sittingGameDelay != 0) sittingGameDelay = 0;
            if (getScreen() != SCREEN_NORMAL) setScreen(SCREEN_NORMAL);
            return;
        }
        // While staying, BMO waits a random delay and then briefly shows a game on its screen.
        if (gameTicks > 0) {
            // Keeps the activity cleared for the whole game display. Returning here also pauses
            // sittingGameDelay until the game ends.
            if (getActivity() != ACTIVITY_NONE) setActivity(ACTIVITY_NONE);
            if (--gameTicks == 0) setScreen(SCREEN_NORMAL);
            return;
        }
        if (sittingGameDelay <= 0) {
            // nextInt(1201) yields 0 to 1200, so the delay is 600 to 1800 calls. Returning here
            // starts the countdown on the next call.
            sittingGameDelay = 600 + f_19796_.m_188503_(1201);
            return;
        }
        if (--sittingGameDelay == 0) {
            // Alternate between the frog and bee games.
            int nextGame = lastGameScreen == SCREEN_FROG ? SCREEN_BEE : lastGameScreen == SCREEN_BEE ? SCREEN_FROG : SCREEN_BEE;
            lastGameScreen = nextGame;
            setScreen(nextGame);
            // The game shows for 100 to 199 calls. The next delay is rolled now but only counts
            // down once the game ends, because the branch above returns early.
            gameTicks = 100 + f_19796_.m_188503_(100);
            sittingGameDelay = 600 + f_19796_.m_188503_(1201);
            if (nextGame == SCREEN_FROG) speakNearby("message.bmo.frog", GalvaZo.BMO_FROG.get());
            else speakNearby("message.bmo.bee", GalvaZo.BMO_BEE.get());
        }
    }

    private void syncCommandPose() {
        // Re-applies the sitting state that matches the current command mode.
        boolean shouldSit = getCommandMode() == MODE_STAY;
        // Each flag is written only when it differs, so the periodic resync does nothing in the
        // usual case.
        if (m_21827_() != shouldSit) {
            m_21839_(shouldSit);
        }
        if (m_21825_() != shouldSit) {
            m_21837_(shouldSit);
        }
    }

    private void maintainFollowMode() {
        // Runs on every 10th value of f_19797_, and only in follow mode with m_21827_ false.
        if (getCommandMode() != MODE_FOLLOW || m_21827_() || f_19797_ % 10 != 0) return;
        LivingEntity owner = m_269323_();
        // Does nothing if the owner is missing, if m_6084_ is false for it, or if it is in another
        // level.
        if (owner == null || !owner.m_6084_() || owner.m_9236_() != m_9236_()) return;
        double distance = m_20280_(owner);
        // Four checks in a row over 144 add up to 40 and trigger a teleport; a single nearer check
        // resets the count.
        if (distance > 144.0D) {
            farFollowTicks += 10;
            if (farFollowTicks >= 40) {
                teleportNear(owner);
                farFollowTicks = 0;
            }
        } else if (distance > 9.0D && m_21573_().m_26571_()) {
            // Path toward the owner again once the previous path has finished.
            farFollowTicks = 0;
            m_21573_().m_5624_(owner, 1.15D);
        } else {
            // Within 9 the counter resets and the current path, if any, is left alone.
            farFollowTicks = 0;
        }
    }

    private void teleportNear(LivingEntity owner) {
        // Makes up to 8 random tries; if all fail nothing moves, and the caller has already reset
        // farFollowTicks, so another attempt waits four more far checks.
        for (int attempt = 0; attempt < 8; attempt++) {
            // dx and dz each fall in -3 to 3, and dy in -2 to 2, relative to the owner's block
            // position.
            int dx = f_19796_.m_188503_(7) - 3;
            int dz = f_19796_.m_188503_(7) - 3;
            int dy = f_19796_.m_188503_(5) - 2;
            // Skips the 3 by 3 column around the owner. For example, (1, -1) is rejected and (2,
            // 0) goes on to the block checks.
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) continue;
            BlockPos target = owner.m_20183_().m_7918_(dx, dy, dz);
            BlockPos floor = target.m_7495_();
            // Requires a face-UP check to pass on the floor block, and empty shapes at the target
            // block and the block above it.
            if (!m_9236_().m_8055_(floor).m_60783_(m_9236_(), floor, Direction.UP)
                    || !m_9236_().m_8055_(target).m_60812_(m_9236_(), target).m_83281_()
                    || !m_9236_().m_8055_(target.m_7494_()).m_60812_(m_9236_(), target.m_7494_()).m_83281_()) {
                continue;
            }
            // X and Z point to the block's centre and Y to its bottom; the moved bounding box must
            // then pass m_45756_ before the move.
            double x = target.m_123341_() + 0.5D;
            double y = target.m_123342_();
            double z = target.m_123343_() + 0.5D;
            if (m_9236_().m_45756_(this, m_20191_().m_82386_(x - m_20185_(), y - m_20186_(), z - m_20189_()))) {
                // Stops the current path so it does not pull the entity back after the jump.
                m_21573_().m_26573_();
                m_6021_(x, y, z);
                return;
            }
        }
    }

    private void attractIdleHostiles() {
        // Called every 20th value of f_19797_; the search box is the bounding box grown by 12.
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;
        for (Mob mob : serverLevel.m_6443_(Mob.class, m_20191_().m_82400_(12.0D),
                candidate -> candidate instanceof Enemy && candidate.m_6084_() && candidate.m_5448_() == null)) {
            // Nearby hostile mobs without a target start targeting BMO.
            if (mob.m_6779_(this) && mob.m_142582_(this)) mob.m_6710_(this);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The m_20147_ flag is cleared before the superclass call, so it never applies during
        // damage handling; m_7378_ clears it on load too.
        if (m_20147_()) m_20331_(false);
        boolean damaged = super.m_6469_(source, amount);
        // The hurt animation and voice follow only when super reports damage, and never where
        // m_5776_ is true.
        if (damaged && !m_9236_().m_5776_()) {
            triggerAnim("reaction", "hurt");
            speakHurtReaction();
        }
        return damaged;
    }

    private void speakHurtReaction() {
        // Hurt lines are dropped while speaking rather than queued.
        if (isSpeaking()) return;
        int line = f_19796_.m_188503_(5);
        // On a repeat, adding 1 to 4 mod 5 lands on any other index. For example, a last line of 2
        // with a roll of 3 gives (2+1+3)%5 = 1.
        if (line == lastHurtLine) line = (line + 1 + f_19796_.m_188503_(4)) % 5;
        lastHurtLine = line;
        switch (line) {
            case 0 -> speakNearby("message.bmo.hurt_1", GalvaZo.BMO_HURT_1.get());
            case 1 -> speakNearby("message.bmo.hurt_2", GalvaZo.BMO_HURT_2.get());
            case 2 -> speakNearby("message.bmo.hurt_3", GalvaZo.BMO_HURT_3.get());
            case 3 -> speakNearby("message.bmo.hurt_4", GalvaZo.BMO_HURT_4.get());
            default -> speakNearby("message.bmo.hurt_5", GalvaZo.BMO_HURT_5.get());
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only these seven values are written; screen, activity, speech state, gameTicks and the
        // other counters restart at their defaults after a load.
        super.m_7380_(tag);
        tag.m_128405_("BmoCommandMode", getCommandMode());
        tag.m_128405_("BmoLastGame", lastGameScreen);
        tag.m_128405_("BmoDialogueStep", commandDialogueStep);
        tag.m_128405_("BmoUnusedIdleLines", unusedIdleLinesMask);
        tag.m_128405_("BmoLastIdleLine", lastIdleLine);
        tag.m_128405_("BmoPreviousIdleLine", previousIdleLine);
        tag.m_128405_("BmoGameDelay", sittingGameDelay);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (m_20147_()) {
            m_20331_(false);
        }
        // Clamps to 0 to 2, so 5 becomes MODE_STAY and -1 becomes MODE_FOLLOW; setCommandMode also
        // applies the matching sitting flags.
        if (tag.m_128441_("BmoCommandMode")) setCommandMode(Math.max(MODE_FOLLOW, Math.min(MODE_STAY, tag.m_128451_("BmoCommandMode"))));
        if (tag.m_128441_("BmoLastGame")) {
            int savedGame = tag.m_128451_("BmoLastGame");
            // Any value other than frog or bee becomes NORMAL, which makes the next game BEE.
            lastGameScreen = savedGame == SCREEN_FROG || savedGame == SCREEN_BEE ? savedGame : SCREEN_NORMAL;
        }
        if (tag.m_128441_("BmoDialogueStep")) commandDialogueStep = Math.max(0, tag.m_128451_("BmoDialogueStep"));
        // Keeps the low 30 bits, matching the 0 to 29 range that validIdleLine accepts.
        if (tag.m_128441_("BmoUnusedIdleLines")) unusedIdleLinesMask = tag.m_128451_("BmoUnusedIdleLines") & 0x3FFFFFFF;
        if (tag.m_128441_("BmoLastIdleLine")) lastIdleLine = validIdleLine(tag.m_128451_("BmoLastIdleLine"));
        if (tag.m_128441_("BmoPreviousIdleLine")) previousIdleLine = validIdleLine(tag.m_128451_("BmoPreviousIdleLine"));
        if (tag.m_128441_("BmoGameDelay")) sittingGameDelay = Math.max(0, tag.m_128451_("BmoGameDelay"));
    }

    private static int validIdleLine(int line) {
        // Maps any index outside 0 to 29 to -1, the value for no recent line.
        return line >= 0 && line < 30 ? line : -1;
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        // Returns false for every stack.
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Off-hand clicks pass. Where m_5776_ is true the click reports SUCCESS without changing
        // state.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (m_9236_().m_5776_()) return InteractionResult.SUCCESS;

        // The first click from anyone calls m_21828_ with that player, puts the entity in follow
        // mode, stops its path and greets the player.
        if (!m_21824_()) {
            m_21828_(player);
            setCommandMode(MODE_FOLLOW);
            m_21573_().m_26573_();
            speakTo(player, "message.bmo.friend", GalvaZo.BMO_GREETING.get());
            return InteractionResult.CONSUME;
        }

        if (m_21830_(player)) {
            if (player.m_6144_()) {
                // Maps 0 to 1, 1 to 2, 2 to 3 and 3 to 1, so this click never selects NONE; only
                // the 160-call timer returns to it.
                int next = (getActivity() % 3) + 1;
                setActivity(next);
                manualActivityTicks = 160;
                m_21573_().m_26573_();
                if (next == ACTIVITY_SING) speakTo(player, "message.bmo.singing", GalvaZo.BMO_SINGING_VOICE.get());
                else if (next == ACTIVITY_TALK) speakTo(player, "message.bmo.self_talk_2", GalvaZo.BMO_SELF_TALK_2.get());
                else speakTo(player, "message.bmo.dance", GalvaZo.BMO_DANCE.get());
                return InteractionResult.CONSUME;
            }
            // Each click cycles follow -> wander -> stay.
            int nextMode = (getCommandMode() + 1) % 3;
            setCommandMode(nextMode);
            // Zeroing the timer prevents a leftover countdown from clearing the activity later.
            manualActivityTicks = 0;
            setActivity(ACTIVITY_NONE);
            m_21573_().m_26573_();
            if (nextMode == MODE_STAY) {
                speakForCommand(player, MODE_STAY);
            } else if (nextMode == MODE_FOLLOW) {
                setScreen(SCREEN_NORMAL);
                // Paths toward the owner right away at speed 1.0, instead of waiting for the
                // follow goal or maintainFollowMode.
                if (m_269323_() != null) m_21573_().m_5624_(m_269323_(), 1.0D);
                speakForCommand(player, MODE_FOLLOW);
            } else {
                setScreen(SCREEN_NORMAL);
                speakForCommand(player, MODE_WANDER);
            }
            return InteractionResult.CONSUME;
        }
        // Clicks from players for whom m_21830_ is false go to the superclass.
        return super.m_6071_(player, hand);
    }

    private void speakForCommand(Player player, int mode) {
        // Rotates through three voice lines per command. The modes cycle in threes, so each full
        // pass shifts the variant by one; otherwise every mode would always get the same line.
        int variant = (commandDialogueStep + commandDialogueStep / 3) % 3;
        // The step wraps after 9. Steps 0, 1, 2 give variants 0, 1, 2; steps 3, 4, 5 give 1, 2, 0;
        // steps 6, 7, 8 give 2, 0, 1.
        commandDialogueStep = (commandDialogueStep + 1) % 9;
        if (mode == MODE_FOLLOW) {
            if (variant == 0) speakTo(player, "message.bmo.follow_2", GalvaZo.BMO_FOLLOW_2.get());
            else if (variant == 1) speakTo(player, "message.bmo.follow", GalvaZo.BMO_FOLLOW.get());
            else speakTo(player, "message.bmo.follow_3", GalvaZo.BMO_FOLLOW_3.get());
        } else if (mode == MODE_WANDER) {
            if (variant == 0) speakTo(player, "message.bmo.wander_2", GalvaZo.BMO_WANDER_2.get());
            else if (variant == 1) speakTo(player, "message.bmo.wander", GalvaZo.BMO_WANDER.get());
            else speakTo(player, "message.bmo.wander_3", GalvaZo.BMO_WANDER_3.get());
        } else {
            // The variant-to-line order differs per mode; for sit, variant 1 plays sit_3.
            if (variant == 0) speakTo(player, "message.bmo.sit_2", GalvaZo.BMO_SIT_2.get());
            else if (variant == 1) speakTo(player, "message.bmo.sit_3", GalvaZo.BMO_SIT_3.get());
            else speakTo(player, "message.bmo.sit", GalvaZo.BMO_SIT.get());
        }
    }

    private void speakTo(Player player, String translationKey, SoundEvent sound) {
        if (isSpeaking()) {
            // Only the UUID is stored; playPendingSpeech resolves the player again when the queued
            // line plays.
            pendingSpeech = new PendingSpeech(player.m_20148_(), translationKey, sound, false);
            return;
        }
        beginSpeaking(sound);
        m_5496_(sound, 1.0F, 1.0F);
        // The translated line is nested inside the message.bmo.says component and sent with the
        // second argument true.
        player.m_5661_(Component.m_237110_("message.bmo.says",
                Component.m_237115_(translationKey)), true);
    }

    void greetCreator(Player player) {
        // Uses the same greeting line and sound as taming.
        speakTo(player, "message.bmo.friend", GalvaZo.BMO_GREETING.get());
    }

    void speakNearby(String translationKey, SoundEvent sound) {
        if (isSpeaking()) {
            pendingSpeech = new PendingSpeech(null, translationKey, sound, true);
            return;
        }
        beginSpeaking(sound);
        m_5496_(sound, 1.0F, 1.0F);
        if (m_9236_() instanceof ServerLevel serverLevel) {
            Component message = Component.m_237110_("message.bmo.says", Component.m_237115_(translationKey));
            // Every player in the level is checked, and those with m_20280_ to this entity of 144
            // or less get the message.
            for (ServerPlayer player : serverLevel.m_6907_()) {
                if (player.m_20280_(this) <= 144.0D) player.m_5661_(message, true);
            }
        }
    }

    private void beginSpeaking(SoundEvent sound) {
        // Duration comes from voiceDurationTicks, and m_8119_ counts it down; restarting
        // overwrites any remaining time.
        speakingTicks = voiceDurationTicks(sound);
        if (!f_19804_.m_135370_(SPEAKING)) f_19804_.m_135381_(SPEAKING, true);
    }

    private void playPendingSpeech() {
        // The slot is cleared before speaking so the speak calls can fill it again. A directed
        // line whose player is no longer found is dropped.
        PendingSpeech pending = pendingSpeech;
        pendingSpeech = null;
        if (pending == null) return;
        if (pending.nearby()) {
            speakNearby(pending.translationKey(), pending.sound());
        } else if (m_9236_() instanceof ServerLevel serverLevel && pending.playerId() != null) {
            ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(pending.playerId());
            if (player != null) speakTo(player, pending.translationKey(), pending.sound());
        }
    }

    static int voiceDurationTicks(SoundEvent sound) {
        // Looks up the sound's registry key and switches on its path; a path not listed here goes
        // to selfTalkDuration.
        String path = BuiltInRegistries.f_256894_.m_7981_(sound).m_135815_();
        return switch (path) {
            case "bmo.voice.follow" -> 62;
            case "bmo.voice.follow_2" -> 124;
            case "bmo.voice.follow_3" -> 136;
            case "bmo.voice.wander" -> 66;
            case "bmo.voice.wander_2" -> 112;
            case "bmo.voice.wander_3" -> 128;
            case "bmo.voice.sit" -> 86;
            case "bmo.voice.sit_2" -> 110;
            case "bmo.voice.sit_3" -> 80;
            case "bmo.voice.greeting" -> 73;
            case "bmo.voice.bee" -> 67;
            case "bmo.voice.frog" -> 82;
            case "bmo.voice.singing" -> 94;
            // This entry sits under the bmo.activity prefix, not bmo.voice.
            case "bmo.activity.dance" -> 62;
            case "bmo.voice.wood_man_trees" -> 108;
            case "bmo.voice.wood_man_screen" -> 130;
            case "bmo.voice.wood_man_music" -> 118;
            case "bmo.voice.wood_man_buttons" -> 124;
            case "bmo.voice.wood_man_tea" -> 78;
            case "bmo.voice.wood_man_enthusiasm" -> 128;
            case "bmo.voice.wood_man_adventure" -> 100;
            case "bmo.voice.wood_man_walk" -> 86;
            case "bmo.voice.wood_man_rock" -> 108;
            case "bmo.voice.hurt_1" -> 77;
            case "bmo.voice.hurt_2" -> 86;
            case "bmo.voice.hurt_3" -> 94;
            case "bmo.voice.hurt_4" -> 64;
            case "bmo.voice.hurt_5" -> 68;
            default -> selfTalkDuration(path);
        };
    }

    private static int selfTalkDuration(String path) {
        // Paths without the self_talk prefix default to 100 ticks.
        if (!path.startsWith("bmo.voice.self_talk_")) return 100;
        try {
            // Parses the numeric suffix. For example, bmo.voice.self_talk_24 gives 132; a suffix
            // of 31 or a non-number gives 100.
            int line = Integer.parseInt(path.substring("bmo.voice.self_talk_".length()));
            return switch (line) {
                case 1 -> 79;
                case 2 -> 70;
                case 3 -> 70;
                case 4 -> 86;
                case 5 -> 86;
                case 6 -> 90;
                case 7 -> 120;
                case 8 -> 86;
                case 9 -> 70;
                case 10 -> 92;
                case 11 -> 88;
                case 12 -> 78;
                case 13 -> 98;
                case 14 -> 78;
                case 15 -> 72;
                case 16 -> 92;
                case 17 -> 90;
                case 18 -> 79;
                case 19 -> 94;
                case 20 -> 84;
                case 21 -> 81;
                case 22 -> 81;
                case 23 -> 116;
                case 24 -> 132;
                case 25 -> 98;
                case 26 -> 69;
                case 27 -> 86;
                case 28 -> 78;
                case 29 -> 114;
                case 30 -> 104;
                default -> 100;
            };
        } catch (NumberFormatException ignored) {
            return 100;
        }
    }

    public boolean isSpeaking() {
        // Reads the synced flag, which stays true from beginSpeaking until speakingTicks reaches 0
        // in m_8119_.
        return f_19804_.m_135370_(SPEAKING);
    }

    boolean canBeginIdlePerformance() {
        return idlePerformanceCooldown <= 0;
    }

    void beginIdlePerformanceCooldown() {
        // Sets 600 to 1200 calls, which m_8119_ decrements by one each call.
        idlePerformanceCooldown = 600 + f_19796_.m_188503_(601);
    }

    /**
     * Draws idle lines without repeats within a round. Saved state keeps 30 bits, so lineCount is
     * expected to stay at 30 or less.
     */
    int pickIdleLine(int lineCount) {
        int fullMask = (1 << lineCount) - 1;
        // When no unused line remains in range, the round refills. For example, lineCount 4 gives
        // fullMask 0b1111.
        if ((unusedIdleLinesMask & fullMask) == 0) unusedIdleLinesMask = fullMask;
        int candidates = unusedIdleLinesMask & fullMask;
        // The last two picks are excluded only if more than two lines exist and some other
        // candidate remains.
        if (lineCount > 2) {
            int withoutRecent = candidates;
            if (lastIdleLine >= 0) withoutRecent &= ~(1 << lastIdleLine);
            if (previousIdleLine >= 0) withoutRecent &= ~(1 << previousIdleLine);
            if (withoutRecent != 0) candidates = withoutRecent;
        }
        int selection = f_19796_.m_188503_(Integer.bitCount(candidates));
        int line = 0;
        // Returns the selection-th set bit; selection-- runs only on set bits. With candidates
        // 0b1010 and selection 1, bit 1 counts down to 0 and bit 3 is chosen.
        for (; line < lineCount; line++) {
            if ((candidates & (1 << line)) != 0 && selection-- == 0) break;
        }
        // Marks the line used and shifts the recent-line history by one.
        unusedIdleLinesMask &= ~(1 << line);
        previousIdleLine = lastIdleLine;
        lastIdleLine = line;
        return line;
    }

    public int getScreen() {
        return f_19804_.m_135370_(SCREEN);
    }

    public int getActivity() {
        return f_19804_.m_135370_(ACTIVITY);
    }

    public int getCommandMode() {
        return f_19804_.m_135370_(COMMAND_MODE);
    }

    private void setCommandMode(int mode) {
        // The sitting flags are written on every call, even when the mode is unchanged.
        if (getCommandMode() != mode) f_19804_.m_135381_(COMMAND_MODE, mode);
        boolean stay = mode == MODE_STAY;
        m_21839_(stay);
        m_21837_(stay);
    }

    void setActivity(int activity) {
        if (getActivity() != activity) f_19804_.m_135381_(ACTIVITY, activity);
    }

    private void setScreen(int screen) {
        if (getScreen() != screen) f_19804_.m_135381_(SCREEN, screen);
    }

    @Override
    public @Nullable AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        // Returns null for any partner.
        return null;
    }
}
