// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.List;

public class FileConfiguration extends HashMap<String, Object> {

	public void set(String path, Object value) {
		put(path, value);
	}

	public String getString(String path) {
		return (String) get(path);
	}

	/**
	 * A missing path throws here; Bukkit returns 0.
	 */
	public double getDouble(String path) {
		return ((Number) get(path)).doubleValue();
	}

	public long getLong(String path) {
		return ((Number) get(path)).longValue();
	}

	public List<String> getStringList(String path) {
		return (List<String>) get(path);
	}

}
