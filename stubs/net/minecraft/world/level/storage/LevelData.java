// Stand-in for Minecraft's LevelData.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.*;

public class LevelData {
	public int xSpawn, ySpawn = 64, zSpawn;
	private final GameRules gameRules;

	public LevelData(GameRules gameRules) {
		this.gameRules = gameRules;
	}

	public int m_6789_() {
		return xSpawn;
	}

	public int m_6527_() {
		return ySpawn;
	}

	public int m_6526_() {
		return zSpawn;
	}

	public GameRules m_5470_() {
		return gameRules;
	}
}
