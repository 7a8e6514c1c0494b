// Stand-in for Bukkit's FileConfiguration, not the real one: YAML through SnakeYAML, dotted paths, the plugin's config.yml as defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> data;
	private final Map<String, Object> defaults;
	private boolean copyDefaults = false;
	public FileConfiguration(String yaml, String defaults) {
		data = read(yaml);
		this.defaults = read(defaults);
	}
	private static Map<String, Object> read(String yaml) {
		Map<String, Object> map = new Yaml().load(yaml);
		return map == null ? new LinkedHashMap<String, Object>() : map;
	}
	public FileConfiguration options() {
		return this;
	}
	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}
	public void save(File file) throws IOException {
		if (copyDefaults) {
			merge(data, defaults);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Unlike Bukkit's save, no parent folders are made, so a missing folder makes this write
		// fail.
		Files.writeString(file.toPath(), new Yaml(options).dump(data));
	}
	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object value = into.get(entry.getKey());
			if (value == null) {
				into.put(entry.getKey(), entry.getValue());
			} else if (value instanceof Map && entry.getValue() instanceof Map) {
				merge((Map<String, Object>) value, (Map<String, Object>) entry.getValue());
			}
		}
	}
	private Object get(String path) {
		Object value = find(data, path);
		return value != null ? value : find(defaults, path);
	}
	private static Object find(Object node, String path) {
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	public int getInt(String path) {
		return getInt(path, 0);
	}
	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// Every item becomes text here, maps and nulls included; Bukkit's getStringList
				// keeps only strings and primitive wrappers.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
}
