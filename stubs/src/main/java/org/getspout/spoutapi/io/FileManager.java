// Stand-in for Spout's file manager: the files that clients download, before or after they join.
package org.getspout.spoutapi.io;

import java.util.List;

import org.bukkit.plugin.Plugin;
import org.getspout.spoutapi.SpoutManager;

public class FileManager
{
	public void addToPreLoginCache(Plugin plugin, List<String> urls)
	{
		SpoutManager.request("pre-login cache for " + plugin.getDescription().getName() + ": " + urls);
	}

	public void addToCache(Plugin plugin, List<String> urls)
	{
		SpoutManager.request("cache for " + plugin.getDescription().getName() + ": " + urls);
	}
}
