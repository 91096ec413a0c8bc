// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

	public final List<String> messages = new ArrayList<>();

	/**
	 * Messages are only recorded here.
	 */
	public void sendMessage(String message) {
		messages.add(message);
	}

}
