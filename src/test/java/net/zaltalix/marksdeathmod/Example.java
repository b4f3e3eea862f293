/*
 * Runs one session end to end and prints what the player sees after each step. It repeats fatal
 * hits until one marks the player dead, respawns it, and ticks the server until the Nether gets a
 * mob. It then computes the client's fog on the roof, lets world generation decorate a bedrock
 * roof, and right-clicks what it placed. Finally it ticks 180 more times and right-clicks with a
 * nether star.
 */
package net.zaltalix.marksdeathmod;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.zaltalix.marksdeathmod.network.MarksDeathModModVariables;

/** Loads the mod on the stand-in host and plays its jobs in order, printing what the game shows. */
public class Example {
	public static void main(String[] args) throws Exception {
		ModLoader.loadMods();
		MinecraftServer server = new MinecraftServer();
		ServerLevel nether = server.m_129880_(Level.f_46429_);
		ServerPlayer player = server.join(new GameProfile(UUID.randomUUID()));
		Minecraft.m_91087_().f_91073_ = new ClientLevel(Level.f_46429_);
		// The client player shares the server player's m_36316_; the sync handler copies variables
		// into this field.
		Minecraft.m_91087_().f_91074_ = new Player(Minecraft.m_91087_().f_91073_, player.m_36316_());
		player.m_36324_().m_38705_(13);
		// A fatal hit can spare the player, who is then healed and moved, so the position is reset
		// and the hit repeated until one marks it dead; this never ends if no hit does.
		while (!vars(player).isdead) {
			player.m_6021_(100, 70, -40);
			player.hurt(25);
			show("fatal hit", player);
		}
		// respawn returns a new player, and the old one's variables reach it through the clone
		// event.
		player = server.respawn(player);
		show("respawned", player);

		// The Nether holds only the player at first, so the loop ends at the first tick that adds
		// an entity; the tests see this between 1200 and 2401 ticks.
		for (int ticks = 1; nether.entities.size() == 1; ticks++) {
			server.tick();
			if (nether.entities.size() > 1)
				show("tick " + ticks + ", mobs " + nether.entities.subList(1, nether.entities.size()).stream()
						.map(mob -> mob.getClass().getSimpleName() + " at " + mob.m_20183_()).toList(), player);
		}

		Player client = Minecraft.m_91087_().f_91074_;
		client.m_6021_(100, 128, -40);
		ViewportEvent.ComputeFogColor fog = new ViewportEvent.ComputeFogColor(new Camera(client), 0.2f, 0.03f, 0.03f);
		MinecraftForge.EVENT_BUS.post(fog);
		System.out.println("fog colour on the client: " + fog.red + ", " + fog.green + ", " + fog.blue);

		// Fills chunk 6, -3 (x 96 to 111, z -48 to -33) with bedrock from y 123 to 127: i = 300
		// gives 96 + 12, 123 + 1, -48 + 2, that is 108, 124, -46.
		for (int i = 0; i < 16 * 16 * 5; i++)
			nether.m_7731_(new BlockPos(96 + i % 16, 123 + i / 256, -48 + i / 16 % 16), Blocks.f_50752_.m_49966_(), 2);
		nether.decorate(6, -3);
		BlockPos lantern = null;
		// Scans y 127 (i below 256) and then y 128, reporting anything but bedrock at 127 or air
		// at 128. All of y 128 is scanned last, so a lantern placed there is what lantern keeps.
		for (int i = 0; i < 16 * 16 * 2; i++) {
			BlockPos pos = new BlockPos(96 + i % 16, 127 + i / 256, -48 + i / 16 % 16);
			if (!nether.m_8055_(pos).m_60713_(pos.m_123342_() == 127 ? Blocks.f_50752_ : Blocks.f_50016_))
				System.out.println("world generation placed " + nether.m_8055_(lantern = pos).m_60734_() + " at " + pos);
		}

		player.rightClickBlock(lantern);
		show("right-clicked the soul lantern", player);
		// After tick 10 the tests find the freed player moved, and after tick 180 no longer
		// invulnerable.
		for (int ticks = 1; ticks <= 180; ticks++) {
			server.tick();
			if (ticks == 10 || ticks == 180)
				show("tick " + ticks, player);
		}
		player.mainHand = new ItemStack(Items.f_42686_);
		player.rightClickItem();
		show("right-clicked with a nether star", player);
	}

	private static MarksDeathModModVariables.PlayerVariables vars(Player player) {
		return player.getCapability(MarksDeathModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	private static void show(String what, ServerPlayer player) {
		// Clearing makes each call print only the messages that arrived since the last one.
		player.messages.forEach(message -> System.out.println("chat: " + message));
		player.messages.clear();
		MarksDeathModModVariables.PlayerVariables vars = vars(player);
		System.out.printf("%s: %s at %s, %s, health %.0f, food %d, invulnerable %s; isdead %s, x_last %.0f, z_last %.0f, tick_step %.0f, foodlevel %.0f%n",
				what, player.f_19853_.m_46472_().location(), player.m_20183_(), player.f_8941_.m_9290_(), player.m_21223_(),
				player.m_36324_().m_38702_(), player.m_150110_().f_35934_, vars.isdead, vars.x_last, vars.z_last, vars.tick_step, vars.foodlevel);
	}
}
