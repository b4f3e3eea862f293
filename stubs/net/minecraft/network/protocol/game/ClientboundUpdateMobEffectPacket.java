// Stand-in for Minecraft's ClientboundUpdateMobEffectPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.world.effect.*;

public class ClientboundUpdateMobEffectPacket {
	/**
	 * Ignores its arguments; Minecraft's packet records the effect's details.
	 */
	public ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance effect) {
	}
}
