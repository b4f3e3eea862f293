package net.zaltalix.marksdeathmod.world.features;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Clears the Nether roof's bedrock (y 123 to 127) in one column, making a hole. Only the origin's x and z
 * are used: the roof's heights are fixed.
 */
public class NetherRoofHolesFeature extends Feature<NoneFeatureConfiguration> {
	public NetherRoofHolesFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		// Five layers, 123 to 127, are set to air whether or not bedrock is there, and true is
		// returned even if nothing changed.
		for (int y = 123; y <= 127; y++)
			context.m_159774_().m_7731_(new BlockPos(context.m_159777_().m_123341_(), y, context.m_159777_().m_123343_()),
					Blocks.f_50016_.m_49966_(), 2);
		return true;
	}
}
