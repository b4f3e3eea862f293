// Stand-in for Minecraft's ServerPlayer: connection, game mode, respawn point (none: the level's spawn) and
// teleport across dimensions.
package net.minecraft.server.level;

import com.mojang.authlib.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.network.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends Player {
	public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
	public final MinecraftServer f_8924_;
	public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
	public BlockPos respawnPosition;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		f_8924_ = server;
	}

	public ResourceKey<Level> m_8963_() {
		return Level.f_46428_;
	}

	public BlockPos m_8961_() {
		return respawnPosition;
	}

	public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		f_19853_.entities.remove(this);
		f_19853_ = level;
		level.m_7967_(this);
		m_7678_(x, y, z, yRot, xRot);
	}

	/**
	 * Always returns true and notifies no one, unlike Minecraft, which returns false when the mode
	 * is unchanged.
	 */
	public boolean m_143403_(GameType gameType) {
		f_8941_.gameType = gameType;
		return true;
	}
}
