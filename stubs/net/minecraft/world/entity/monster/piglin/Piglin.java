// Stand-in for Minecraft's Piglin.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Piglin extends Mob {
	public Piglin(EntityType<? extends Piglin> type, Level level) {
		super(type, level);
	}
}
