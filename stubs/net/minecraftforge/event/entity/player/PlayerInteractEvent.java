// Stand-in for Forge's PlayerInteractEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class PlayerInteractEvent extends PlayerEvent {
	private final InteractionHand hand;

	public PlayerInteractEvent(Player player, InteractionHand hand) {
		super(player);
		this.hand = hand;
	}

	public InteractionHand getHand() {
		return hand;
	}

	public Level getLevel() {
		return getEntity().f_19853_;
	}

	/**
	 * Not cancelable here, unlike Forge's; no hit face or vector either.
	 */
	public static class RightClickBlock extends PlayerInteractEvent {
		private final BlockPos pos;

		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos) {
			super(player, hand);
			this.pos = pos;
		}

		public BlockPos getPos() {
			return pos;
		}
	}

	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(Player player, InteractionHand hand) {
			super(player, hand);
		}
	}
}
