// Stand-in for the Help plug-in: keeps the commands plug-ins register and lists them on /help.
package me.taylorkelly.help;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Help extends JavaPlugin {
	// plug-in name, line shown, whether /help alone lists it
	private final List<Object[]> entries = new ArrayList<Object[]>();

	public void registerCommand(String command, String description, Plugin plugin, boolean main) {
		entries.add(new Object[] { plugin.getDescription().getName(), "/" + command + " - " + description, main });
	}

	public void registerCommand(String command, String description, Plugin plugin, String[] permissions) {
		entries.add(new Object[] { plugin.getDescription().getName(), "/" + command + " - " + description + " " + Arrays.toString(permissions), false });
	}

	// /help lists the main entries, /help PLUGIN all of that plug-in's
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		for (Object[] entry : entries) {
			if (args.length == 0 ? (Boolean) entry[2] : args[0].equalsIgnoreCase((String) entry[0])) {
				sender.sendMessage((String) entry[1]);
			}
		}
		return true;
	}
}
