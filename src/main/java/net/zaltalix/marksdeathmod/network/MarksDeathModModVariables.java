/*
 * Gives each Player entity a capability holding five variables, carries them over when the player
 * is cloned, and mirrors them to the client. Attach adds a fresh provider per player. On a clone
 * the old player's values are copied into the new one, and on respawn the server sends the whole
 * set to that player's client as a PlayerVariablesSyncMessage. The message writes the fields in a
 * fixed order and reads them back in the same order. Its handler copies them into the client
 * player's capability on the client's main thread.
 */
package net.zaltalix.marksdeathmod.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.zaltalix.marksdeathmod.MarksDeathModMod;

@Mod.EventBusSubscriber
public class MarksDeathModModVariables {
	/**
	 * The anonymous CapabilityToken subclass carries the PlayerVariables type, which
	 * CapabilityManager uses to find the capability.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {
	});

	@SubscribeEvent
	public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
		if (event.getObject() instanceof Player)
			event.addCapability(new ResourceLocation(MarksDeathModMod.MODID, "player_variables"), new PlayerVariablesProvider());
	}

	// The old player's capabilities are invalid by now: revived to be read, then invalidated again.
	@SubscribeEvent
	public static void clonePlayer(PlayerEvent.Clone event) {
		event.getOriginal().reviveCaps();
		// Copies only when both the old and the new player have the capability; otherwise the new
		// player keeps the defaults, false and zeros.
		event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(original -> event.getEntity()
				.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(clone -> clone.copyFrom(original)));
		event.getOriginal().invalidateCaps();
	}

	// The client's new player starts with fresh variables.
	@SubscribeEvent
	public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
		event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null)
				.ifPresent(capability -> capability.syncPlayerVariables(event.getEntity()));
	}

	private static class PlayerVariablesProvider implements ICapabilityProvider {
		private final PlayerVariables playerVariables = new PlayerVariables();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored, so every side gets the same instance; any other
			// capability gives empty.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}
	}

	/**
	 * Changes to these fields stay on the server until syncPlayerVariables is called. A new field
	 * must be added to copyFrom, buffer and the reading constructor, keeping buffer's order.
	 */
	public static class PlayerVariables {
		public boolean isdead = false;
		public double x_last = 0;
		public double z_last = 0;
		public double tick_step = 0;
		public double foodlevel = 0;

		public void syncPlayerVariables(Entity entity) {
			// Does nothing for any other entity, such as a client-side player.
			if (entity instanceof ServerPlayer serverPlayer)
				MarksDeathModMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
						new PlayerVariablesSyncMessage(this));
		}

		private void copyFrom(PlayerVariables other) {
			isdead = other.isdead;
			x_last = other.x_last;
			z_last = other.z_last;
			tick_step = other.tick_step;
			foodlevel = other.foodlevel;
		}
	}

	public static class PlayerVariablesSyncMessage {
		private final PlayerVariables data;

		/**
		 * Reads in buffer's order, one boolean then four doubles: 1 + 4 × 8 = 33 bytes.
		 */
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			data = new PlayerVariables();
			data.isdead = buffer.readBoolean();
			data.x_last = buffer.readDouble();
			data.z_last = buffer.readDouble();
			data.tick_step = buffer.readDouble();
			data.foodlevel = buffer.readDouble();
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			// Keeps the given object itself, not a copy.
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.data.isdead);
			buffer.writeDouble(message.data.x_last);
			buffer.writeDouble(message.data.z_last);
			buffer.writeDouble(message.data.tick_step);
			buffer.writeDouble(message.data.foodlevel);
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// enqueueWork moves the copy onto the client's main thread. The target is the player
			// in Minecraft's f_91074_, and nothing is copied if it lacks the capability.
			context.enqueueWork(() -> Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null)
					.ifPresent(variables -> variables.copyFrom(message.data)));
			context.setPacketHandled(true);
		}
	}
}
