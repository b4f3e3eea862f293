// Stand-in for Minecraft's ClientboundGameEventPacket.
package net.minecraft.network.protocol.game;


public class ClientboundGameEventPacket {
	public static final Type f_132157_ = new Type();

	/**
	 * Ignores both arguments; Minecraft's packet stores them to send.
	 */
	public ClientboundGameEventPacket(Type type, float param) {
	}

	public static class Type {
	}
}
