// Stand-in for Forge's DeferredRegister: its entries are made and put in the registry once it is registered
// on the mod bus.
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.*;

import net.minecraft.resources.*;
import net.minecraftforge.eventbus.api.*;

public class DeferredRegister<T> {
	private final IForgeRegistry<T> registry;
	private final String modid;
	private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

	private DeferredRegister(IForgeRegistry<T> registry, String modid) {
		this.registry = registry;
		this.modid = modid;
	}

	public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
		return new DeferredRegister<>(registry, modid);
	}

	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		entries.put(name, supplier);
		return new RegistryObject<>();
	}

	public void register(IEventBus bus) {
		// Ignores bus, registering now; Forge defers to the registry event.
		entries.forEach((name, supplier) -> registry.register(new ResourceLocation(modid, name), supplier.get()));
	}
}
