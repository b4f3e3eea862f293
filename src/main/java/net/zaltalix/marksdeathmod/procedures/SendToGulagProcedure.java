/*
 * Acts on a respawned player, or on any entity passed to execute, but only when its variables have
 * isdead set. With the GULAG_ENABLED rule on, a ServerPlayer is moved to the Nether at x_last,
 * 128, z_last with its rotation kept. It is sent a game event, its abilities, one packet per
 * active effect and a level event, then put in ADVENTURE. With the rule off, isdead is cleared and
 * the variables are synced to the client.
 */
package net.zaltalix.marksdeathmod.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.zaltalix.marksdeathmod.init.MarksDeathModModGameRules;
import net.zaltalix.marksdeathmod.network.MarksDeathModModVariables;

/**
 * A player marked dead who respawns goes to the Nether roof at the fatal hit's x and z while the rule
 * gulagEnabled is on, and is freed when it is off.
 */
@Mod.EventBusSubscriber
public class SendToGulagProcedure {
	@SubscribeEvent
	public static void onPlayerRespawned(PlayerEvent.PlayerRespawnEvent event) {
		execute(event, event.getEntity().f_19853_, event.getEntity());
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// An entity without the capability gets fresh defaults, whose isdead is false, so the
		// method returns at once.
		MarksDeathModModVariables.PlayerVariables vars = entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MarksDeathModModVariables.PlayerVariables());
		if (!vars.isdead)
			return;
		// This method never clears isdead while the rule is on, so each later respawn of that
		// player repeats the move.
		if (world.m_6106_().m_5470_().m_46207_(MarksDeathModModGameRules.GULAG_ENABLED)) {
			// With the rule on, any other entity is left untouched and stays marked.
			if (entity instanceof ServerPlayer _player && !_player.f_19853_.m_5776_()) {
				ServerLevel nextLevel = _player.f_8924_.m_129880_(Level.f_46429_);
				if (nextLevel != null) {
					_player.f_8906_.m_9829_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132157_, 0));
					_player.m_8999_(nextLevel, vars.x_last, 128, vars.z_last, _player.m_146908_(), _player.m_146909_());
					_player.f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(_player.m_150110_()));
					for (MobEffectInstance _effectinstance : _player.m_21220_())
						_player.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(_player.m_19879_(), _effectinstance));
					_player.f_8906_.m_9829_(new ClientboundLevelEventPacket(1032, BlockPos.f_121853_, 0, false));
				}
				// This sits outside the null check: if no Nether level exists, the player is not
				// moved but still becomes ADVENTURE.
				_player.m_143403_(GameType.ADVENTURE);
			}
		} else {
			// Game type and position are left as the normal respawn set them.
			vars.isdead = false;
			vars.syncPlayerVariables(entity);
		}
	}
}
