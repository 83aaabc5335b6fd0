// Stand-in for the Bukkit API: an online player of the stand-in server. Ops hold every permission.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> ops;
	private String displayName;

	public Player(String name, Set<String> ops) {
		this.name = name;
		this.ops = ops;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return ops.contains(name.toLowerCase());
	}
}
