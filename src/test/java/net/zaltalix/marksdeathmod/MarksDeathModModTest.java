/*
 * Checks the mod end to end through a server with an overworld and a Nether, plus a client player,
 * which is whichever player joined last. join and deadAndRespawned build the usual starting
 * states. The tests cover fatal hits that mark or spare a player, hits that leave it unmarked, and
 * the gulag respawn with its rule on and off. They also cover piglins on the roof, the roof fog,
 * escape by soul lantern, the nether star message and roof decoration. The mod loads once for the
 * whole class.
 */
package net.zaltalix.marksdeathmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.zaltalix.marksdeathmod.init.MarksDeathModModGameRules;
import net.zaltalix.marksdeathmod.network.MarksDeathModModVariables;

class MarksDeathModModTest {
	/**
	 * JUnit makes a new instance per test by default, so each test gets its own server and empty
	 * levels. The loaded mod and Minecraft's client instance persist across tests.
	 */
	private final MinecraftServer server = new MinecraftServer();
	private final ServerLevel nether = server.m_129880_(Level.f_46429_);

	@BeforeAll
	static void loadMod() throws Exception {
		ModLoader.loadMods();
	}

	private static MarksDeathModModVariables.PlayerVariables vars(Entity entity) {
		return entity.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	private static List<Double> pos(Entity entity) {
		return List.of(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
	}

	private void turnOff(GameRules.Key<GameRules.BooleanValue> rule) {
		// Both levels of a server share one level data, so this turns the rule off in every
		// dimension, for the current test's server only.
		nether.m_6106_().m_5470_().m_46170_(rule).m_46246_(false, server);
	}

	// A player with food 13 and a respawn point, whom the client follows.
	private ServerPlayer join() {
		ServerPlayer player = server.join(new GameProfile(UUID.randomUUID()));
		// A known respawn point lets spared and escaped players be checked at 5, 70, 5.
		player.respawnPosition = new BlockPos(5, 70, 5);
		player.m_36324_().m_38705_(13);
		Minecraft.m_91087_().f_91074_ = new Player(null, player.m_36316_());
		return player;
	}

	// Fatal hits at 100, -40 until one is not spared; the player dies and respawns.
	private ServerPlayer deadAndRespawned() {
		ServerPlayer player = join();
		// Up to 200 hits, as a fatal hit may spare the player; if none marks it, the respawned
		// player is not dead and later asserts fail.
		for (int i = 0; i < 200 && !vars(player).isdead; i++) {
			player.m_6021_(100, 70, -40);
			player.hurt(25);
		}
		return server.respawn(player);
	}

	@Test
	void fatalHitInOverworldMarksDeadOrSparesThePlayer() {
		boolean marked = false, spared = false;
		// Uses a new player per try and stops once both outcomes have occurred; it fails if 200
		// tries miss either one.
		for (int i = 0; i < 200 && !(marked && spared); i++) {
			ServerPlayer player = join();
			player.m_6021_(100, 70, -40);
			player.hurt(25);
			if (vars(player).isdead) {
				marked = true;
				// x_last and z_last come from the hit's position, and foodlevel comes from the 13
				// set by join.
				assertEquals(List.of(100.0, -40.0, 13.0), List.of(vars(player).x_last, vars(player).z_last, vars(player).foodlevel));
				assertTrue(player.m_21223_() <= 0);
			} else {
				spared = true;
				assertEquals("[You have been spared! Make this one count.]", player.messages.toString());
				assertEquals(20, player.m_21223_());
				// A spared player is healed to 20 and moved to the respawn point set by join.
				assertEquals(List.of(5.0, 70.0, 5.0), pos(player));
			}
		}
		assertTrue(marked && spared);
	}

	@Test
	void hitsThatDoNotMarkThePlayer() {
		// Creative mode, a non-fatal hit of 5 and a hit in the Nether must leave the player
		// unmarked and with no message. An already dead player keeps its old x_last of 0.
		ServerPlayer creative = join(), notFatal = join(), inNether = join(), dead = join();
		creative.m_143403_(GameType.CREATIVE);
		creative.hurt(25);
		notFatal.hurt(5);
		inNether.m_8999_(nether, 0, 128, 0, 0, 0);
		inNether.hurt(25);
		for (ServerPlayer player : List.of(creative, notFatal, inNether))
			assertFalse(vars(player).isdead || !player.messages.isEmpty());
		vars(dead).isdead = true;
		dead.m_6021_(7, 70, 7);
		dead.hurt(25);
		assertTrue(vars(dead).isdead && vars(dead).x_last == 0);
	}

	@Test
	void deadPlayerRespawnsInTheGulagWhileTheRuleIsOn() {
		ServerPlayer player = deadAndRespawned();
		assertEquals(Level.f_46429_, player.f_19853_.m_46472_());
		assertEquals(List.of(100.0, 128.0, -40.0), pos(player));
		assertEquals(GameType.ADVENTURE, player.f_8941_.m_9290_());
		assertTrue(vars(player).isdead);

		// With the rule off, a new death leaves the player in the overworld, in SURVIVAL, with
		// isdead cleared.
		turnOff(MarksDeathModModGameRules.GULAG_ENABLED);
		player = deadAndRespawned();
		assertEquals(Level.f_46428_, player.f_19853_.m_46472_());
		assertEquals(GameType.SURVIVAL, player.f_8941_.m_9290_());
		assertFalse(vars(player).isdead);
	}

	@Test
	void deadPlayerInTheNetherMeetsPiglinsOnTheRoof() {
		ServerPlayer player = deadAndRespawned();
		int ticks = 0;
		// The Nether starts with only the player. ticks counts server ticks until the first other
		// entity, capped at 3000 so a missing spawn fails instead of looping forever.
		while (nether.entities.size() == 1 && ticks++ < 3000)
			server.tick();
		assertTrue(ticks >= 1200 && ticks <= 2401, "ticks: " + ticks);
		assertEquals(0, vars(player).tick_step);
		List<Entity> mobs = nether.entities.subList(1, nether.entities.size());
		// Expects one to four piglin kinds at y 128, each within 32 blocks of x 100 and of z -40.
		assertTrue(mobs.size() >= 1 && mobs.size() <= 4);
		for (Entity mob : mobs) {
			assertTrue(List.of("PiglinBrute", "Piglin", "ZombifiedPiglin").contains(mob.getClass().getSimpleName()));
			assertEquals(128, mob.m_20186_());
			assertTrue(Math.abs(mob.m_20185_() - 100) <= 32 && Math.abs(mob.m_20189_() + 40) <= 32);
		}
	}

	// The fog colour that the client's copy of the last player to join sees at this height in the Nether.
	private List<Float> fog(double y) {
		Player client = Minecraft.m_91087_().f_91074_;
		Minecraft.m_91087_().f_91073_ = new ClientLevel(Level.f_46429_);
		client.m_6021_(0, y, 0);
		ViewportEvent.ComputeFogColor fog = new ViewportEvent.ComputeFogColor(new Camera(client), 0.5f, 0.5f, 0.5f);
		MinecraftForge.EVENT_BUS.post(fog);
		return List.of(fog.red, fog.green, fog.blue);
	}

	@Test
	void deadPlayerOnTheNetherRoofSeesWhiteFog() {
		deadAndRespawned();
		assertEquals(List.of(1f, 0.98039216f, 0.98039216f), fog(127));
		assertEquals(List.of(0.5f, 0.5f, 0.5f), fog(100));
	}

	@Test
	void playerNotDeadInTheNetherGetsNoMobsAndNoFog() {
		ServerPlayer player = join();
		player.m_8999_(nether, 0, 128, 0, 0, 0);
		// 2500 ticks is past the piglin test's upper bound of 2401, so a spawn for a living player
		// would have shown by now.
		for (int i = 0; i < 2500; i++)
			server.tick();
		assertEquals(List.of(player), nether.entities);
		assertEquals(List.of(0.5f, 0.5f, 0.5f), fog(128));
	}

	// Right-clicks bedrock, which changes nothing, then a soul lantern.
	private ServerPlayer escape(ServerPlayer player) {
		// The lantern at 101, 128, -40 sits on bedrock at 127, the shape the roof feature makes.
		nether.m_7731_(new BlockPos(101, 127, -40), Blocks.f_50752_.m_49966_(), 2);
		nether.m_7731_(new BlockPos(101, 128, -40), Blocks.f_50682_.m_49966_(), 2);
		player.rightClickBlock(new BlockPos(101, 127, -40));
		assertTrue(vars(player).isdead && player.f_19853_ == nether);
		player.rightClickBlock(new BlockPos(101, 128, -40));
		return player;
	}

	@Test
	void deadPlayerEscapesByRightClickingASoulLantern() {
		ServerPlayer player = escape(deadAndRespawned());
		assertFalse(vars(player).isdead);
		assertEquals(Level.f_46428_, player.f_19853_.m_46472_());
		assertEquals(GameType.SURVIVAL, player.f_8941_.m_9290_());
		// Food returns to the 13 saved at death, with saturation 2.
		assertEquals(List.of(13, 2f), List.of(player.m_36324_().m_38702_(), player.m_36324_().saturationLevel));
		for (int i = 1; i <= 180; i++) {
			// For the first 10 ticks the player stays at x 100, then is at the respawn point's x
			// of 5. It stays invulnerable for all 180 ticks and loses that afterwards.
			assertEquals(i <= 10 ? 100 : 5, player.m_20185_());
			assertTrue(player.m_150110_().f_35934_);
			server.tick();
		}
		assertEquals(List.of(5.0, 70.0, 5.0), pos(player));
		assertFalse(player.m_150110_().f_35934_);

		turnOff(MarksDeathModModGameRules.PERSISTANT_FOOD_LEVEL);
		assertEquals(20, escape(deadAndRespawned()).m_36324_().m_38702_());
	}

	@Test
	void netherStarShowsTheVariablesOnce() {
		ServerPlayer player = join();
		// An item other than the nether star sends nothing; the star sends one line with isdead
		// and tick_step.
		player.mainHand = new ItemStack(new Item());
		player.rightClickItem();
		assertTrue(player.messages.isEmpty());
		player.mainHand = new ItemStack(Items.f_42686_);
		player.rightClickItem();
		assertEquals("[Dead: false, Tick Step: 0.0]", player.messages.toString());
	}

	// Chunk 0, 0 has a bedrock roof and chunk 1, 0 none; a hole is a column of air from y 123 to 127.
	@Test
	void netherRoofGetsASoulLanternAndAHoleInEachChunk() throws Exception {
		// i covers 16 × 16 × 5 = 1280 blocks with x = i % 16, z = i / 16 % 16 and y = 123 + i /
		// 256, so i = 300 gives 12, 124, 2.
		for (int i = 0; i < 16 * 16 * 5; i++)
			nether.m_7731_(new BlockPos(i % 16, 123 + i / 256, i / 16 % 16), Blocks.f_50752_.m_49966_(), 2);
		nether.decorate(0, 0);
		nether.decorate(1, 0);
		int lanterns = 0, holes = 0;
		// Covers 512 columns over both chunks, with x = i % 32 from 0 to 31 and z = i / 32 from 0
		// to 15. A lantern needs bedrock below it, so only chunk 0, 0 can hold one.
		for (int i = 0; i < 32 * 16; i++) {
			lanterns += nether.m_8055_(new BlockPos(i % 32, 128, i / 32)).m_60713_(Blocks.f_50682_) ? 1 : 0;
			// Only chunk 0, 0 columns count as holes. A hole needs the same state at y 123 and y
			// 127, compared by identity, and that state must be air.
			holes += i % 32 < 16 && nether.m_8055_(new BlockPos(i % 32, 123, i / 32)) == nether.m_8055_(new BlockPos(i % 32, 127, i / 32))
					&& nether.m_8055_(new BlockPos(i % 32, 127, i / 32)).m_60713_(Blocks.f_50016_) ? 1 : 0;
		}
		assertEquals(List.of(1, 1), List.of(lanterns, holes));
	}
}
