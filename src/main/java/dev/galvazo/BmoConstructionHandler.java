/*
 * Turns a two-block stack into a BmoEntity on the server when an entity places the second block: a
 * f_50143_ block directly over a f_50534_ block. The handler records both block states and clears
 * both positions, then tries to add the entity to the level. If the add fails, the saved states
 * are written back and nothing else happens. A successful spawn ends with particles and a
 * greeting, which is personal when a player placed the block.
 */
package dev.galvazo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed on the Forge event bus rather than the mod bus, so Forge calls the static handler
 * directly with no instance.
 */
@Mod.EventBusSubscriber(modid = GalvaZo.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BmoConstructionHandler {
    private BmoConstructionHandler() {
    }

    /**
     * Lowest priority makes this run after the other listeners for the same placement event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Client levels are skipped, so block changes and spawning happen only on the server.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockPos placedPos = event.getPos();
        BlockState placedState = event.getPlacedBlock();
        BlockPos headPos;
        BlockPos bodyPos;
        // Either block can be the last one placed. This branch takes a f_50143_ placed onto a
        // f_50534_ at m_7495_, and the next takes the reverse, using m_7494_ for the head.
        if (placedState.m_60713_(Blocks.f_50143_)
                && level.m_8055_(placedPos.m_7495_()).m_60713_(Blocks.f_50534_)) {
            headPos = placedPos;
            bodyPos = placedPos.m_7495_();
        } else if (placedState.m_60713_(Blocks.f_50534_)
                && level.m_8055_(placedPos.m_7494_()).m_60713_(Blocks.f_50143_)) {
            bodyPos = placedPos;
            headPos = placedPos.m_7494_();
        } else {
            return;
        }

        // If m_20615_ returns null the handler stops before touching any block.
        BmoEntity bmo = GalvaZo.BMO_ENTITY.get().m_20615_(level);
        if (bmo == null) {
            return;
        }

        // Both states are read before clearing so they can be restored if the add fails.
        BlockState headState = level.m_8055_(headPos);
        BlockState bodyState = level.m_8055_(bodyPos);
        float facing = event.getEntity() instanceof Player player ? player.m_146908_() : 0.0F;
        // Centred on the body block: a body at (10, 64, -3) puts the entity at (10.5, 64, -2.5).
        bmo.m_7678_(bodyPos.m_123341_() + 0.5, bodyPos.m_123342_(),
                bodyPos.m_123343_() + 0.5, facing, 0.0F);
        if (event.getEntity() instanceof Player player) {
            bmo.m_21828_(player);
        }
        // Blocks are cleared first. If m_7967_ then returns false, both saved states go back and
        // the handler returns without particles or speech.
        level.m_7731_(headPos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7731_(bodyPos, Blocks.f_50016_.m_49966_(), 3);
        if (!level.m_7967_(bmo)) {
            level.m_7731_(bodyPos, bodyState, 3);
            level.m_7731_(headPos, headState, 3);
            return;
        }

        level.m_8767_(ParticleTypes.f_123796_, bodyPos.m_123341_() + 0.5,
                bodyPos.m_123342_() + 0.55, bodyPos.m_123343_() + 0.5,
                12, 0.28, 0.35, 0.28, 0.015);
        // A placing player gets greetCreator; any other placer gets the generic friend message
        // with BMO_GREETING.
        if (event.getEntity() instanceof Player player) {
            bmo.greetCreator(player);
        } else {
            bmo.speakNearby("message.bmo.friend", GalvaZo.BMO_GREETING.get());
        }
    }
}
