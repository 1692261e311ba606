/*
 * Customizes what players see around a server visit: the join and quit broadcast, a tab-list
 * header and footer, a join title, a private join message and the two-line server-list MOTD. Every
 * feature has its own enabled flag under settings in config.yml, and each event handler reads the
 * config again when it fires. Before sending, each text gets %player%, %uuid%, %servername% and
 * %serverip% substituted, then & color codes translated by Colorize. The firstimpressions command
 * lets permitted senders flip those flags and view or rewrite the texts, saving config.yml on
 * every change. Tab changes are also pushed at once to everyone online.
 */
package me.Lorroto.firstimpressions;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers itself as the event listener in onEnable, so the same instance handles joins, quits
 * and pings. It keeps no fields of its own; the plugin config is the only shared state, which
 * means a command edit is seen by the next event without a reload.
 */
public class FirstImpressions extends JavaPlugin implements Listener {
	@Override
	public void onEnable() {
		// This existence check has to run before saveDefaultConfig below, which writes the
		// file. Moving it later would mean the first-run notice never fires.
		File configCheck = new File(getDataFolder() + "/config.yml");
		if(!configCheck.exists()) {
			// Only operators who are online right now get the first-run title; anyone joining
			// later sees nothing. The 5, 60, 5 arguments are the fade-in, stay and fade-out passed
			// straight to PacketUtils.
			for(Player p : Bukkit.getOnlinePlayers()) {
				if(p.isOp()) {
					PacketUtils.sendTitle(p, ChatColor.GREEN + "First Impressions:", "Everything by default is false in the config!", 5, 60, 5);
				}
			}
		}
		// Registration must happen during enable; without it onJoin, onQuit and onPing are never
		// called.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// copyDefaults(true) fills any keys missing in memory from the bundled defaults, while
		// saveDefaultConfig writes the bundled file only when none exists on disk.
		getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        // Players already online (for example after a reload) get no join event, so their header
        // and footer are pushed here while tab is enabled.
		if(getConfig().getBoolean("settings.tab.enabled")) {
        for(Player p : Bukkit.getOnlinePlayers()) {
        	// Header and footer are read again for each player because the placeholders are filled
        	// per player; replacing into a shared string would leave the first player's name in
        	// everyone's tab.
        	String header = getConfig().getString("settings.tab.header");
        	String footer = getConfig().getString("settings.tab.footer");
        	// The patterns are regular expressions, but %player% and the others contain no special
        	// characters, so they match literally; every occurrence is replaced.
        	header = header.replaceAll("%player%", p.getName());
        	header = header.replaceAll("%uuid%", p.getUniqueId().toString());
        	header = header.replaceAll("%servername%", Bukkit.getServerName());
        	header = header.replaceAll("%serverip%", Bukkit.getServer().getIp());
        	footer = footer.replaceAll("%player%", p.getName());
        	footer = footer.replaceAll("%uuid%", p.getUniqueId().toString());
        	footer = footer.replaceAll("%servername%", Bukkit.getServerName());
        	footer = footer.replaceAll("%serverip%", Bukkit.getServer().getIp());        	
			// Colorize runs after substitution, so & codes typed in the config and codes carried
			// in by a substituted value are both translated.
			PacketUtils.sendTabHF(p, Colorize(header), Colorize(footer));
        }
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// Each of the four features is tested separately, so any mix of them can be on. They run
		// in a fixed order: broadcast message, tab, title, then the private message.
		Player p = event.getPlayer();
		if(getConfig().getBoolean("settings.messages.enabled")) {
			String join = getConfig().getString("settings.messages.join");
			join = join.replaceAll("%player%", event.getPlayer().getName());
			join = join.replaceAll("%uuid%", event.getPlayer().getUniqueId().toString());
			join = join.replaceAll("%servername%", Bukkit.getServerName());
			join = join.replaceAll("%serverip%", Bukkit.getServer().getIp());
			// Replacing the event's join message changes the broadcast everyone sees instead of
			// sending an extra line. For example "&e%player% joined" becomes a yellow "Steve
			// joined" for a player named Steve.
			event.setJoinMessage(Colorize(join));
		}
		if(getConfig().getBoolean("settings.tab.enabled")) {
			String header = getConfig().getString("settings.tab.header");
        	String footer = getConfig().getString("settings.tab.footer");
        	header = header.replaceAll("%player%", event.getPlayer().getName());
        	header = header.replaceAll("%uuid%", event.getPlayer().getUniqueId().toString());
        	header = header.replaceAll("%servername%", Bukkit.getServerName());
        	header = header.replaceAll("%serverip%", Bukkit.getServer().getIp());
        	footer = footer.replaceAll("%player%", event.getPlayer().getName());
        	footer = footer.replaceAll("%uuid%", event.getPlayer().getUniqueId().toString());
        	footer = footer.replaceAll("%servername%", Bukkit.getServerName());
        	footer = footer.replaceAll("%serverip%", Bukkit.getServer().getIp());
			// Same header and footer building as in onEnable, but for the joining player only, so
			// a newcomer's tab is set without resending it to others.
			PacketUtils.sendTabHF(p, Colorize(header), Colorize(footer));
		}
		if(getConfig().getBoolean("settings.titles.enabled")) {
			// %player% is already replaced here, so the same replacement below finds nothing
			// left to change.
			String title = getConfig().getString("settings.titles.title").replaceAll("%player%", p.getName());
			String subtitle = getConfig().getString("settings.titles.subtitle");
			title = title.replaceAll("%player%", event.getPlayer().getName());
			title = title.replaceAll("%uuid%", event.getPlayer().getUniqueId().toString());
			title = title.replaceAll("%servername%", Bukkit.getServerName());
			title = title.replaceAll("%serverip%", Bukkit.getServer().getIp());
			subtitle = subtitle.replaceAll("%player%", event.getPlayer().getName());
			subtitle = subtitle.replaceAll("%uuid%", event.getPlayer().getUniqueId().toString());
			subtitle = subtitle.replaceAll("%servername%", Bukkit.getServerName());
			subtitle = subtitle.replaceAll("%serverip%", Bukkit.getServer().getIp());
			// Each timing value from the config is multiplied by 20 before being passed on. For
			// example a Stay of 3 becomes 60, the same stay the first-run notice in onEnable uses.
			int FadeIn = getConfig().getInt("settings.titles.FadeIn") * 20;
			int Stay = getConfig().getInt("settings.titles.Stay") * 20;
			int FadeOut = getConfig().getInt("settings.titles.FadeOut") * 20;
			PacketUtils.sendTitle(p, Colorize(title), Colorize(subtitle), FadeIn, Stay, FadeOut);
		}
		if(getConfig().getBoolean("settings.motd.join.enabled")) {
			// The in-game MOTD lives under settings.motd.join, the key set by "togglefeature motd
			// ingame" and "message motd ingame". It goes only to the joining player through
			// sendMessage.
			String motdjoin = getConfig().getString("settings.motd.join.message");
			motdjoin = motdjoin.replaceAll("%player%", event.getPlayer().getName());
			motdjoin = motdjoin.replaceAll("%uuid%", event.getPlayer().getUniqueId().toString());
			motdjoin = motdjoin.replaceAll("%servername%", Bukkit.getServerName());
			motdjoin = motdjoin.replaceAll("%serverip%", Bukkit.getServer().getIp());
			p.sendMessage(Colorize(motdjoin));
		}
	}
	/**
	 * Mirrors the join message handling.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		if(getConfig().getBoolean("settings.messages.enabled")) {
			// Like the join message, this replaces the quit broadcast through the event rather
			// than sending a separate line.
			String quit = getConfig().getString("settings.messages.quit");
			quit = quit.replaceAll("%player%", event.getPlayer().getName());
			quit = quit.replaceAll("%uuid%", event.getPlayer().getUniqueId().toString());
			quit = quit.replaceAll("%servername%", Bukkit.getServerName());
			quit = quit.replaceAll("%serverip%", Bukkit.getServer().getIp());
			event.setQuitMessage(Colorize(quit));
		}
	}
	@EventHandler
	public void onPing(ServerListPingEvent event) {
		if(getConfig().getBoolean("settings.motd.server.enabled")) {
			String motd = getConfig().getString("settings.motd.server.line1") + "\n" + ChatColor.RESET + getConfig().getString("settings.motd.server.line2");
			motd = motd.replaceAll("%servername%", Bukkit.getServerName());
			motd = motd.replaceAll("%serverip%", Bukkit.getServer().getIp());
			// Colorize runs on the joined text, so & codes in either line are translated before
			// the MOTD is set on the ping event.
			event.setMotd(Colorize(motd));
		}
	}
	
	/**
	 * Turns & color codes into the section-sign codes Minecraft renders. For example "&aHi"
	 * becomes green "Hi". It is applied only at display time, so the config keeps the & form.
	 */
	public String Colorize(String msg) {
	 return ChatColor.translateAlternateColorCodes('&', msg);
	}

	/**
	 * Walks a fixed tree of subcommands, one argument level at a time. At each level it checks the
	 * argument count before reading an index, and on a missing or unknown word it prints the usage
	 * for that level and stops. Valid leaves either toggle a settings flag or set or view a text,
	 * then save the config at once.
	 */
	@SuppressWarnings("static-access")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// A sender without the permission falls through to the final return and gets no reply at
		// all.
		if(sender.hasPermission("firstimpressions.admin")) {
			if(cmd.getName().equalsIgnoreCase("firstimpressions")) {
				// After this guard, args[0] is known to be message, togglefeature or help, and at
				// least one argument exists.
				if(args.length == 0 || !(args[0].equalsIgnoreCase("message") || args[0].equalsIgnoreCase("togglefeature") || args[0].equalsIgnoreCase("help"))) {
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message | togglefeature | help");
					return true;
				}
				if(args[0].equalsIgnoreCase("help")) {
					// Extra words after help are answered with its usage instead of the help page.
					if(args.length > 1) {
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "/firstimpressions help");
						return true;
					}
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "First Impressions Help:");
					sender.sendMessage("/firstimpressions help - displays the help page");
					sender.sendMessage("/firstimpressions togglefeature - enables or disables a feature on first impressions");
					sender.sendMessage("/firstimpressions message - changes the message of anything on the config to the set message");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "Built-In Help:");
					sender.sendMessage("Take the commands one step at a time and the server will respond with available options!");
					sender.sendMessage(ChatColor.YELLOW + "Example:");
					sender.sendMessage("User: /firstimpressions");
					sender.sendMessage("Server: /firstimpressions (message | togglefeature | help)");
					return true;
				}
				if(args[0].equalsIgnoreCase("togglefeature")) {
					// The length test comes first so the short-circuit prevents reading a missing
					// args[1]. The same pattern guards every deeper level.
					if(args.length == 1 || !(args[1].equalsIgnoreCase("motd") || args[1].equalsIgnoreCase("titles") || args[1].equalsIgnoreCase("messages") || args[1].equalsIgnoreCase("tab"))) {
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "/firstimpressions togglefeature (motd | titles | messages | tab)");
						return true;
					}
					if(args[1].equalsIgnoreCase("motd")) {
						// The MOTD toggle takes one word more than the other features, because
						// server and ingame have separate flags.
						if(args.length == 2 || !(args[2].equalsIgnoreCase("server") || args[2].equalsIgnoreCase("ingame"))) {
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "/firstimpressions togglefeature motd (server | ingame)");
							return true;
						}
						if(args[2].equalsIgnoreCase("server")) {
							if(args.length == 3 || !(args[3].equalsIgnoreCase("enable") || args[3].equalsIgnoreCase("disable"))) {
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "/firstimpressions togglefeature motd server (enable | disable)");
								return true;
							}
							if(args[3].equalsIgnoreCase("enable")) {
								// saveConfig follows every set, so the new flag survives a
								// restart. The event handlers read getConfig directly, so the
								// change applies on the next join or ping.
								getConfig().set("settings.motd.server.enabled", true);
								saveConfig();
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have enabled the server motd!");
								return true;
							}
							if(args[3].equalsIgnoreCase("disable")) {
								getConfig().set("settings.motd.server.enabled", false);
								saveConfig();
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have disabled the server motd!");
								return true;
							}
						}
						if(args[2].equalsIgnoreCase("ingame")) {
							if(args.length == 3 || !(args[3].equalsIgnoreCase("enable") || args[3].equalsIgnoreCase("disable"))) {
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "/firstimpressions togglefeature motd ingame (enable | disable)");
								return true;
							}
							if(args[3].equalsIgnoreCase("enable")) {
								// "ingame" maps onto the settings.motd.join key that onJoin reads.
								getConfig().set("settings.motd.join.enabled", true);
								saveConfig();
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have enabled the ingame motd!");
								return true;
							}
							if(args[3].equalsIgnoreCase("disable")) {
								getConfig().set("settings.motd.join.enabled", false);
								saveConfig();
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have disabled the ingame motd!");
								return true;
							}
						}
					}
					if(args[1].equalsIgnoreCase("titles")) {
						if(args.length == 2 || !(args[2].equalsIgnoreCase("enable") || args[2].equalsIgnoreCase("disable"))) {
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "/firstimpressions togglefeature titles (enable | disable)");
							return true;
						}
						if(args[2].equalsIgnoreCase("enable")) {
							getConfig().set("settings.titles.enabled", true);
							saveConfig();
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have enabled the titles!");
							return true;
						}
						if(args[2].equalsIgnoreCase("disable")) {
							getConfig().set("settings.titles.enabled", false);
							saveConfig();
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have disabled the titles!");
							return true;
						}
					}
					if(args[1].equalsIgnoreCase("messages")) {
						if(args.length == 2 || !(args[2].equalsIgnoreCase("enable") || args[2].equalsIgnoreCase("disable"))) {
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "/firstimpressions togglefeature messages (enable | disable)");
							return true;
						}
						if(args[2].equalsIgnoreCase("enable")) {
							getConfig().set("settings.messages.enabled", true);
							saveConfig();
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have enabled the messages!");
							return true;
						}
						if(args[2].equalsIgnoreCase("disable")) {
							getConfig().set("settings.messages.enabled", false);
							saveConfig();
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have disabled the messages!");
							return true;
						}
					}
					if(args[1].equalsIgnoreCase("tab")) {
						if(args.length == 2 || !(args[2].equalsIgnoreCase("enable") || args[2].equalsIgnoreCase("disable"))) {
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "/firstimpressions togglefeature tab (enable | disable)");
							return true;
						}
						if(args[2].equalsIgnoreCase("enable")) {
							getConfig().set("settings.tab.enabled", true);
							saveConfig();
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have enabled the tab!");
							// After enabling, the current header and footer are pushed to every
							// online player, so the change shows without anyone rejoining.
							if(getConfig().getBoolean("settings.tab.enabled")) {
				            	for(Player p : Bukkit.getOnlinePlayers()) {
				                	String header = getConfig().getString("settings.tab.header");
				                	String footer = getConfig().getString("settings.tab.footer");
				                	header = header.replaceAll("%player%", p.getName());
				                	header = header.replaceAll("%uuid%", p.getUniqueId().toString());
				                	header = header.replaceAll("%servername%", Bukkit.getServerName());
				                	header = header.replaceAll("%serverip%", Bukkit.getServer().getIp());
				                	footer = footer.replaceAll("%player%", p.getName());
				                	footer = footer.replaceAll("%uuid%", p.getUniqueId().toString());
				                	footer = footer.replaceAll("%servername%", Bukkit.getServerName());
				                	footer = footer.replaceAll("%serverip%", Bukkit.getServer().getIp());        	
				        			PacketUtils.sendTabHF(p, Colorize(header), Colorize(footer));
				                }
								return true;
							}
							return true;
						}
						if(args[2].equalsIgnoreCase("disable")) {
							// Disabling only clears the flag and sends nothing to players.
							getConfig().set("settings.tab.enabled", false);
							saveConfig();
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have disabled the tab!");
							return true;
						}
					}
				}
				if(args[0].equalsIgnoreCase("message")) {
					// After this check args[1] is one of motd, title, subtitle or tab, and it is
					// non-null for the branches below.
					if(args.length == 1 || !(args[1].equalsIgnoreCase("motd") || args[1].equalsIgnoreCase("title") || args[1].equalsIgnoreCase("subtitle") || args[1].equalsIgnoreCase("tab"))) {
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "/firstimpressions message (motd | title | subtitle | tab)");
						return true;
					}
					if(args[1].equalsIgnoreCase("tab")) {
						if(args.length == 2 || !(args[2].equalsIgnoreCase("header") || args[2].equalsIgnoreCase("footer"))) {
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message tab (header | footer)");
							return true;
						}
						if(args[2].equalsIgnoreCase("header")) {
							if(args.length == 3 || !(args[3].equalsIgnoreCase("set") || args[3].equalsIgnoreCase("view"))) {
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message tab header (set | view)");
								return true;
							}else{
								if(args[3].equalsIgnoreCase("set")) {
									// A set with no words after it gets usage, so an empty header
									// is never stored this way.
									if(args.length == 4) {
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message tab header set <MESSAGE>");
										return true;
									}else{
										String newTabHeader = "";
										// The message is rebuilt by joining every remaining
										// argument with a space after each. For example "set
										// &aWelcome %player%" stores "&aWelcome %player% " with a
										// trailing space. & codes and placeholders stay
										// untranslated in the config.
										for(int i = 4; i < args.length; i++) {
											newTabHeader = newTabHeader + args[i] + " ";
										}
										getConfig().set("settings.tab.header", newTabHeader);
										saveConfig();
										// The echo translates colors but leaves placeholders as
										// written, so the sender sees %player% literally.
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have changed the tab header to: " + ChatColor.RESET + Colorize(newTabHeader) + ChatColor.LIGHT_PURPLE + "!");
										// With tab enabled, every online player's header and
										// footer are rebuilt from the saved values, so the new
										// header shows at once.
										if(getConfig().getBoolean("settings.tab.enabled")) {
							            	for(Player p : Bukkit.getOnlinePlayers()) {
							                	String header = getConfig().getString("settings.tab.header");
							                	String footer = getConfig().getString("settings.tab.footer");
							                	header = header.replaceAll("%player%", p.getName());
							                	header = header.replaceAll("%uuid%", p.getUniqueId().toString());
							                	header = header.replaceAll("%servername%", Bukkit.getServerName());
							                	header = header.replaceAll("%serverip%", Bukkit.getServer().getIp());
							                	footer = footer.replaceAll("%player%", p.getName());
							                	footer = footer.replaceAll("%uuid%", p.getUniqueId().toString());
							                	footer = footer.replaceAll("%servername%", Bukkit.getServerName());
							                	footer = footer.replaceAll("%serverip%", Bukkit.getServer().getIp());        	
							        			PacketUtils.sendTabHF(p, Colorize(header), Colorize(footer));
							                }
											return true;
										}
										return true;
									}
								}
								if(args[3].equalsIgnoreCase("view")) {
									// Words after view are treated as a usage error rather than
									// ignored.
									if(args.length > 4) {
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message tab header view");
										return true;
									}else{
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Tab Header: " + ChatColor.RESET + Colorize(getConfig().getString("settings.tab.header")) + ChatColor.LIGHT_PURPLE + "!");
										return true;
									}
								}
							}
						}
						if(args[2].equalsIgnoreCase("footer")) {
							// Three cases share this one usage message: footer with no fourth
							// word, an unknown fourth word, and set with no message. All of them
							// print the set form of the usage.
							if(args.length == 3 || !(args[3].equalsIgnoreCase("set") || args[3].equalsIgnoreCase("view")) || (args.length == 4 && args[3].equalsIgnoreCase("set"))) {
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message tab footer set <MESSAGE>");
								return true;
							}
							else{
								if(args[3].equalsIgnoreCase("set")) {
									// Same joining as for the header. Every word from index 4
									// onward is stored, each with one space after it.
									String newTabFooter = "";
									for(int i = 4; i < args.length; i++) {
										newTabFooter = newTabFooter + args[i] + " ";
									}
									getConfig().set("settings.tab.footer", newTabFooter);
									saveConfig();
									sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have changed the tab footer to: " + ChatColor.RESET + Colorize(newTabFooter) + ChatColor.LIGHT_PURPLE + "!");
									// Unlike the header branch, this returns true whether or not
									// the refresh runs. Players are updated only when tab is
									// enabled.
									if(getConfig().getBoolean("settings.tab.enabled")) {
									for(Player p : Bukkit.getOnlinePlayers()) {
					                	String header = getConfig().getString("settings.tab.header");
					                	String footer = getConfig().getString("settings.tab.footer");
					                	header = header.replaceAll("%player%", p.getName());
					                	header = header.replaceAll("%uuid%", p.getUniqueId().toString());
					                	header = header.replaceAll("%servername%", Bukkit.getServerName());
					                	header = header.replaceAll("%serverip%", Bukkit.getServer().getIp());
					                	footer = footer.replaceAll("%player%", p.getName());
					                	footer = footer.replaceAll("%uuid%", p.getUniqueId().toString());
					                	footer = footer.replaceAll("%servername%", Bukkit.getServerName());
					                	footer = footer.replaceAll("%serverip%", Bukkit.getServer().getIp());        	
					        			PacketUtils.sendTabHF(p, Colorize(header), Colorize(footer));
					                }
									}
									return true;
								}
								if(args[3].equalsIgnoreCase("view")) {
									if(args.length > 4) {
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message tab footer view");
										return true;
									}else{
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Tab Footer: " + ChatColor.RESET + Colorize(getConfig().getString("settings.tab.footer")) + ChatColor.LIGHT_PURPLE + "!");
										return true;
									}
								}
							}
						}
					}
				}
				// This is reached only for message commands. Help and every togglefeature path
				// have already returned, and the message guard above ensures args[1] exists here.
				if(args[1].equalsIgnoreCase("motd")) {
					if(args.length == 2 || !(args[2].equalsIgnoreCase("server") || args[2].equalsIgnoreCase("ingame"))) {
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd (server | ingame)");
						return true;
					}
					if(args[2].equalsIgnoreCase("server")) {
						if(args.length == 3 || !(args[3].equalsIgnoreCase("line1") || args[3].equalsIgnoreCase("line2"))) {
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd server (line1 | line2)");
							return true;
						}
						if(args[3].equalsIgnoreCase("line1")) {
							// The server MOTD path has one word more, line1 or line2, so set and
							// view move to args[4] and message words start at index 5.
							if(args.length == 4 || !(args[4].equalsIgnoreCase("set") || args[4].equalsIgnoreCase("view"))) {
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd server line1 (set | view)");
								return true;
							}else{
								if(args[4].equalsIgnoreCase("set")) {
									if(args.length == 5) {
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd server line1 set <MESSAGE>");
										return true;
									}else{
										String newMotd = "";
										for(int i = 5; i < args.length; i++) {
											newMotd = newMotd + args[i] + " ";
										}
										getConfig().set("settings.motd.server.line1", newMotd);
										saveConfig();
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have changed line 1 of the system motd to: " + ChatColor.RESET + Colorize(newMotd) + ChatColor.LIGHT_PURPLE + "!");
										return true;
									}
								}
								if(args[4].equalsIgnoreCase("view")) {
									if(args.length > 5) {
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd server line1 view");
										return true;
									}else{
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Line 1 System MOTD: " + ChatColor.RESET + Colorize(getConfig().getString("settings.motd.server.line1")) + ChatColor.LIGHT_PURPLE + "!");
										return true;
									}
								}
							}
						}
						if(args[3].equalsIgnoreCase("line2")) {
							if(args.length == 4 || !(args[4].equalsIgnoreCase("set") || args[4].equalsIgnoreCase("view"))) {
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd server line2 (set | view)");
								return true;
							}
							else{
								if(args[4].equalsIgnoreCase("set")) {
									if(args.length == 5) {
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd server line2 set <MESSAGE>");
										return true;
									}else{
										String newMotd = "";
										for(int i = 5; i < args.length; i++) {
											newMotd = newMotd + args[i] + " ";
										}
										getConfig().set("settings.motd.server.line2", newMotd);
										saveConfig();
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have changed line 2 of the system motd to: " + ChatColor.RESET + Colorize(newMotd) + ChatColor.LIGHT_PURPLE + "!");
										return true;
									}
								}
								if(args[4].equalsIgnoreCase("view")) {
									if(args.length > 5) {
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd server line2 view");
										return true;
									}else{
										sender.sendMessage(ChatColor.LIGHT_PURPLE + "Line 2 System MOTD: " + ChatColor.RESET + Colorize(getConfig().getString("settings.motd.server.line2")) + ChatColor.LIGHT_PURPLE + "!");
										return true;
									}
								}
							}
						}
					}
					if(args[2].equalsIgnoreCase("ingame")) {
						if(args.length == 3 || !(args[3].equalsIgnoreCase("set") || args[3].equalsIgnoreCase("view"))) {
							sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd ingame (set | view)");
							return true;
						}else{
							if(args[3].equalsIgnoreCase("set")) {
								if(args.length == 4) {
									sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd ingame set <MESSAGE>");
									return true;
								}else{
									String newMotd = "";
									for(int i = 4; i < args.length; i++) {
										newMotd = newMotd + args[i] + " ";
									}
									// Stored under settings.motd.join.message, the same key onJoin
									// reads for the private join message.
									getConfig().set("settings.motd.join.message", newMotd);
									saveConfig();
									sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have changed the message motd to: " + ChatColor.RESET + Colorize(newMotd) + ChatColor.LIGHT_PURPLE + "!");
									return true;
								}
							}
							if(args[3].equalsIgnoreCase("view")) {
								if(args.length > 4) {
									sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message motd ingame view");
									return true;
								}else{
									sender.sendMessage(ChatColor.LIGHT_PURPLE + "message MOTD: " + ChatColor.RESET + Colorize(getConfig().getString("settings.motd.join.message")) + ChatColor.LIGHT_PURPLE + "!");
									return true;
								}
							}
						}
					}
				}
				if(args[1].equalsIgnoreCase("title")) {
					if(args.length == 2 || !(args[2].equalsIgnoreCase("set") || args[2].equalsIgnoreCase("view"))) {
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message title (set | view)");
						return true;
					}else{
						if(args[2].equalsIgnoreCase("set")) {
							if(args.length == 3) {
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message title set <MESSAGE>");
								return true;
							}else{
								String newTitle = "";
								// Title words start at index 3 because this path has no extra
								// level. Placeholders are filled later, in onJoin.
								for(int i = 3; i < args.length; i++) {
									newTitle = newTitle + args[i] + " ";
								}
								// onJoin reads this key again on every join, so the new title
								// applies to the next player who joins. Nothing is resent to
								// players already online.
								getConfig().set("settings.titles.title", newTitle);
								saveConfig();
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have changed the title to: " + ChatColor.RESET + Colorize(newTitle) + ChatColor.LIGHT_PURPLE + "!");
								return true;
							}
						}
						if(args[2].equalsIgnoreCase("view")) {
							if(args.length > 3) {
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message title view");
								return true;
							}else{
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "Title: " + ChatColor.RESET + Colorize(getConfig().getString("settings.titles.title")) + ChatColor.LIGHT_PURPLE + "!");
								return true;
							}
						}
					}
				}
				if(args[1].equalsIgnoreCase("subtitle")) {
					if(args.length == 2 || !(args[2].equalsIgnoreCase("set") || args[2].equalsIgnoreCase("view"))) {
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message subtitle (set | view)");
						return true;
					}else{
						if(args[2].equalsIgnoreCase("set")) {
							if(args.length == 3) {
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message subtitle set <MESSAGE>");
								return true;
							}else{
								String newSubtitle = "";
								for(int i = 3; i < args.length; i++) {
									newSubtitle = newSubtitle + args[i] + " ";
								}
								// The subtitle is stored separately from the title, and onJoin
								// shows it with the same timings.
								getConfig().set("settings.titles.subtitle", newSubtitle);
								saveConfig();
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "You have changed the subtitle to: " + ChatColor.RESET + Colorize(newSubtitle) + ChatColor.LIGHT_PURPLE + "!");
								return true;
							}
						}
						if(args[2].equalsIgnoreCase("view")) {
							if(args.length > 3) {
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "Usage: /firstimpressions message subtitle view");
								return true;
							}else{
								sender.sendMessage(ChatColor.LIGHT_PURPLE + "Subtitle: " + ChatColor.RESET + Colorize(getConfig().getString("settings.titles.subtitle")) + ChatColor.LIGHT_PURPLE + "!");
								return true;
							}
						}
					}
				}
			}
		}
	// Reached when the sender lacks permission or the command name differs. Returning true stops
	// Bukkit from also printing the command's registered usage.
	return true;}
}
