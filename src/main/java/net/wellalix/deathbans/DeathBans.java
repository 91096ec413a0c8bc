/*
 * Enforces timed bans from chosen worlds in a Bukkit plugin. Dying in a world named in the
 * "worlds" list stores an expiry time in milliseconds in the plugin config, keyed by the player's
 * UUID, and saves it. While that time is still in the future, teleports into any listed world are
 * cancelled, and a respawn there sends the player to the configured location one tick later. The
 * unban command sets the expiry to the current time, and admins are warned on join when the
 * configured world cannot be found.
 */
package net.wellalix.deathbans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DeathBans extends JavaPlugin implements Listener {

	/**
	 * Holds only the coordinates used by the delayed respawn teleport, whose world is looked up
	 * again from the config at teleport time.
	 */
	private Location loc;
	
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		saveDefaultConfig();

		loc = new Location(
				Bukkit.getWorld(this.getConfig().getString("world")), 
				this.getConfig().getDouble("x"), 
				this.getConfig().getDouble("y"), 
				this.getConfig().getDouble("z"));
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		
		for (String world : this.getConfig().getStringList("worlds")) {
			
			// The ban applies to the world the player died in, and a name listed twice sends the
			// message and writes the ban twice.
			if (p.getWorld().getName().equals(world)) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("first-banned-message")));
				banPlayer(p);
			}
		
		}
	}
	
	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent e) {
		Player p = e.getPlayer();
		
		for (String bannedWorld : this.getConfig().getStringList("worlds")) {
			
			// Only the destination world matters, so leaving a banned world is never blocked.
			if (e.getTo().getWorld().getName().equals(bannedWorld)) {
				
				if (this.getConfig().get(p.getUniqueId().toString()) != null) {
					
					// The key only exists once a player has died in a listed world, and an
					// unbanned player keeps a key whose time is no longer in the future.
					if (this.getConfig().getLong(p.getUniqueId().toString()) > System.currentTimeMillis()) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("ban-message")
							.replaceAll("%time%", getTimeLeft(p) + "") ));
						// Cancelling keeps the player where they were before the teleport.
						e.setCancelled(true);
					}
					
				}
				
			}
			
		}
	}
	
	// Remaining ban time in whole minutes, plus one
	private long getTimeLeft(Player p) {
		// For example, 90,000 ms left gives 90000 / 60000 = 1, then 2 minutes, and 30,000 ms left
		// shows 1 rather than 0.
		long msLeft = this.getConfig().getLong(p.getUniqueId().toString()) - System.currentTimeMillis();
		return (msLeft / 60000) + 1;
	}
	
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		checkIfBanned(e.getPlayer());
	}
	
	private void banPlayer(Player p) {
		// The config gives the length in minutes, so a value of 30 becomes 1,800,000 ms added to
		// the current time.
		long banLength = this.getConfig().getLong("ban-length") * 60000;
		this.getConfig().set(p.getUniqueId().toString(), System.currentTimeMillis() + banLength);
		// Saving writes the expiry to disk, so the ban is kept in the saved config file.
		this.saveConfig();
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (p.hasPermission("deathbans.admin")) {
			World world = Bukkit.getWorld(this.getConfig().getString("world"));
			// The join check only warns and does not change the stored location.
			if (world == null) {
				p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "DeathBans: The world spesifyed in the config has not been found!");
			}
		}
	}
	
	private void checkIfBanned(Player p) {
		for (String bannedWorld : this.getConfig().getStringList("worlds")) {
			
			if (p.getWorld().getName().equals(bannedWorld)) {
				
				if (this.getConfig().get(p.getUniqueId().toString()) != null) {
					
					if (this.getConfig().getLong(p.getUniqueId().toString()) > System.currentTimeMillis()) {
						// The one-tick delay runs the teleport after the respawn event has
						// finished instead of during it.
						getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

						    @Override
						    public void run() {
						        p.teleport(new Location(Bukkit.getWorld(getConfig().getString("world")), loc.getX(), loc.getY(), loc.getZ()));
						    }
						    
						}, 1L);
					}
					
				}
				
			}
			
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getLabel().equalsIgnoreCase("deathbans")) {
			
			if (sender instanceof Player) {
				
				Player p = (Player) sender;

				if (p.hasPermission("deathbans.admin")) {
					
					if (args.length == 1) {
						
						if (args[0].equalsIgnoreCase("unban")) {
							
							unbanCommandExecutor(p, null);
							
						}
						
						else {
							sendCommandHelp(p);
						}
						
					}
					
					else if (args.length == 2) {
						
						if (args[0].equalsIgnoreCase("unban")) {
							// With two arguments and a first word other than "unban", nothing is
							// sent.
							unbanCommandExecutor(p, args[1]);
						}
						
					}
					
					else {
						
						sendCommandHelp(p);
						
					}
					
				}
				
				else {
					p.sendMessage(ChatColor.RED + "You are not permitted to execute this command.");
				}
				
			}
			
			else {
				sender.sendMessage("Only players can use this command.");
			}
			
		}
		
		// Returning true in every case stops Bukkit from printing the command's usage text itself.
		return true;
	}
	
	private void sendCommandHelp(Player p) {
		p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------------------------------------------");
		p.sendMessage(ChatColor.BLUE + "DeathBans commands:");
		p.sendMessage(ChatColor.DARK_AQUA + "/deathbans unban <player>" + ChatColor.GRAY + " - Allows you to clear a player's death ban.");
		p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------------------------------------------");
	}
	
	private void unbanCommandExecutor(Player executor, String argPlayer) {
		if (argPlayer == null) {
			executor.sendMessage(ChatColor.RED + "Usage: /deathbans unban <player>");
		}
		else {
			// Bukkit.getPlayer only finds players who are online, so an offline player cannot be
			// unbanned this way.
			Player bannedPlayer = Bukkit.getPlayer(argPlayer);
			if (bannedPlayer == null) {
				executor.sendMessage(ChatColor.RED + argPlayer + " has not been found.");
			}
			else {
				// Storing the current time makes the later check against the current time fail,
				// which lifts the ban.
				this.getConfig().set(bannedPlayer.getUniqueId().toString(), System.currentTimeMillis());
				this.saveConfig();
				bannedPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("unban-message-banned")
						.replaceAll("%player%", executor.getName())));
				executor.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("unban-message-executor")
						.replaceAll("%player%", bannedPlayer.getName())));
			}
		}
	}
	
}
