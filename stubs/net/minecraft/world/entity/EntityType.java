// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.piglin.*;

public class EntityType<T> {
	public static final EntityType<Piglin> f_20511_ = new EntityType<>();
	public static final EntityType<PiglinBrute> f_20512_ = new EntityType<>();
	public static final EntityType<ZombifiedPiglin> f_20531_ = new EntityType<>();
}
