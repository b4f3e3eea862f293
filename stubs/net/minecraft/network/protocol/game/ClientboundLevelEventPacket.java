// Stand-in for Minecraft's ClientboundLevelEventPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.*;

public class ClientboundLevelEventPacket {
	/**
	 * Ignores its arguments; Minecraft's packet keeps them for the client.
	 */
	public ClientboundLevelEventPacket(int type, BlockPos pos, int data, boolean global) {
	}
}
