// Stand-in for Bukkit's CommandSender: keeps the messages sent to it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

	public final List<String> messages = new ArrayList<>();

	public void sendMessage(String message) {
		messages.add(message);
	}

}
