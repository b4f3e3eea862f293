// Stand-in for Minecraft's PiglinBrute.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class PiglinBrute extends Mob {
	public PiglinBrute(EntityType<? extends PiglinBrute> type, Level level) {
		super(type, level);
	}
}
