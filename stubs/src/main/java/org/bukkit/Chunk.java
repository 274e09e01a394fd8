// Stand-in for Bukkit's Chunk: a piece of a world, here only the entities in it.
package org.bukkit;

import org.bukkit.entity.Entity;

public class Chunk
{
	private final Entity[] entities;

	public Chunk(Entity[] entities)
	{
		this.entities = entities;
	}

	public Entity[] getEntities()
	{
		return entities;
	}
}
