package me.Lorroto.firstimpressions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

// Each test starts the stand-in server in an empty folder; it loads the plug-in from plugin.yml.
class FirstImpressionsTest {
	/**
	 * JUnit creates a new directory for each test, so no config.yml exists when the first Server
	 * enables the plug-in.
	 */
	@TempDir
	File folder;
	File config;
	Server server;

	@BeforeEach
	void start() throws Exception {
		Files.write(new File(folder, "server.properties").toPath(), "server-name=Test Server\nserver-ip=127.0.0.1\n".getBytes(StandardCharsets.UTF_8));
		config = new File(folder, "plugins/FirstImpressions/config.yml");
		// Construction enables the plug-in at once; a test that needs its own config.yml writes it
		// and builds a second Server over the same folder.
		server = new Server(folder);
	}

	// Runs the lines and returns what the console received from them.
	private List<String> run(String... lines) throws Exception {
		server.getConsoleSender().received.clear();
		for(String line : lines) {
			server.dispatch(line);
		}
		// A copy, so the next run's clear cannot empty a list a test still holds.
		return new ArrayList<>(server.getConsoleSender().received);
	}

	private List<String> received(String name) {
		// A name that never joined, or has quit, gives null here and the field access throws.
		return server.getPlayer(name).received;
	}

	private boolean gotTab(String name) {
		return received(name).stream().anyMatch(line -> line.startsWith("tab: "));
	}

	@SuppressWarnings("unchecked")
	private Object saved(String path) throws Exception {
		// Each dotted key steps into one nested map; a missing section on the way throws instead
		// of returning null.
		Object node = new Yaml().load(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
		for(String key : path.split("\\.")) {
			node = ((Map<String, Object>) node).get(key);
		}
		return node;
	}

	@Test
	void enableWritesDefaultsAndGreetsOpsOnlyWhenConfigWasAbsent() throws Exception {
		assertEquals(new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()), StandardCharsets.UTF_8), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
		run("join Alice", "op Alice", "join Bob", "reload");
		assertTrue(received("Alice").stream().noneMatch(line -> line.startsWith("title: ")));
		// Removing the file makes the next enable find no config, the case in which ops get the
		// greeting title, timed 5, 60 and 5 ticks.
		assertTrue(config.delete());
		run("reload");
		assertTrue(received("Alice").contains("title: \u00a7aFirst Impressions: | Everything by default is false in the config! (5, 60, 5)"));
		assertTrue(received("Bob").stream().noneMatch(line -> line.startsWith("title: ")));
		// With tab disabled a reload sends no tab list; enabled, it pushes one to everyone online.
		assertTrue(!gotTab("Alice") && !gotTab("Bob"));
		run("/firstimpressions togglefeature tab enable");
		received("Bob").clear();
		run("reload");
		assertEquals(Arrays.asList("tab: \u00a7dTest Server | \u00a77Welcome, Bob!"), received("Bob"));
	}

	@Test
	void joinSendsEachEnabledFeature() throws Exception {
		run("join Bob");
		assertEquals(Arrays.asList("\u00a7eBob joined the game"), received("Bob"));
		run("/firstimpressions togglefeature messages enable", "/firstimpressions togglefeature tab enable", "/firstimpressions togglefeature titles enable", "/firstimpressions togglefeature motd ingame enable");
		received("Bob").clear();
		run("join Alice");
		// Tab, title and in-game MOTD reach Alice before the join message, since the server calls
		// the join event before it broadcasts that message.
		assertEquals(Arrays.asList("tab: \u00a7dTest Server | \u00a77Welcome, Alice!", "title: \u00a7dWelcome, Alice | \u00a77to Test Server (20, 60, 20)", "\u00a7dWelcome to Test Server, Alice!", "\u00a7eAlice joined Test Server"), received("Alice"));
		assertEquals(Arrays.asList("\u00a7eAlice joined Test Server"), received("Bob"));
	}

	@Test
	void quitSendsTheQuitMessage() throws Exception {
		run("join Alice", "join Bob", "/firstimpressions togglefeature messages enable");
		assertEquals(Arrays.asList("\u00a7eBob left Test Server"), run("quit Bob"));
		assertEquals("\u00a7eBob left Test Server", received("Alice").get(received("Alice").size() - 1));
	}

