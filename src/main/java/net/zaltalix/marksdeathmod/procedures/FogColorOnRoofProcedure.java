/*
 * Recolours client fog while it is being computed. computeFogColor reads the client level's
 * dimension, the camera's entity and that entity's y value, then hands them to execute. execute
 * overwrites red, green and blue only for a dead-marked entity high in the Nether.
 */
package net.zaltalix.marksdeathmod.procedures;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.zaltalix.marksdeathmod.network.MarksDeathModModVariables;

@Mod.EventBusSubscriber({Dist.CLIENT})
public class FogColorOnRoofProcedure {
	@SubscribeEvent
	public static void computeFogColor(ViewportEvent.ComputeFogColor event) {
		// If the client level or the camera entity is null, the calls below throw, and the empty
		// catch leaves the fog colour as it was.
		try {
			ClientLevel _clevel = Minecraft.m_91087_().f_91073_;
			Entity entity = event.getCamera().m_90592_();
			execute(null, entity.m_20186_(), _clevel.m_46472_(), entity, event);
		} catch (Exception e) {
		}
	}

	// This is the entry point for callers without an event; it forwards to the private overload
	// with a null event.
	public static void execute(double y, ResourceKey<Level> dim, Entity entity, ViewportEvent viewport) {
		execute(null, y, dim, entity, viewport);
	}

	private static void execute(@Nullable Event event, double y, ResourceKey<Level> dim, Entity entity,
			ViewportEvent viewport) {
		if (dim == null || entity == null || viewport == null)
			return;
		// Tints fog only for a player marked dead who is in the Nether at height
		// 127 or above; a missing capability reads as not dead.
		if (dim == Level.f_46429_
				&& (entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MarksDeathModModVariables.PlayerVariables())).isdead
				&& y >= 127) {
			// Other ViewportEvent subtypes can arrive through the public overload; they pass the
			// checks above but are left untouched.
			if (viewport instanceof ViewportEvent.ComputeFogColor fogColor) {
				fogColor.setRed(1f);
				fogColor.setGreen(0.98039216f);
				fogColor.setBlue(0.98039216f);
			}
		}
	}
}
