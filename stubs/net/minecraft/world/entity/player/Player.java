// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;

import com.mojang.authlib.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.food.*;
import net.minecraft.world.level.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.player.*;

public class Player extends LivingEntity {
	private final GameProfile profile;
	private final FoodData foodData = new FoodData();
	private final Abilities abilities = new Abilities();
	public final List<Component> messages = new ArrayList<>();

	public Player(Level level, GameProfile profile) {
		super(null, level);
		this.profile = profile;
	}

	public void rightClickBlock(BlockPos pos) {
		for (InteractionHand hand : InteractionHand.values())
			MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos));
	}

	public void rightClickItem() {
		for (InteractionHand hand : InteractionHand.values())
			MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand));
	}

	public FoodData m_36324_() {
		return foodData;
	}

	public GameProfile m_36316_() {
		return profile;
	}

	public Abilities m_150110_() {
		return abilities;
	}

	public void m_6885_() {
	}

	/**
	 * Stores the message and ignores actionBar, where Minecraft's server player sends it to the
	 * client.
	 */
	public void m_5661_(Component message, boolean actionBar) {
		messages.add(message);
	}
}
