// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private final FileConfiguration config = new FileConfiguration();
	private Path configFile;

	public void enable(File dataFolder) throws IOException {
		configFile = dataFolder.toPath().resolve("config.yml");
		config.putAll(new Yaml().load(Files.exists(configFile) ? Files.newInputStream(configFile) : getClass().getResourceAsStream("/config.yml")));
		onEnable();
	}

	public Bukkit getServer() {
		return Bukkit.server;
	}

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Dumps the in-memory config, unlike Bukkit, which copies the bundled config.yml resource
	 * unchanged.
	 */
	public void saveDefaultConfig() {
		if (!Files.exists(configFile)) {
			saveConfig();
		}
	}

	public void saveConfig() {
		try {
			Files.createDirectories(configFile.getParent());
			Files.writeString(configFile, new Yaml().dumpAsMap(config));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
