// Stand-in for Bukkit's Entity: a thing in a world, named by its type ("Cow", "Item").
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity
{
	private final String name;
	private final Location location = new Location();

	public Entity(String name)
	{
		this.name = name;
	}

	public Location getLocation()
	{
		return location;
	}

	/**
	 * "Craft" and the type's name, as the server's own entity classes print themselves.
	 */
	@Override
	public String toString()
	{
		return "Craft" + name;
	}
}
