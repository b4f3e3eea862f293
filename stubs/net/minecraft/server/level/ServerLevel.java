// Stand-in for Minecraft's ServerLevel. Its world generation places in a chunk the placed features that the
// data packs' Forge biome modifiers add to this level's biomes; of the placements it applies in_square alone.
package net.minecraft.server.level;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import com.google.gson.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.storage.*;
import net.minecraftforge.registries.*;

public class ServerLevel extends Level {
	public ServerLevel(ResourceKey<Level> dimension, LevelData levelData) {
		super(dimension, false, levelData);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void decorate(int chunkX, int chunkZ) throws Exception {
		// Matches a biome modifier only when its biomes field is exactly this one tag string.
		// Forge's biome modifiers also take a single biome id or a list.
		String biomes = m_46472_() == f_46429_ ? "#minecraft:is_nether" : "#minecraft:is_overworld";
		for (URL url : Collections.list(getClass().getClassLoader().getResources("data"))) {
			Path data = Path.of(url.toURI());
			try (Stream<Path> files = Files.walk(data)) {
				for (Path modifier : files.filter(file -> file.getParent().endsWith("forge/biome_modifier")).sorted().toList())
					if (read(modifier).get("biomes").getAsString().equals(biomes))
						for (JsonElement id : read(modifier).getAsJsonArray("features")) {
							JsonObject placed = read(data, "placed_feature", id.getAsString());
							int x = chunkX * 16, z = chunkZ * 16;
							if (placed.get("placement").toString().contains("\"minecraft:in_square\"")) {
								x += m_213780_().m_188503_(16);
								z += m_213780_().m_188503_(16);
							}
							String type = read(data, "configured_feature", placed.get("feature").getAsString()).get("type").getAsString();
							Feature feature = ForgeRegistries.FEATURES.getValue(new ResourceLocation(type));
							feature.m_142674_(new FeaturePlaceContext<>(this, new BlockPos(x, 0, z)));
						}
			}
		}
	}

	private static JsonObject read(Path data, String kind, String id) throws Exception {
		ResourceLocation location = new ResourceLocation(id);
		return read(data.resolve(location.namespace() + "/worldgen/" + kind + "/" + location.path() + ".json"));
	}

	private static JsonObject read(Path file) throws Exception {
		return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
	}
}
