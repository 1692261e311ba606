// Stand-in for the Bukkit server API: as it is, the console, which has every permission and
// prints what it receives bare. What a sender receives is kept in received and printed.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	public final List<String> received = new ArrayList<>();
	protected String prefix = "";

	/**
	 * This stub always returns true; Bukkit checks each sender's permissions.
	 */
	public boolean hasPermission(String permission) {
		return true;
	}

	public void sendMessage(String message) {
		receive(message);
	}

	protected void receive(String line) {
		received.add(line);
		System.out.println(prefix + line);
	}
}
