// Stand-in for Bukkit's configuration.
package org.bukkit.configuration;

import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class ConfigurationSection {
	public final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	private Object get(String path, Object def) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map) value).get(key) : null;
		}
		return value == null ? def : value;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		// A missing path yields a section over null, where Bukkit returns null.
		return new ConfigurationSection((Map) get(path, null));
	}

	/**
	 * deep is ignored: only top-level keys.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		return (Boolean) get(path, def);
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		return (Integer) get(path, def);
	}

	public List<String> getStringList(String path) {
		return (List) get(path, new ArrayList<>());
	}

	public ConfigurationSection options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy) {
			new Yaml().<Map<String, Object>>load(getClass().getResourceAsStream("/config.yml")).forEach(map::putIfAbsent);
		}
	}
}
