/*
 * Adds lines to the Jade tooltip for a BmoEntity: its behavior mode, its owner when one is set,
 * and its screen game and activity when those hold known values. registerClient ties the single
 * enum provider to BmoEntity, and appendTooltip then reads three int fields and maps each through
 * a switch to a translation key. Lines are added in a fixed order: behavior, owner, game,
 * activity.
 */
package dev.galvazo.compat.jade;

import dev.galvazo.BmoEntity;
import dev.galvazo.GalvaZo;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin
public final class BmoJadePlugin implements IWailaPlugin {
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEntityComponent(BmoProvider.INSTANCE, BmoEntity.class);
    }

    /**
     * A one-constant enum gives a single shared provider with no per-entity state, so the same
     * object builds every BmoEntity tooltip.
     */
    private enum BmoProvider implements IEntityComponentProvider {
        INSTANCE;

        /**
         * Built once when the enum loads, so every getUid call returns the same id.
         */
        private static final ResourceLocation UID = GalvaZo.id("companion_status");

        @Override
        public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
            // The cast holds only because registerClient registers this provider for BmoEntity alone;
            // registering it for another entity class would throw ClassCastException here.
            BmoEntity bmo = (BmoEntity) accessor.getEntity();
            // All three values are read up front. For example, commandMode MODE_STAY, screen
            // SCREEN_BEE and an unlisted activity give a sitting line, the owner line if any, and
            // a bee game line.
            int commandMode = bmo.getCommandMode();
            int screen = bmo.getScreen();
            int activity = bmo.getActivity();

            // Any mode other than MODE_WANDER or MODE_STAY, including out-of-range values, is shown
            // as following.
            String behaviorKey = switch (commandMode) {
                case BmoEntity.MODE_WANDER -> "jade.bmo_mod.wandering";
                case BmoEntity.MODE_STAY -> "jade.bmo_mod.sitting";
                default -> "jade.bmo_mod.following";
            };

            // The behavior line is always added; only its inner key varies.
            tooltip.add(Component.m_237110_("jade.bmo_mod.behavior", Component.m_237115_(behaviorKey)));

            // When m_269323_ returns null, the owner line is skipped and the game line follows.
            LivingEntity owner = bmo.m_269323_();
            if (owner != null) {
                tooltip.add(Component.m_237110_("jade.bmo_mod.owner", owner.m_5446_()));
            }

            // Screen values other than SCREEN_FROG and SCREEN_BEE add no game line.
            String gameKey = switch (screen) {
                case BmoEntity.SCREEN_FROG -> "jade.bmo_mod.game.frog";
                case BmoEntity.SCREEN_BEE -> "jade.bmo_mod.game.bee";
                default -> null;
            };

            if (gameKey != null) {
                tooltip.add(Component.m_237110_("jade.bmo_mod.game", Component.m_237115_(gameKey)));
            }

            // Activity values outside ACTIVITY_SING to ACTIVITY_DANCE add no activity line.
            String activityKey = switch (activity) {
                case BmoEntity.ACTIVITY_SING -> "jade.bmo_mod.activity.singing";
                case BmoEntity.ACTIVITY_TALK -> "jade.bmo_mod.activity.talking";
                case BmoEntity.ACTIVITY_DANCE -> "jade.bmo_mod.activity.dancing";
                default -> null;
            };

            if (activityKey != null) {
                tooltip.add(Component.m_237110_("jade.bmo_mod.activity", Component.m_237115_(activityKey)));
            }
        }

        @Override
        public ResourceLocation getUid() {
            return UID;
        }
    }
}
