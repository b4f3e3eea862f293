// Stand-in for Minecraft's ClientboundPlayerAbilitiesPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.player.*;

public class ClientboundPlayerAbilitiesPacket {
	/**
	 * Copies nothing; Minecraft's packet copies the abilities' flags and speeds.
	 */
	public ClientboundPlayerAbilitiesPacket(Abilities abilities) {
	}
}
