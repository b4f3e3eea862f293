// Stand-in for Minecraft's server: an overworld and a Nether sharing one level data, players joining and
// respawning (a new player, then Forge's clone and respawn events), and a tick posting Forge's tick events.
package net.minecraft.server;

import java.util.*;

import com.mojang.authlib.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.*;

public class MinecraftServer {
	private final LevelData levelData = new LevelData(new GameRules());
	private final List<ServerLevel> levels = List.of(new ServerLevel(Level.f_46428_, levelData), new ServerLevel(Level.f_46429_, levelData));

	public ServerLevel m_129880_(ResourceKey<Level> dimension) {
		return levels.stream().filter(level -> level.m_46472_() == dimension).findFirst().orElse(null);
	}

	public ServerPlayer join(GameProfile profile) {
		ServerPlayer player = new ServerPlayer(this, levels.get(0), profile);
		player.m_6021_(levelData.m_6789_(), levelData.m_6527_(), levelData.m_6526_());
		levels.get(0).m_7967_(player);
		return player;
	}

	public ServerPlayer respawn(ServerPlayer old) {
		old.f_19853_.entities.remove(old);
		old.invalidateCaps();
		ServerPlayer player = join(old.m_36316_());
		player.m_143403_(old.f_8941_.m_9290_());
		if ((player.respawnPosition = old.respawnPosition) != null)
			player.m_6021_(old.respawnPosition.m_123341_(), old.respawnPosition.m_123342_(), old.respawnPosition.m_123343_());
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
		return player;
	}

	/**
	 * Posts the events but ticks nothing itself. Each player's START and END come back to back
	 * with no player or level tick between them, unlike Minecraft's server.
	 */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		for (ServerLevel level : levels)
			for (Entity entity : List.copyOf(level.entities))
				for (TickEvent.Phase phase : TickEvent.Phase.values())
					if (entity instanceof ServerPlayer player)
						MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}
}
