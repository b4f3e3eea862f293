// Stand-in for Forge's SimpleChannel: a message sent to a player is encoded, decoded and handed to its
// handler on the client, when the client's player is that player.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;

import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraftforge.network.*;

public class SimpleChannel {
	private final Map<Class<?>, Consumer<Object>> messages = new HashMap<>();

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		// The index is ignored here; Forge uses it as the wire discriminator.
		messages.put(type, message -> {
			FriendlyByteBuf buffer = new FriendlyByteBuf();
			encoder.accept(type.cast(message), buffer);
			NetworkEvent.Context context = new NetworkEvent.Context();
			handler.accept(decoder.apply(buffer), () -> context);
		});
	}

	public void send(PacketDistributor.PacketTarget target, Object message) {
		var client = Minecraft.m_91087_().f_91074_;
		if (client != null && client.m_36316_().getId().equals(target.player().m_36316_().getId()))
			messages.get(message.getClass()).accept(message);
	}
}
