// Stand-in for the Bukkit server: a console that loads the plug-in of the plugin.yml on the class
// path, after the stand-in plug-ins named as arguments (Permissions, Help), and reads commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	// held here so the logger keeps its console handler
	static final Logger log = Logger.getLogger("Minecraft");

	static {
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	private final PluginManager pluginManager = new PluginManager();
	private final List<Player> players = new ArrayList<Player>();
	private final Set<String> ops = new HashSet<String>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String node) {
			return true;
		}
	};

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[players.size()]);
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	private void load(String resource) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream(resource));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description);
		pluginManager.addPlugin(plugin);
	}

	private void dispatch(CommandSender sender, String[] words) {
		String name = words[0].toLowerCase();
		for (Plugin plugin : pluginManager.getPlugins()) {
			if (plugin.getDescription().getCommands().contains(name)) {
				// The result of onCommand is dropped here; Bukkit sends the command's usage text
				// from plugin.yml when it returns false.
				plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	/**
	 * Bukkit's Server is an interface with no main; here the class is the console itself. It loads
	 * and enables the plug-ins, runs stdin lines until the end or stop, then disables them.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String name : args) {
			server.load("/" + name + ".yml");
		}
		server.load("/plugin.yml");
		for (Plugin plugin : server.pluginManager.getPlugins()) {
			plugin.onEnable();
		}

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			} else if (words[0].equals("join")) {
				Player player = new Player(words[1], server.ops);
				server.players.add(player);
				server.pluginManager.callJoin(new PlayerJoinEvent(player));
			} else if (words[0].equals("op")) {
				server.ops.add(words[1].toLowerCase());
			} else if (words[0].equals("list")) {
				for (Player player : server.players) {
					System.out.println(player.getName() + ": " + player.getDisplayName());
				}
			} else if (words[0].equals("as")) {
				Player player = server.getPlayer(words[1]);
				if (player == null) {
					System.out.println(words[1] + " is not online");
				} else {
					server.dispatch(player, Arrays.copyOfRange(words, 2, words.length));
				}
			} else {
				server.dispatch(server.console, words);
			}
		}
		for (Plugin plugin : server.pluginManager.getPlugins()) {
			plugin.onDisable();
		}
	}
}
