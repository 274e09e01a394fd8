// Stand-in for Bukkit's CreatureType: the creatures that the stand-in server can spawn.
package org.bukkit.entity;

/**
 * Bukkit's CreatureType also has others, such as SQUID.
 */
public enum CreatureType
{
	CHICKEN("Chicken"),
	COW("Cow"),
	CREEPER("Creeper"),
	ENDERMAN("Enderman"),
	GHAST("Ghast"),
	PIG("Pig"),
	SHEEP("Sheep"),
	SKELETON("Skeleton"),
	SPIDER("Spider"),
	WOLF("Wolf"),
	ZOMBIE("Zombie");

	private final String name;

	CreatureType(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Returns null for a name that is no creature type.
	 */
	public static CreatureType fromName(String name)
	{
		for (CreatureType type : values())
			if (type.name.equals(name))
				return type;
		return null;
	}
}
