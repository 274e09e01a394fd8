// Stand-in for Bukkit's World, here only the entities in it.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;

public class World
{
	private final List<Entity> entities;

	public World(List<Entity> entities)
	{
		this.entities = entities;
	}

	public List<Entity> getEntities()
	{
		return entities;
	}
}
