// Stand-in for Minecraft's client: its level and player.
package net.minecraft.client;

import net.minecraft.client.multiplayer.*;
import net.minecraft.world.entity.player.*;

public class Minecraft {
	/**
	 * Made when the class loads, not at game startup as in Minecraft.
	 */
	private static final Minecraft instance = new Minecraft();
	private final ClientPacketListener connection = new ClientPacketListener();
	public ClientLevel f_91073_;
	public Player f_91074_;

	public static Minecraft m_91087_() {
		return instance;
	}

	public ClientPacketListener m_91403_() {
		return connection;
	}
}
