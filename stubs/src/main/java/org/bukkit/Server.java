// Stand-in for Bukkit's Server: the parts of the game server that a plug-in reaches.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server
{
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Player[] getOnlinePlayers();
}
