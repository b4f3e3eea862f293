// Stand-in for Forge's mod loader: for each folder holding a META-INF/mods.toml, constructs its @Mod class, then
// registers, initialised, every @Mod.EventBusSubscriber class of that mod's package on the bus it names.
package net.minecraftforge.fml;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import net.minecraftforge.common.*;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.javafmlmod.*;

public class ModLoader {
	public static void loadMods() throws Exception {
		ClassLoader loader = ModLoader.class.getClassLoader();
		for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
			Path root = Path.of(modsToml.toURI()).getParent().getParent();
			List<String> classes;
			try (Stream<Path> files = Files.walk(root)) {
				classes = files.map(file -> root.relativize(file).toString()).filter(file -> file.endsWith(".class"))
						.map(file -> file.replace(".class", "").replace('/', '.')).sorted().toList();
			}
			for (String mod : classes)
				if (Class.forName(mod, false, loader).isAnnotationPresent(Mod.class)) {
					Class.forName(mod, false, loader).getConstructor().newInstance();
					for (String name : classes) {
						// The subscriber's Dist list is ignored; Forge registers only on the
						// listed sides.
						Mod.EventBusSubscriber subscriber = Class.forName(name, false, loader).getAnnotation(Mod.EventBusSubscriber.class);
						if (subscriber != null && name.startsWith(mod.substring(0, mod.lastIndexOf('.') + 1)))
							(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus()
									: MinecraftForge.EVENT_BUS).register(Class.forName(name, true, loader));
					}
				}
		}
	}
}
