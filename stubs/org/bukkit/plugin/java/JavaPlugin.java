// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private ConfigurationSection config;

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}

	private File configFile() {
		// The folder is the class's simple name, not the plugin.yml name.
		return new File("plugins/" + getClass().getSimpleName(), "config.yml");
	}

	public ConfigurationSection getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		try (InputStream in = configFile().exists() ? new FileInputStream(configFile())
				: getClass().getResourceAsStream("/config.yml")) {
			config = new ConfigurationSection(new Yaml().load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		configFile().getParentFile().mkdirs();
		try (Writer out = new FileWriter(configFile())) {
			new Yaml().dump(getConfig().map, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
