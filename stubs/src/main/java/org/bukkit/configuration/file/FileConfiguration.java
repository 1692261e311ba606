// Stand-in for the Bukkit server API: a YAML config, read and written with SnakeYAML. Keys are
// dotted paths into nested sections; a key missing from the file is read from the defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) {
		try {
			if(file.exists()) {
				flatten("", new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)), values);
			}
			flatten("", new Yaml().load(defaults), this.defaults);
			defaults.close();
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Only leaf paths resolve here; a section path such as settings gives null, where Bukkit
	 * returns a ConfigurationSection.
	 */
	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	// A fractional number is truncated.
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * Setting null stores null, which hides the default; Bukkit's set with null removes the key,
	 * so the default shows through again.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public Options options() {
		return options;
	}

	// Writes the values, and the defaults beneath them while copyDefaults is on, as nested sections.
	@SuppressWarnings("unchecked")
	public void save(File file) {
		Map<String, Object> flat = new LinkedHashMap<>();
		if(copyDefaults) {
			flat.putAll(defaults);
		}
		flat.putAll(values);
		Map<String, Object> root = new LinkedHashMap<>();
		for(Map.Entry<String, Object> entry : flat.entrySet()) {
			Map<String, Object> section = root;
			String[] keys = entry.getKey().split("\\.");
			for(int i = 0; i < keys.length - 1; i++) {
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
			}
			section.put(keys[keys.length - 1], entry.getValue());
		}
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			Files.write(file.toPath(), new Yaml(dumperOptions).dump(root).getBytes(StandardCharsets.UTF_8));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void flatten(String path, Object node, Map<String, Object> into) {
		if(node instanceof Map) {
			for(Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
				flatten(path.isEmpty() ? entry.getKey().toString() : path + "." + entry.getKey(), entry.getValue(), into);
			}
		}else if(node != null) {
			into.put(path, node);
		}
	}

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
