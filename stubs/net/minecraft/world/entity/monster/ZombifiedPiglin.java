// Stand-in for Minecraft's ZombifiedPiglin.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class ZombifiedPiglin extends Mob {
	public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) {
		super(type, level);
	}
}
