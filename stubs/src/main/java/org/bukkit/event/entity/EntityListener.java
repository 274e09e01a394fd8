// Stand-in for Bukkit's EntityListener: the entity events a plug-in may override.
package org.bukkit.event.entity;

import org.bukkit.event.Listener;

public class EntityListener implements Listener
{
	public void onCreatureSpawn(CreatureSpawnEvent event)
	{
	}
}
