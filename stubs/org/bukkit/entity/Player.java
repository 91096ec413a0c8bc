// Stand-in for Bukkit's Player; operators have every permission.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;

public class Player extends CommandSender {

	private final String name;
	private final boolean op;
	public Location location;

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	/**
	 * Returns nothing, whereas Bukkit's teleport returns a boolean telling whether the move
	 * happened.
	 */
	public void teleport(Location to) {
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, to, new boolean[1]);
		Bukkit.server.callEvent(event);
		if (!event.cancelled()[0]) {
			location = to;
		}
	}

}
