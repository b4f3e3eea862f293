/*
 * Declares a DeferredRegister of world-generation Feature types under the namespace
 * marks_death_mod, with two entries built from the NetherRoofFeature and NetherRoofHolesFeature
 * constructors.
 */
package net.zaltalix.marksdeathmod.init;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.zaltalix.marksdeathmod.world.features.NetherRoofFeature;
import net.zaltalix.marksdeathmod.world.features.NetherRoofHolesFeature;

@Mod.EventBusSubscriber
public class MarksDeathModModFeatures {
	public static final DeferredRegister<Feature<?>> REGISTRY = DeferredRegister
			.create(ForgeRegistries.FEATURES, "marks_death_mod");
	/**
	 * The constructor references are passed as suppliers, so no feature instance is created when
	 * this class loads.
	 */
	public static final RegistryObject<Feature<?>> NETHER_ROOF = REGISTRY.register("nether_roof",
			NetherRoofFeature::new);
	public static final RegistryObject<Feature<?>> NETHER_ROOF_HOLES = REGISTRY.register("nether_roof_holes",
			NetherRoofHolesFeature::new);
}
