// Stand-in for Bukkit and the Minecraft server behind it; main is the example.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.wellalix.deathbans.DeathBans;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Bukkit {

	public static Bukkit server;
	public final List<String> worlds;
	private final Map<String, Player> players = new HashMap<>();
	private Listener listener;
	private final List<Runnable> tasks = new ArrayList<>();

	public Bukkit(String... worlds) {
		this.worlds = new ArrayList<>(List.of(worlds));
		server = this;
	}

	public static World getWorld(String name) {
		return server.worlds.contains(name) ? new World(name) : null;
	}

	public static Player getPlayer(String name) {
		return server.players.get(name);
	}

	public Bukkit getPluginManager() {
		return this;
	}

	/**
	 * Keeps only the last listener registered, unlike Bukkit, which dispatches events to every
	 * registered listener.
	 */
	public void registerEvents(Listener listener, Object plugin) {
		this.listener = listener;
	}

	public Bukkit getScheduler() {
		return this;
	}

	/**
	 * The delay is ignored: tasks wait until tick() runs them all at once, whereas Bukkit runs
	 * each one after its delay in ticks.
	 */
	public void scheduleSyncDelayedTask(Object plugin, Runnable task, long delay) {
		tasks.add(task);
	}

	public void tick() {
		tasks.forEach(Runnable::run);
		tasks.clear();
	}

	public void join(Player player) {
		players.put(player.getName(), player);
		callEvent(new PlayerJoinEvent(player));
	}

	public void callEvent(Object event) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(listener, event);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		new Bukkit("world", "hardcore");
		new DeathBans().enable(new File("target/example"));
		Location hardcore = new Location(getWorld("hardcore"), 0, 64, 0);
		Player steve = new Player("Steve", false, hardcore);
		server.join(steve);
		server.callEvent(new PlayerDeathEvent(steve));
		server.callEvent(new PlayerRespawnEvent(steve));
		server.tick();
		steve.teleport(hardcore);
		steve.messages.forEach(System.out::println);
	}

}
