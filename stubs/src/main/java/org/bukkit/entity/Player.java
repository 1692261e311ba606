// Stand-in for the Bukkit server API: an online player, who prints what it receives as [NAME] TEXT.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final String name;
	private boolean op;

	public Player(String name) {
		this.name = name;
		prefix = "[" + name + "] ";
	}

	public String getName() {
		return name;
	}

	// The UUID an offline-mode server gives this name.
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	// No permission is declared in plugin.yml, so each defaults to op.
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		receive("title: " + title + " | " + subtitle + " (" + fadeIn + ", " + stay + ", " + fadeOut + ")");
	}

	public void setPlayerListHeaderFooter(String header, String footer) {
		receive("tab: " + header + " | " + footer);
	}
}
