package net.zaltalix.marksdeathmod.world.features;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Puts a soul lantern on top of the Nether roof (y 128) where y 127 is bedrock and y 128 is air, so a dead
 * player on the roof has a way out. Only the origin's x and z are used: the roof's heights are fixed.
 */
public class NetherRoofFeature extends Feature<NoneFeatureConfiguration> {
	public NetherRoofFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		BlockPos top = new BlockPos(context.m_159777_().m_123341_(), 128, context.m_159777_().m_123343_());
		// Nothing is placed unless both hold: air at 128 keeps existing blocks, and bedrock at 127
		// limits it to chunks with a roof.
		if (!context.m_159774_().m_8055_(top).m_60713_(Blocks.f_50016_)
				|| !context.m_159774_().m_8055_(new BlockPos(top.m_123341_(), 127, top.m_123343_())).m_60713_(Blocks.f_50752_))
			return false;
		return context.m_159774_().m_7731_(top, Blocks.f_50682_.m_49966_(), 2);
	}
}
