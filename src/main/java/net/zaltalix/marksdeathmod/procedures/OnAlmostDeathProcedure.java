/*
 * Decides whether a player survives a killing blow in the overworld. onEntityAttacked passes each
 * hurt entity's level, x, z and damage amount to execute. For a non-creative player who is not
 * already marked dead, execute records the dead flag and the hit's x and z in the player
 * capability. A random draw then does one of two things: it spares the player by clearing the
 * flag, moving them to a spawn position and cancelling the hurt event, or, when
 * persistantFoodLevel is on, it saves their current food level.
 */
package net.zaltalix.marksdeathmod.procedures;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.zaltalix.marksdeathmod.init.MarksDeathModModGameRules;
import net.zaltalix.marksdeathmod.network.MarksDeathModModVariables;

@Mod.EventBusSubscriber
public class OnAlmostDeathProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity().f_19853_,
                    event.getEntity().m_20185_(), event.getEntity().m_20189_(),
                    event.getEntity(), event.getAmount());
		}
	}

	public static void execute(LevelAccessor world, double x, double z, Entity entity, double amount) {
		execute(null, world, x, z, entity, amount);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double z, Entity entity,
			double amount) {
		if (entity == null)
			return;
		// random stays 0 unless the lethal-hit branch reassigns it.
		double random = 0;
		// Only hits in the overworld that would bring health to zero or below count;
		// a non-living entity reads health as -1, so any positive or zero damage qualifies.
		if ((entity.f_19853_.m_46472_() == Level.f_46428_)
				&& (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) - amount) <= 0)) {
			// The draw decides the outcome below: 777 or more spares the player (800 spares, for
			// example), while a lower value such as 500 leaves them marked dead.
			random = Mth.m_216271_(RandomSource.m_216327_(), 0, 999);
			// For a ServerPlayer, checkGamemode compares the mode from f_8941_ with CREATIVE; for
			// another Player, it uses a lookup keyed by the profile id, and a null result counts
			// as not creative. Skipping players already marked dead means a second lethal hit
			// neither rolls again nor overwrites x_last and z_last.
			if ((entity instanceof Player || entity instanceof ServerPlayer) && !new Object() {
				public boolean checkGamemode(Entity ent) {
					if (ent instanceof ServerPlayer _serverPlayer) {
						return _serverPlayer.f_8941_.m_9290_() == GameType.CREATIVE;
					} else if (ent.f_19853_.m_5776_() && ent instanceof Player _plr) {
						return Minecraft.m_91087_().m_91403_().m_104949_(_plr.m_36316_().getId()) != null
								&& Minecraft.m_91087_().m_91403_().m_104949_(_plr.m_36316_().getId()).m_105325_() == GameType.CREATIVE;
					}
					return false;
				}
			}.checkGamemode(entity) && !(entity
					.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new MarksDeathModModVariables.PlayerVariables())).isdead) {
				// Each of the three updates calls syncPlayerVariables on its own. An entity
				// without the capability gets no update, and then nothing records the death.
				entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.ifPresent(capability -> {
							capability.isdead = true;
							capability.syncPlayerVariables(entity);
						});
				entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.ifPresent(capability -> {
							capability.x_last = x;
							capability.syncPlayerVariables(entity);
						});
				entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.ifPresent(capability -> {
							capability.z_last = z;
							capability.syncPlayerVariables(entity);
						});
				// In the spared path, the flag set just above is cleared again, while x_last and
				// z_last keep the position of the hit.
				if (random >= 777) {
					entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.ifPresent(capability -> {
								capability.isdead = false;
								capability.syncPlayerVariables(entity);
							});
					// Each coordinate comes from _plr.m_8961_() when _plr.m_8963_() equals the
					// current level's key and m_8961_() is not null; otherwise it comes from the
					// level data's three getters. A non-ServerPlayer, or one whose level reports
					// m_5776_ true, gets 0 for all three.
					entity.m_6021_((entity instanceof ServerPlayer _plr && !_plr.f_19853_.m_5776_()
								? _plr.m_8963_().equals(_plr.f_19853_.m_46472_()) && _plr.m_8961_() != null
									? _plr.m_8961_().m_123341_()
									: _plr.f_19853_.m_6106_().m_6789_()
                                    : 0),
                                (entity instanceof ServerPlayer _plr && !_plr.f_19853_.m_5776_()
								? _plr.m_8963_().equals(_plr.f_19853_.m_46472_()) && _plr.m_8961_() != null
									? _plr.m_8961_().m_123342_()
										: _plr.f_19853_.m_6106_().m_6527_()
                                    : 0),
                                (entity instanceof ServerPlayer _plr && !_plr.f_19853_.m_5776_()
								? _plr.m_8963_().equals(_plr.f_19853_.m_46472_()) && _plr.m_8961_() != null
									? _plr.m_8961_().m_123343_()
									: _plr.f_19853_.m_6106_().m_6526_()
								: 0)
					);
					// The same position is also sent through the server player's connection,
					// together with the entity's m_146908_ and m_146909_ values.
					if (entity instanceof ServerPlayer _serverPlayer)
						_serverPlayer.f_8906_.m_9774_(
								(entity instanceof ServerPlayer _plr && !_plr.f_19853_.m_5776_()
										? _plr.m_8963_().equals(_plr.f_19853_.m_46472_()) && _plr.m_8961_() != null
											? _plr.m_8961_().m_123341_()
											: _plr.f_19853_.m_6106_().m_6789_()
									: 0),
								(entity instanceof ServerPlayer _plr && !_plr.f_19853_.m_5776_()
										? _plr.m_8963_().equals(_plr.f_19853_.m_46472_()) && _plr.m_8961_() != null
											? _plr.m_8961_().m_123342_()
											: _plr.f_19853_.m_6106_().m_6527_()
									: 0),
								(entity instanceof ServerPlayer _plr && !_plr.f_19853_.m_5776_()
										? _plr.m_8963_().equals(_plr.f_19853_.m_46472_()) && _plr.m_8961_() != null
											? _plr.m_8961_().m_123343_()
											: _plr.f_19853_.m_6106_().m_6526_()
									: 0), entity.m_146908_(),
								entity.m_146909_());
					if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
						_player.m_5661_(Component.m_237113_("You have been spared! Make this one count."), false);
					// Only a call from onEntityAttacked can cancel the damage. The public overload
					// passes a null event, so the hurt still applies for its callers.
					if ((event != null && event.isCancelable())) {
						event.setCanceled(true);
					}
				} else if (world.m_6106_().m_5470_().m_46207_(MarksDeathModModGameRules.PERSISTANT_FOOD_LEVEL)) {
                    double _setval = (entity instanceof Player _player) ? _player.m_36324_().m_38702_() : 0;
                    entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.ifPresent(capability -> {
                                capability.foodlevel = _setval;
                                capability.syncPlayerVariables(entity);
							});
				}
			}
		}
	}
}
