/*
 * Sets the mod up and runs delayed server work. The constructor registers this instance on Forge's
 * game bus so tick hears server ticks, hands MarksDeathModModFeatures.REGISTRY to the mod bus, and
 * registers the variables sync message as id 0 on PACKET_HANDLER. queueServerWork adds an action
 * with a tick count to workQueue. At the end of each server tick every entry counts down by one,
 * and those that reach zero are removed and then run.
 */
package net.zaltalix.marksdeathmod;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.zaltalix.marksdeathmod.init.MarksDeathModModFeatures;
import net.zaltalix.marksdeathmod.network.MarksDeathModModVariables.PlayerVariablesSyncMessage;

@Mod("marks_death_mod")
public class MarksDeathModMod {
	public static final Logger LOGGER = LogManager.getLogger(MarksDeathModMod.class);
	public static final String MODID = "marks_death_mod";
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both version predicates accept only a peer reporting "1", so a client and server whose
	 * channel versions differ are refused.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID),
			() -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	// Work and the server ticks left before it runs.
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	public MarksDeathModMod() {
		MinecraftForge.EVENT_BUS.register(this);
		MarksDeathModModFeatures.REGISTRY.register(FMLJavaModLoadingContext.get().getModEventBus());
		PACKET_HANDLER.registerMessage(0, PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer,
				PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	/**
	 * tick must be at least 1. A value of 1 runs at the first END pass after queueing, while 0
	 * drops to -1 on that pass and never matches zero.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
			workQueue.forEach(work -> {
				work.setValue(work.getValue() - 1);
				if (work.getValue() == 0)
					actions.add(work);
			});
			workQueue.removeAll(actions);
			// Runs after the count-down pass and the removal, so work that an action queues is
			// first counted on the next tick.
			actions.forEach(work -> work.getKey().run());
		}
	}
}
