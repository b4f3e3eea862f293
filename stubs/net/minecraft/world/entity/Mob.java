// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.level.*;

public class Mob extends LivingEntity {
	public Mob(EntityType<?> type, Level level) {
		super(type, level);
	}

	/**
	 * Empty, unlike Minecraft's spawn setup.
	 */
	public void m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType reason, Object spawnData, Object tag) {
	}
}
