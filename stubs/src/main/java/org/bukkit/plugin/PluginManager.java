// Stand-in for the Bukkit API: the stand-in server's loaded plug-ins and join listeners.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;

public class PluginManager {
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final List<PlayerListener> joinListeners = new ArrayList<PlayerListener>();

	// PLAYER_JOIN is the only event type there is
	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, Plugin plugin) {
		joinListeners.add(listener);
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[plugins.size()]);
	}

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getDescription().getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	public void callJoin(PlayerJoinEvent event) {
		for (PlayerListener listener : joinListeners) {
			listener.onPlayerJoin(event);
		}
	}
}
