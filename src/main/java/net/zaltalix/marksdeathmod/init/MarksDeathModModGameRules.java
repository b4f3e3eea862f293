/*
 * Defines two boolean game-rule keys, each built from true: gulagEnabled in MISC and
 * persistantFoodLevel in PLAYER, which both death procedures read.
 */
package net.zaltalix.marksdeathmod.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class MarksDeathModModGameRules {
	public static final GameRules.Key<GameRules.BooleanValue> GULAG_ENABLED = GameRules.m_46189_("gulagEnabled",
			GameRules.Category.MISC, GameRules.BooleanValue.m_46250_(true));
	public static final GameRules.Key<GameRules.BooleanValue> PERSISTANT_FOOD_LEVEL = GameRules
			.m_46189_("persistantFoodLevel", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
}
