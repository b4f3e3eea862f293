// Stand-in for Forge's IForgeRegistry (a class here).
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.*;

/**
 * Accepts entries at any time, unlike Forge's, which locks after registration.
 */
public class IForgeRegistry<V> {
	private final Map<ResourceLocation, V> entries = new HashMap<>();

	public void register(ResourceLocation key, V value) {
		entries.put(key, value);
	}

	public V getValue(ResourceLocation key) {
		return entries.get(key);
	}
}
