/*
 * Handles the Nether death of an undead-type living entity that is flagged dead, as
 * OnAlmostDeathProcedure flags players. It clears the flag and moves a server player to the
 * overworld at the same coordinates. It then queues a second move to a respawn or level spawn
 * position. A player found in ADVENTURE mode is switched to SURVIVAL and has food restored. That
 * player also gets the f_35934_ ability flag, which a later queued task switches off again.
 */
package net.zaltalix.marksdeathmod.procedures;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.zaltalix.marksdeathmod.MarksDeathModMod;
import net.zaltalix.marksdeathmod.init.MarksDeathModModGameRules;
import net.zaltalix.marksdeathmod.network.MarksDeathModModVariables;

@Mod.EventBusSubscriber
public class ResetDeath3Procedure {
	@SubscribeEvent
	public static void onEntityDeath(LivingDeathEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity().f_19853_, event.getEntity());
		}
	}

	/**
	 * The world argument is used only to read the persistantFoodLevel rule; the dimension check
	 * reads entity.f_19853_ directly.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	/**
	 * Runs on any death but acts only on a living entity marked dead, in the Nether, whose mob
	 * type is undead.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity.f_19853_.m_46472_() == Level.f_46429_
				&& (entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MarksDeathModModVariables.PlayerVariables())).isdead
				&& entity instanceof LivingEntity _livEnt && _livEnt.m_6336_() == MobType.f_21641_) {
			// The flag is cleared before anything else. This stops the Nether fog tint and lets a
			// later lethal overworld hit in OnAlmostDeathProcedure mark the player again.
			entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.ifPresent(capability -> {
						capability.isdead = false;
						capability.syncPlayerVariables(entity);
					});
			// Only a ServerPlayer whose level reports m_5776_ false changes dimension here. Any
			// other living entity goes straight to the queued teleport, which for it resolves to
			// 0, 0, 0.
			if (entity instanceof ServerPlayer _player && !_player.f_19853_.m_5776_()) {
				ResourceKey<Level> destinationType = Level.f_46428_;
				if (_player.f_19853_.m_46472_() == destinationType)
					return;
				ServerLevel nextLevel = _player.f_8924_.m_129880_(destinationType);
				if (nextLevel != null) {
					// A game-event packet with f_132157_ and 0 is sent first. m_8999_ then places
					// the player in the overworld level at unchanged coordinates and rotation.
					// After that, the abilities and one packet per active effect are re-sent
					// through the same connection.
					_player.f_8906_
							.m_9829_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132157_, 0));
					_player.m_8999_(nextLevel, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(),
							_player.m_146908_(), _player.m_146909_());
					_player.f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(_player.m_150110_()));
					for (MobEffectInstance _reffect : _player.m_21220_()) {
						_player.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(_player.m_19879_(), _reffect));
					}
					_player.f_8906_.m_9829_(new ClientboundLevelEventPacket(1032, BlockPos.f_121853_, 0, false));
				}
			}
			// The spawn-position teleport goes to queueServerWork with 10 rather than running now.
			// The lambda reads the player's level when it runs, which is after the dimension
			// change above. The position rule is the same as in OnAlmostDeathProcedure's spared
			// path.
			MarksDeathModMod.queueServerWork(10, () -> {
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
				if (entity instanceof ServerPlayer _serverPlayer)
					_serverPlayer.f_8906_
						.m_9774_((entity instanceof ServerPlayer _plr && !_plr.f_19853_.m_5776_()
									?_plr.m_8963_().equals(_plr.f_19853_.m_46472_()) && _plr.m_8961_() != null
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
			});
			// This check works like the one in OnAlmostDeathProcedure but tests for ADVENTURE. An
			// entity in any other mode skips the whole block, including the food restore.
			if (new Object() {
				public boolean checkGamemode(Entity ent) {
					if (ent instanceof ServerPlayer _serverPlayer) {
						return _serverPlayer.f_8941_.m_9290_() == GameType.ADVENTURE;
					} else if (ent.f_19853_.m_5776_() && ent instanceof Player _plr) {
						return Minecraft.m_91087_().m_91403_().m_104949_(_plr.m_36316_().getId()) != null
								&& Minecraft.m_91087_().m_91403_().m_104949_(_plr.m_36316_().getId()).m_105325_() == GameType.ADVENTURE;
					}
					return false;
				}
			}.checkGamemode(entity)) {
				// Only a ServerPlayer has its mode set to SURVIVAL; any Player still gets the
				// ability and food changes below.
				if (entity instanceof ServerPlayer _player)
					_player.m_143403_(GameType.SURVIVAL);
				if (entity instanceof Player _player) {
					// Setting f_35934_ to true is followed by m_6885_. The task queued with 180
					// reverses both, so the flag lasts only until that task runs.
					_player.m_150110_().f_35934_ = true;
					_player.m_6885_();
				}
				// With the rule off, the food level is set to 20. With it on, the saved foodlevel
				// double is cast to int, so 17.0 gives 17. A missing capability uses whatever a
				// fresh PlayerVariables holds.
				if (!world.m_6106_().m_5470_().m_46207_(MarksDeathModModGameRules.PERSISTANT_FOOD_LEVEL)) {
					if (entity instanceof Player _player)
						_player.m_36324_()
								.m_38705_(20);
				} else {
					if (entity instanceof Player _player)
						_player.m_36324_()
								.m_38705_((int) (entity
										.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new MarksDeathModModVariables.PlayerVariables())).foodlevel);
				}
				// m_38717_ is called with 2 whichever food branch ran.
				if (entity instanceof Player _player)
					_player.m_36324_().m_38717_(2);
				// The lambda keeps the same entity reference, so the flag is reset on that object
				// whenever the task runs.
				MarksDeathModMod.queueServerWork(180, () -> {
					if (entity instanceof Player _player) {
						_player.m_150110_().f_35934_ = false;
						_player.m_6885_();
					}
				});
			}
		}
	}
}