	@Test
	void pingShowsTheTwoLineMotdOnlyWhileEnabled() throws Exception {
		assertEquals(Arrays.asList("motd: A Minecraft Server"), run("ping"));
		// The toggle command's reply comes first, so subList(1, 2) keeps only the ping line.
		assertEquals(Arrays.asList("motd: \u00a7dTest Server\n\u00a7r\u00a77127.0.0.1"), run("/firstimpressions togglefeature motd server enable", "ping").subList(1, 2));
	}

	@Test
	void commandAnswersOnlyAdmins() throws Exception {
		// Bob is not op, so his hasPermission is false and the plug-in sends him nothing; the
		// console passes every permission check.
		run("join Bob", "Bob /firstimpressions help");
		assertEquals(Arrays.asList("\u00a7eBob joined the game"), received("Bob"));
		assertEquals(Arrays.asList("\u00a7dUsage: /firstimpressions message | togglefeature | help"), run("/firstimpressions"));
		assertEquals("\u00a7dFirst Impressions Help:", run("/firstimpressions help").get(0));
		assertEquals(Arrays.asList("\u00a7d/firstimpressions help"), run("/firstimpressions help me"));
	}

	@Test
	void togglefeatureSavesTheFlagForTheNextEvent() throws Exception {
		run("join Alice");
		assertEquals(Arrays.asList("\u00a7d/firstimpressions togglefeature motd (server | ingame)"), run("/firstimpressions togglefeature motd"));
		assertEquals(Arrays.asList("\u00a7dYou have enabled the tab!"), run("/firstimpressions togglefeature tab enable"));
		assertEquals(true, saved("settings.tab.enabled"));
		// Enabling tab pushes it at once to Alice, who is already online.
		assertEquals(Arrays.asList("\u00a7eAlice joined the game", "tab: \u00a7dTest Server | \u00a77Welcome, Alice!"), received("Alice"));
		run("/firstimpressions togglefeature tab disable", "join Bob");
		assertEquals(false, saved("settings.tab.enabled"));
		assertTrue(!gotTab("Bob"));
	}

	@Test
	void messageStoresShowsAndPushesTheText() throws Exception {
		run("join Alice");
		// With tab disabled a new header or footer is only stored.
		run("/firstimpressions message tab footer set &7Bye", "/firstimpressions message tab header set &aHi %player%");
		assertTrue(!gotTab("Alice"));
		run("/firstimpressions togglefeature tab enable");
		received("Alice").clear();
		// The expected echoed and stored texts end with a space after the last argument word.
		assertEquals(Arrays.asList("\u00a7dYou have changed the tab footer to: \u00a7r\u00a77See you \u00a7d!"), run("/firstimpressions message tab footer set &7See you"));
		assertEquals(Arrays.asList("tab: \u00a7aHi Alice  | \u00a77See you "), received("Alice"));
		assertEquals("&7See you ", saved("settings.tab.footer"));
		// view shows the stored text with colour codes turned into section signs but %player% left
		// as written.
		assertEquals(Arrays.asList("\u00a7dTab Header: \u00a7r\u00a7aHi %player% \u00a7d!"), run("/firstimpressions message tab header view"));
		run("/firstimpressions message motd server line2 set &bLobby", "/firstimpressions togglefeature motd server enable");
		assertEquals(Arrays.asList("motd: \u00a7dTest Server\n\u00a7r\u00a7bLobby "), run("ping"));
		assertEquals(Arrays.asList("\u00a7dUsage: /firstimpressions message motd server (line1 | line2)"), run("/firstimpressions message motd server"));
		assertEquals(Arrays.asList("\u00a7dUsage: /firstimpressions message title set <MESSAGE>"), run("/firstimpressions message title set"));
	}

	@Test
	void olderConfigFallsBackOnAndGainsTheDefaults() throws Exception {
		Files.write(config.toPath(), "settings:\n  messages:\n    enabled: true\n".getBytes(StandardCharsets.UTF_8));
		server = new Server(folder);
		run("join Alice", "/firstimpressions togglefeature titles enable");
		assertTrue(received("Alice").get(0).startsWith("\u00a7eAlice joined "));
		// Saving the toggled flag also wrote the bundled defaults, while the value from the older
		// file stayed.
		assertEquals("&dWelcome, %player%", saved("settings.titles.title"));
		assertEquals(true, saved("settings.messages.enabled"));
	}
}
