// Stand-in for the Bukkit server and its console: it loads the plug-in that plugin.yml names,
// keeps the players online and fires their events. Run it (mvn -q exec:java) and type, one a line:
// join NAME, quit NAME, op NAME, ping, reload, /COMMAND ARGS (the console), NAME /COMMAND ARGS
// (that player), stop.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final Properties properties = new Properties();
	private final Map<String, Object> description;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender();
	private PluginManager pluginManager;
	private JavaPlugin plugin;

	public Server(File folder) throws Exception {
		this.folder = folder;
		File propertiesFile = new File(folder, "server.properties");
		if(propertiesFile.exists()) {
			try(InputStream in = new FileInputStream(propertiesFile)) {
				properties.load(in);
			}
		}
		// plugin.yml comes from the classpath here, not from a jar in the plugins folder as in
		// Bukkit.
		description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Bukkit.setServer(this);
		enable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.dispatch(line);
		}
	}

	// A reload drops the old instance's listeners and enables a fresh one; players stay online.
	private void enable() throws Exception {
		// Each enable makes a new PluginManager, unlike Bukkit, which keeps one manager for the
		// server's lifetime.
		pluginManager = new PluginManager();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		console.sendMessage("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
	}

	public void dispatch(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		boolean byPlayer = words.length > 1 && words[1].startsWith("/");
		String name = byPlayer ? words[0] : words.length > 1 ? words[1] : "";
		Player player = getPlayer(name);
		if(words[0].startsWith("/")) {
			command(console, words);
		}else if(player == null && (byPlayer || words[0].equals("quit") || words[0].equals("op"))) {
			console.sendMessage(name + " is not online");
		}else if(byPlayer) {
			command(player, Arrays.copyOfRange(words, 1, words.length));
		}else if(words[0].equals("join") && words.length == 2) {
			player = new Player(name);
			players.put(name, player);
			PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
			pluginManager.callEvent(event);
			broadcast(event.getJoinMessage());
		}else if(words[0].equals("quit")) {
			PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + name + " left the game");
			pluginManager.callEvent(event);
			players.remove(name);
			broadcast(event.getQuitMessage());
		}else if(words[0].equals("op")) {
			player.setOp(true);
			console.sendMessage("Made " + name + " a server operator");
		}else if(words[0].equals("ping")) {
			ServerListPingEvent event = new ServerListPingEvent(properties.getProperty("motd", "A Minecraft Server"));
			pluginManager.callEvent(event);
			console.sendMessage("motd: " + event.getMotd());
		}else if(words[0].equals("reload")) {
			// Bukkit's reload calls each plug-in's onDisable first; this one only enables a new
			// instance.
			enable();
		}else if(!words[0].isEmpty()) {
			console.sendMessage("Unknown line; type join NAME, quit NAME, op NAME, ping, reload, /COMMAND ARGS, NAME /COMMAND ARGS or stop");
		}
	}

	// A command reaches the plug-in only if plugin.yml declares it.
	@SuppressWarnings("unchecked")
	private void command(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		if(((Map<String, Object>) description.get("commands")).containsKey(label)) {
			plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
		}else{
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}
	}

	private void broadcast(String message) {
		if(message != null) {
			for(Player player : players.values()) {
				player.sendMessage(message);
			}
			console.sendMessage(message);
		}
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public String getServerName() {
		return properties.getProperty("server-name", "Unknown Server");
	}

	public String getIp() {
		return properties.getProperty("server-ip", "");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
