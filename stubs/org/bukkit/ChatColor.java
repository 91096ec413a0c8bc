// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {

	RED("c"), BOLD("l"), DARK_GRAY("8"), STRIKETHROUGH("m"), BLUE("9"), DARK_AQUA("3"), GRAY("7");

	private final String code;

	ChatColor(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	public static String translateAlternateColorCodes(char altChar, String text) {
		// Uppercase codes stay untranslated here, unlike Bukkit.
		return text.replaceAll(altChar + "(?=[0-9a-fk-or])", "§");
	}

}
