// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.living.*;

public class LivingEntity extends Entity {
	public float health = 20;
	public ItemStack mainHand = ItemStack.f_41583_;

	public LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	public boolean hurt(float amount) {
		LivingHurtEvent event = new LivingHurtEvent(this, amount);
		if (MinecraftForge.EVENT_BUS.post(event))
			return false;
		health -= event.getAmount();
		if (health <= 0)
			MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
		return true;
	}

	public float m_21223_() {
		return health;
	}

	public ItemStack m_21205_() {
		return mainHand;
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * Always empty, unlike Minecraft, which returns the active effects.
	 */
	public Collection<MobEffectInstance> m_21220_() {
		return List.of();
	}

	public InteractionHand m_7655_() {
		return InteractionHand.MAIN_HAND;
	}
}
