/*
 * Tests drive the plugin through a fake server built per test: setup enables it on a fresh
 * temporary folder, joins an operator and a non-operator, then kills and respawns Steve and runs
 * scheduled tasks with one tick. Each test checks where teleports land and which chat lines each
 * player received.
 */
package net.wellalix.deathbans;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeathBansTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Must stay above the player fields, since at() reads the static server that this constructor
	 * sets.
	 */
	private Bukkit server = new Bukkit("hardcore");
	private DeathBans plugin = new DeathBans();
	private Player admin = new Player("Admin", true, at("world"));
	private Player steve = new Player("Steve", false, at("hardcore"));

	@Before
	public void steveDiesAndRespawns() throws Exception {
		plugin.enable(folder.getRoot());
		server.worlds.add("world");
		server.join(admin);
		server.join(steve);
		server.callEvent(new PlayerDeathEvent(steve));
		server.callEvent(new PlayerRespawnEvent(steve));
		// Runs the tasks the plugin scheduled while handling the death and respawn.
		server.tick();
	}

	private Location at(String world) {
		return new Location(Bukkit.getWorld(world), 0, 64, 0);
	}

	@Test
	public void deathBanSendsBackAndKeepsOut() {
		steve.teleport(at("hardcore"));
		// An operator gets through because hasPermission returns true for operators.
		admin.teleport(at("hardcore"));
		assertEquals(at("world"), steve.location);
		assertEquals(at("hardcore"), admin.location);
		assertEquals(List.of("§cYou died: you are banned.", "§cBanned for 60 more minutes."), steve.messages);
	}

	@Test
	public void unbanLastsAfterRestart() throws Exception {
		plugin.onCommand(admin, new Command("deathbans"), "deathbans", new String[] {"unban", "Steve"});
		// The server and plugin are replaced but the data folder is reused, so the unban must
		// persist through saved files.
		new Bukkit("world", "hardcore");
		new DeathBans().enable(folder.getRoot());
		steve.teleport(at("hardcore"));
		assertEquals(at("hardcore"), steve.location);
		assertEquals(List.of("§aYou unbanned Steve."), admin.messages);
		assertEquals("§aAdmin unbanned you.", steve.messages.get(1));
	}

	@Test
	public void adminIsWarnedOfMissingWorld() {
		// The join during setup produced no message, so this warning shows the world name is read
		// from the config when a player joins.
		plugin.getConfig().set("world", "nether");
		server.join(admin);
		assertEquals(List.of("§c§lDeathBans: The world spesifyed in the config has not been found!"), admin.messages);
	}

}
