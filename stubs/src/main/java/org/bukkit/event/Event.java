// Stand-in for the Bukkit API: the event type and priority the plug-in registers with.
package org.bukkit.event;

public class Event {
	public enum Type {
		PLAYER_JOIN
	}

	public enum Priority {
		Normal
	}
}
