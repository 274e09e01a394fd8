// Stand-in for Bukkit's Player: an online player with the permission nodes given to it.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	private final String name;
	private final Set<String> permissions;

	public Player(String name, String... permissions)
	{
		this.name = name;
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}

	public String getName()
	{
		return name;
	}

	/**
	 * True only for a node given to the player; "*" in a node is part of its name, not a pattern.
	 */
	public boolean hasPermission(String node)
	{
		// Unlike Bukkit, no default or op permission applies here.
		return permissions.contains(node);
	}

	@Override
	public void sendMessage(String message)
	{
		System.out.println("[to " + name + "] " + message);
	}
}
