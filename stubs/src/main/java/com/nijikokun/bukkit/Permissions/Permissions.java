// Stand-in for the Permissions plug-in: its handler reads plugins/Permissions/config.yml.
package com.nijikokun.bukkit.Permissions;

import org.bukkit.plugin.java.JavaPlugin;

import com.nijiko.permissions.PermissionHandler;

public class Permissions extends JavaPlugin {
	public PermissionHandler getHandler() {
		return new PermissionHandler(getConfiguration());
	}
}
