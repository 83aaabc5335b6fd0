// Stand-in for the Bukkit API: a plug-in's plugin.yml (name, version, main class, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<?, ?> map;

	public PluginDescriptionFile(InputStream in) {
		// Missing keys give null; Bukkit throws InvalidDescriptionException when name or main is
		// missing.
		map = (Map<?, ?>) new Yaml().load(in);
	}

	public String getName() {
		return (String) map.get("name");
	}

	public String getFullName() {
		return getName() + " v" + map.get("version");
	}

	public String getMain() {
		return (String) map.get("main");
	}

	public Set<?> getCommands() {
		Map<?, ?> commands = (Map<?, ?>) map.get("commands");
		return commands == null ? Collections.emptySet() : commands.keySet();
	}
}
