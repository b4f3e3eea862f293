/*
 * Handles a block right-click by a player in the Nether whose isdead flag is set. If the clicked
 * block is one of three listed types, it clears and syncs the flag, then moves a server player to
 * the level for key f_46428_. After a delay of 10 it teleports the player to their respawn
 * position or the world spawn. If the player was in adventure mode, it also switches them to
 * survival, resets the food value, and sets ability flag f_35934_ for a delay of 180. The public
 * overload passes a null event to the private method, which holds all the logic.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.zaltalix.marksdeathmod.MarksDeathModMod;
import net.zaltalix.marksdeathmod.init.MarksDeathModModGameRules;
import net.zaltalix.marksdeathmod.network.MarksDeathModModVariables;

/**
 * Runs on the Forge event bus for every right-click on a block; the procedure only acts for a
 * player flagged dead in the Nether.
 */
@Mod.EventBusSubscriber
public class ResetDeathProcedure {
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		// Forge fires RightClickBlock once per hand, and only the call whose hand equals the
		// player's m_7655_ value goes on, so one click acts once.
		if (event.getHand() != event.getEntity().m_7655_())
			return;

		// Block coordinates become doubles here and are rebuilt into the same BlockPos for each
		// block-type test.
		execute(event, event.getLevel(), event.getPos().m_123341_(), event.getPos().m_123342_(), event.getPos().m_123343_(), event.getEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// All three conditions must hold: the entity is in the Nether, its isdead flag is set,
		// and the clicked block is one of the three listed block types. A missing capability falls
		// back to a fresh PlayerVariables, whose isdead is read instead.
		if ((entity.f_19853_.m_46472_() == Level.f_46429_) && ((entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MarksDeathModModVariables.PlayerVariables())).isdead)
				&& ((world.m_8055_(new BlockPos(x, y, z))).m_60734_() == Blocks.f_50139_ || (world.m_8055_(new BlockPos(x, y, z))).m_60734_() == Blocks.f_50684_ || (world.m_8055_(new BlockPos(x, y, z))).m_60734_() == Blocks.f_50682_)) {
			// isdead is cleared before anything else, so a second click on a listed block no
			// longer passes the check above.
			entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.isdead = false;
				capability.syncPlayerVariables(entity);
			});
			if (entity instanceof ServerPlayer _player) {
				// The level change runs only on the server. If the player is already in the
				// destination level, the return leaves execute entirely, so the delayed teleport
				// and game-mode handling are skipped as well.
				if (!_player.f_19853_.m_5776_()) {
					ResourceKey<Level> destinationType = Level.f_46428_;
					if (_player.f_19853_.m_46472_() == destinationType)
						return;
					// When m_129880_ yields null, the move is skipped but the teleport and
					// game-mode steps below still run.
					ServerLevel nextLevel = _player.f_8924_.m_129880_(destinationType);
					if (nextLevel != null) {
						// The game event packet is sent before m_8999_ moves the player. The
						// abilities, each active effect and level event 1032 are re-sent after the
						// move.
						_player.f_8906_.m_9829_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132157_, 0));
						_player.m_8999_(nextLevel, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), _player.m_146908_(), _player.m_146909_());
						_player.f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(_player.m_150110_()));
						for (MobEffectInstance _effectinstance : _player.m_21220_())
							_player.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(_player.m_19879_(), _effectinstance));
						_player.f_8906_.m_9829_(new ClientboundLevelEventPacket(1032, BlockPos.f_121853_, 0, false));
					}
				}
			}
			// The coordinates are worked out when the queued task runs, so f_19853_ is then the
			// level the player is in after the move. The respawn position m_8961_ is used only if
			// m_8963_ equals that level's key and m_8961_ is non-null. Otherwise the level data's
			// spawn values are used, and non-server entities get 0. Example: respawn (100, 64,
			// -20) in the current level teleports to (100, 64, -20).
			MarksDeathModMod.queueServerWork(10, () -> {
				entity.m_6021_(entity instanceof ServerPlayer _player ? !_player.f_19853_.m_5776_() ? _player.m_8963_().equals(_player.f_19853_.m_46472_()) && _player.m_8961_() != null ? _player.m_8961_().m_123341_() : _player.f_19853_.m_6106_().m_6789_() : 0 : 0,
						entity instanceof ServerPlayer _player ? !_player.f_19853_.m_5776_() ? _player.m_8963_().equals(_player.f_19853_.m_46472_()) && _player.m_8961_() != null ? _player.m_8961_().m_123342_() : _player.f_19853_.m_6106_().m_6527_() : 0 : 0,
						entity instanceof ServerPlayer _player ? !_player.f_19853_.m_5776_() ? _player.m_8963_().equals(_player.f_19853_.m_46472_()) && _player.m_8961_() != null ? _player.m_8961_().m_123343_() : _player.f_19853_.m_6106_().m_6526_() : 0 : 0);
				// Server players also get the same three coordinates, plus the entity's m_146908_
				// and m_146909_, through f_8906_.m_9774_.
				if (entity instanceof ServerPlayer _serverPlayer)
					_serverPlayer.f_8906_.m_9774_(entity instanceof ServerPlayer _player ? !_player.f_19853_.m_5776_() ? _player.m_8963_().equals(_player.f_19853_.m_46472_()) && _player.m_8961_() != null ? _player.m_8961_().m_123341_() : _player.f_19853_.m_6106_().m_6789_() : 0 : 0,
							entity instanceof ServerPlayer _player ? !_player.f_19853_.m_5776_() ? _player.m_8963_().equals(_player.f_19853_.m_46472_()) && _player.m_8961_() != null ? _player.m_8961_().m_123342_() : _player.f_19853_.m_6106_().m_6527_() : 0 : 0,
							entity instanceof ServerPlayer _player ? !_player.f_19853_.m_5776_() ? _player.m_8963_().equals(_player.f_19853_.m_46472_()) && _player.m_8961_() != null ? _player.m_8961_().m_123343_() : _player.f_19853_.m_6106_().m_6526_() : 0 : 0, entity.m_146908_(), entity.m_146909_());
			});
			// On the server the helper compares f_8941_'s game type with ADVENTURE. On a client it
			// looks the player up by profile id in m_91403_'s list, where a missing entry gives
			// false. Any other entity gives false.
			if (new Object() {
				public boolean checkGamemode(Entity _ent) {
					if (_ent instanceof ServerPlayer _serverPlayer)
						return _serverPlayer.f_8941_.m_9290_() == GameType.ADVENTURE;
					else if (_ent.f_19853_.m_5776_() && _ent instanceof Player _player)
						return Minecraft.m_91087_().m_91403_().m_104949_(_player.m_36316_().getId()) != null && Minecraft.m_91087_().m_91403_().m_104949_(_player.m_36316_().getId()).m_105325_() == GameType.ADVENTURE;
					return false;
				}
			}.checkGamemode(entity)) {
				// Everything in this block runs only for adventure mode, so players in other modes
				// keep their mode, food and abilities.
				if (entity instanceof ServerPlayer _player)
					_player.m_143403_(GameType.SURVIVAL);
				if (entity instanceof Player _player) {
					// m_6885_ follows each change to f_35934_, here and in the task queued with
					// 180, which sets the flag back to false.
					_player.m_150110_().f_35934_ = true;
					_player.m_6885_();
				}
				// The saved foodlevel double is cast to int and truncated, so 17.9 becomes 17.
				if (world.m_6106_().m_5470_().m_46207_(MarksDeathModModGameRules.PERSISTANT_FOOD_LEVEL)) {
					if (entity instanceof Player _player)
						_player.m_36324_().m_38705_((int) ((entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MarksDeathModModVariables.PlayerVariables())).foodlevel));
				} else {
					if (entity instanceof Player _player)
						_player.m_36324_().m_38705_(20);
				}
				// m_38717_(2) applies whichever game-rule branch ran.
				if (entity instanceof Player _player)
					_player.m_36324_().m_38717_(2);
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
