// Stand-in for Bukkit's Event: something that happens on the server, handed to listeners of its type.
package org.bukkit.event;

public abstract class Event
{
	public enum Type
	{
		CREATURE_SPAWN,
		CHUNK_LOAD,
		WORLD_LOAD
	}

	public enum Priority
	{
		Monitor
	}

	private final Type type;

	protected Event(Type type)
	{
		this.type = type;
	}

	public final Type getType()
	{
		return type;
	}
}
