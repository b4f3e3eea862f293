// Stand-in for Minecraft's player connection: keeps what it is sent.
package net.minecraft.server.network;

import java.util.*;

import net.minecraft.server.level.*;

public class ServerGamePacketListenerImpl {
	public final List<Object> sent = new ArrayList<>();
	private final ServerPlayer player;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	/**
	 * Records the packet in sent instead of sending it to the client.
	 */
	public void m_9829_(Object packet) {
		sent.add(packet);
	}

	public void m_9774_(double x, double y, double z, float yRot, float xRot) {
		player.m_7678_(x, y, z, yRot, xRot);
	}
}
