// Stand-in for Bukkit's WorldListener: the world events a plug-in may override.
package org.bukkit.event.world;

import org.bukkit.event.Listener;

public class WorldListener implements Listener
{
	public void onChunkLoad(ChunkLoadEvent event)
	{
	}

	public void onWorldLoad(WorldLoadEvent event)
	{
	}
}
