/*
 * At the end of each player tick, for a player in the Nether with isdead set, it raises tick_step
 * until the value reaches 2400. At that point it resets tick_step to 0 and spawns piglin-family
 * mobs at height 128, offset around the player's x and z. Every change to tick_step is passed to
 * syncPlayerVariables.
 */
package net.zaltalix.marksdeathmod.procedures;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.zaltalix.marksdeathmod.network.MarksDeathModModVariables;

/**
 * Runs at the end of every player tick. While a player is dead in the Nether, this builds up
 * tick_step and, once it reaches 2400, spawns piglin-type mobs near them.
 */
@Mod.EventBusSubscriber
public class SpawnMobsOnRoofProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase acts, so each tick adds to the counter once instead of twice.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.f_19853_, event.player.m_20185_(), event.player.m_20189_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, double x, double z, Entity entity) {
		execute(null, world, x, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double z, Entity entity) {
		if (entity == null)
			return;
		double piglin = 0;
		if ((entity.f_19853_.m_46472_() == Level.f_46429_) && ((entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MarksDeathModModVariables.PlayerVariables())).isdead)) {
			// The check comes before the increment. Adding 2 per tick from 0 reaches 2400 after
			// 1200 ticks, and adding 1 per tick takes 2400 ticks.
			if (((entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MarksDeathModModVariables.PlayerVariables())).tick_step >= 2400)) {
				entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.tick_step = 0;
					capability.syncPlayerVariables(entity);
				});
				// The bound is drawn anew by m_216271_ on every check of the loop condition, so
				// the number of spawns is not set by one single draw.
				for (int index0 = 0; index0 < Mth.m_216271_(RandomSource.m_216327_(), 1, 4); index0++) {
					// The roll picks the mob. Values up to 16 give a PiglinBrute, up to 48 a
					// Piglin, and any higher value a ZombifiedPiglin; a roll of 30 gives a Piglin.
					piglin = Mth.m_216271_(RandomSource.m_216327_(), 8, 108);
					if (piglin <= 16) {
						// Spawning needs a ServerLevel; otherwise the roll is made and nothing
						// spawns. Each mob gets x and z offsets from m_216271_(-32, 32), a random
						// rotation of up to 360, and m_6518_ with MOB_SUMMONED before m_7967_ adds
						// it.
						if (world instanceof ServerLevel _level) {
							Entity entityToSpawn = new PiglinBrute(EntityType.f_20512_, _level);
							entityToSpawn.m_7678_(x + Mth.m_216271_(RandomSource.m_216327_(), -32, 32), 128, z + Mth.m_216271_(RandomSource.m_216327_(), -32, 32), world.m_213780_().m_188501_() * 360, 0);
							if (entityToSpawn instanceof Mob _mobToSpawn)
								_mobToSpawn.m_6518_(_level, world.m_6436_(entityToSpawn.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
							world.m_7967_(entityToSpawn);
						}
					} else if (piglin <= 48) {
						if (world instanceof ServerLevel _level) {
							Entity entityToSpawn = new Piglin(EntityType.f_20511_, _level);
							entityToSpawn.m_7678_(x + Mth.m_216271_(RandomSource.m_216327_(), -32, 32), 128, z + Mth.m_216271_(RandomSource.m_216327_(), -32, 32), world.m_213780_().m_188501_() * 360, 0);
							if (entityToSpawn instanceof Mob _mobToSpawn)
								_mobToSpawn.m_6518_(_level, world.m_6436_(entityToSpawn.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
							world.m_7967_(entityToSpawn);
						}
					} else {
						if (world instanceof ServerLevel _level) {
							Entity entityToSpawn = new ZombifiedPiglin(EntityType.f_20531_, _level);
							entityToSpawn.m_7678_(x + Mth.m_216271_(RandomSource.m_216327_(), -32, 32), 128, z + Mth.m_216271_(RandomSource.m_216327_(), -32, 32), world.m_213780_().m_188501_() * 360, 0);
							if (entityToSpawn instanceof Mob _mobToSpawn)
								_mobToSpawn.m_6518_(_level, world.m_6436_(entityToSpawn.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
							world.m_7967_(entityToSpawn);
						}
					}
				}
			} else {
				{
					// The step is 2 divided by m_216271_(1, 2): a draw of 1 adds 2 and a draw of 2
					// adds 1. The new value is stored only if the capability is present.
					double _setval = ((entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MarksDeathModModVariables.PlayerVariables())).tick_step + ((double) 2 / Mth.m_216271_(RandomSource.m_216327_(), 1, 2)));
					entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.tick_step = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
