/*
 * On an item right-click where the item from m_21205_ is Items.f_42686_, it logs respawn
 * coordinates through the mod logger. On the server side it also sends the player isdead and
 * tick_step. The coordinates use the same respawn-or-level-spawn choice as ResetDeathProcedure's
 * teleport.
 */
package net.zaltalix.marksdeathmod.procedures;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.zaltalix.marksdeathmod.MarksDeathModMod;
import net.zaltalix.marksdeathmod.network.MarksDeathModModVariables;

/**
 * Debug handler: right-clicking with a nether star in the main hand logs the respawn
 * coordinates and shows the player the isdead and tick_step values.
 */
@Mod.EventBusSubscriber
public class TestProcedure {
	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		// Same per-hand filter as in ResetDeathProcedure, so one click logs once.
		if (event.getHand() != event.getEntity().m_7655_())
			return;

		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// Entities that are not LivingEntity compare ItemStack.f_41583_'s item instead.
		if (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() == Items.f_42686_)) {
			// Each coordinate falls back to 0 for a non-server player, so a client-side call logs
			// "Respawn: 0, 0, 0".
			MarksDeathModMod.LOGGER.info(("Respawn: " + (entity instanceof ServerPlayer _player ? !_player.f_19853_.m_5776_() ? _player.m_8963_().equals(_player.f_19853_.m_46472_()) && _player.m_8961_() != null ? _player.m_8961_().m_123341_() : _player.f_19853_.m_6106_().m_6789_() : 0 : 0) + ", "
					+ (entity instanceof ServerPlayer _player ? !_player.f_19853_.m_5776_() ? _player.m_8963_().equals(_player.f_19853_.m_46472_()) && _player.m_8961_() != null ? _player.m_8961_().m_123342_() : _player.f_19853_.m_6106_().m_6527_() : 0 : 0) + ", "
					+ (entity instanceof ServerPlayer _player ? !_player.f_19853_.m_5776_() ? _player.m_8963_().equals(_player.f_19853_.m_46472_()) && _player.m_8961_() != null ? _player.m_8961_().m_123343_() : _player.f_19853_.m_6106_().m_6526_() : 0 : 0)));
			// Each value is read with a separate capability lookup, and a fresh PlayerVariables is
			// used when the capability is absent.
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_(("Dead: " + ((entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MarksDeathModModVariables.PlayerVariables())).isdead) + ", Tick Step: " + ((entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MarksDeathModModVariables.PlayerVariables())).tick_step))), false);
		}
	}
}
