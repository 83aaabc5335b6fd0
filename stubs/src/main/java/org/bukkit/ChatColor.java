// Stand-in for the Bukkit API: the chat colours the plug-in uses, each its colour code in a string.
package org.bukkit;

public enum ChatColor {
	RED('c'), GOLD('6'), BLUE('9'), GREEN('a'), AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
