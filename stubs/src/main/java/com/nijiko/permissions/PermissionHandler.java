// Stand-in for the Permissions plug-in's handler: each top-level key of its config is a player's
// name, its value the list of nodes that player holds.
package com.nijiko.permissions;

import java.util.Collections;

import org.bukkit.entity.Player;
import org.bukkit.util.config.Configuration;

public class PermissionHandler {
	private final Configuration config;

	public PermissionHandler(Configuration config) {
		this.config = config;
	}

	public boolean has(Player player, String node) {
		return config.getStringList(player.getName(), Collections.<String>emptyList()).contains(node);
	}
}
