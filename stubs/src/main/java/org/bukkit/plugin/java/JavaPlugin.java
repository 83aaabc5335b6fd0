// Stand-in for the Bukkit API: the base of a plug-in, handed its server and plugin.yml on load.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.util.config.Configuration;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private Configuration configuration;

	public void initialize(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	// plugins/<name>/config.yml, loaded on first use
	public Configuration getConfiguration() {
		if (configuration == null) {
			// This stub builds the path relative to the working directory, whereas Bukkit places
			// config.yml in the plug-in's data folder.
			configuration = new Configuration(new File("plugins/" + description.getName(), "config.yml"));
			configuration.load();
		}
		return configuration;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
