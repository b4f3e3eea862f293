// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.world.level.levelgen.feature.*;

/**
 * Starts empty, unlike Forge's registry of vanilla features.
 */
public class ForgeRegistries {
	public static final IForgeRegistry<Feature<?>> FEATURES = new IForgeRegistry<>();
}
