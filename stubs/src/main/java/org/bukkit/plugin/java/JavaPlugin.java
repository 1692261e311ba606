// Stand-in for the Bukkit server API: a plug-in's main class, with its data folder and its config.yml,
// whose defaults are the config.yml bundled with the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private File dataFolder;
	private FileConfiguration config;

	// The server hands the plug-in its data folder before it enables it.
	public final void init(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			config = new FileConfiguration(configFile(), bundledConfig());
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile());
	}

	// Copies the bundled config.yml, only when the data folder has none.
	public void saveDefaultConfig() {
		if(!configFile().exists()) {
			dataFolder.mkdirs();
			try(InputStream in = bundledConfig()) {
				Files.copy(in, configFile().toPath());
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}

	private InputStream bundledConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}
}
