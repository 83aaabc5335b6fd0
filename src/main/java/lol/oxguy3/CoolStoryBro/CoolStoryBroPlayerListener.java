/*
 * Renames each joining player to the first entry of the plugin's bronames array while bro mode is
 * on, then shuffles that array so the next join gets a random name.
 */
package lol.oxguy3.CoolStoryBro;

import java.util.Arrays;
import java.util.Collections;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;

public class CoolStoryBroPlayerListener extends PlayerListener {

	public static CoolStoryBro plugin;
	Logger log = Logger.getLogger("Minecraft");
	
	public CoolStoryBroPlayerListener(CoolStoryBro instance) {
        plugin = instance;
    }
	
	public void onPlayerJoin(PlayerJoinEvent event) {
		if(CoolStoryBro.bromode){	//uses the cached flag instead of querying the config file
			Player player = event.getPlayer();
			player.setDisplayName(plugin.bronames[0]);
			// Arrays.asList is backed by the array, so this shuffle reorders plugin.bronames in
			// place, and two players can still get the same name.
			Collections.shuffle(Arrays.asList(plugin.bronames));
		}
	}
	
}
