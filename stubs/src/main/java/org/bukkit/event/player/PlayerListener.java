// Stand-in for the Bukkit API: receives player events; a plug-in overrides what it handles.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerJoin(PlayerJoinEvent event) {
	}
}
