// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

public class Blocks {
	public static final Block f_50016_ = new Block("air");
	public static final Block f_50752_ = new Block("bedrock");
	public static final Block f_50139_ = new Block("soul_torch");
	public static final Block f_50682_ = new Block("soul_lantern");
	public static final Block f_50684_ = new Block("soul_campfire");
}
