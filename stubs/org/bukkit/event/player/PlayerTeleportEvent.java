// Stand-in for Bukkit's PlayerTeleportEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public record PlayerTeleportEvent(Player getPlayer, Location getTo, boolean[] cancelled) {

	/**
	 * Writes into the caller-owned array.
	 */
	public void setCancelled(boolean cancel) {
		cancelled[0] = cancel;
	}

}
