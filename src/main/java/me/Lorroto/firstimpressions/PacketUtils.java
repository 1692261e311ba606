/*
 * Thin static wrappers that pass a title with its fade timings, or a tab-list header and footer,
 * straight to a player.
 */
package me.Lorroto.firstimpressions;

import org.bukkit.entity.Player;

public class PacketUtils {
	// Timings are in ticks, at 20 per second.
	public static void sendTitle(Player p, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		p.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
	}

	public static void sendTabHF(Player p, String header, String footer) {
		p.setPlayerListHeaderFooter(header, footer);
	}
}
