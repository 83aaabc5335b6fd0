// Stand-in for the Bukkit API: what the stand-in server calls on a loaded plug-in.
package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface Plugin {
	public PluginDescriptionFile getDescription();

	public void onEnable();

	public void onDisable();

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
