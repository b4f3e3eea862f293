// Stand-in for Minecraft's ClientPacketListener.
package net.minecraft.client.multiplayer;

import java.util.*;

public class ClientPacketListener extends HashMap<UUID, PlayerInfo> {
	/**
	 * Lookups see only entries put in by hand; Minecraft's listener fills them from server
	 * packets.
	 */
	public PlayerInfo m_104949_(UUID id) {
		return get(id);
	}
}
