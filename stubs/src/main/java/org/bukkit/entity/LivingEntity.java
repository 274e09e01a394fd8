// Stand-in for Bukkit's LivingEntity: an entity that lives, such as a creature.
package org.bukkit.entity;

public class LivingEntity extends Entity
{
	public LivingEntity(String name)
	{
		super(name);
	}
}
