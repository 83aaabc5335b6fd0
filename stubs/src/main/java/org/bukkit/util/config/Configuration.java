// Stand-in for the Bukkit API: a YAML file of top-level keys, read and written with SnakeYAML.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
	private final File file;
	private Map<Object, Object> root = new LinkedHashMap<Object, Object>();

	public Configuration(File file) {
		this.file = file;
	}

	// A missing or unreadable file loads as empty.
	@SuppressWarnings("unchecked")
	public void load() {
		root = new LinkedHashMap<Object, Object>();
		try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			Object data = new Yaml().load(in);
			if (data instanceof Map) {
				root = (Map<Object, Object>) data;
			}
		} catch (Exception e) {
		}
	}

	public boolean save() {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(options).dump(root, out);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Paths here are top-level keys only; Bukkit's Configuration splits a dotted path such as a.b
	 * into nested keys, for both reading and writing.
	 */
	public Object getProperty(String path) {
		return root.get(path);
	}

	public void setProperty(String path, Object value) {
		root.put(path, value);
	}

	public List<String> getStringList(String path, List<String> def) {
		Object value = root.get(path);
		if (!(value instanceof List)) {
			return def;
		}
		List<String> list = new ArrayList<String>();
		for (Object item : (List<?>) value) {
			list.add(String.valueOf(item));
		}
		return list;
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = root.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}
}
