// Stand-in for Bukkit's CreatureSpawnEvent: a creature comes into a world.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event
{
	public enum SpawnReason
	{
		NATURAL
	}

	private final Entity entity;
	private final CreatureType creatureType;

	/**
	 * Location and reason are dropped here, unlike Bukkit, which keeps both.
	 */
	public CreatureSpawnEvent(Entity entity, CreatureType creatureType, Location location, SpawnReason reason)
	{
		super(Type.CREATURE_SPAWN);
		this.entity = entity;
		this.creatureType = creatureType;
	}

	public Entity getEntity()
	{
		return entity;
	}

	public CreatureType getCreatureType()
	{
		return creatureType;
	}
}
