// Stand-in for Bukkit's PluginManager: keeps the plug-ins, enables and disables them, and hands each
// event to the listeners registered for its type.
package org.bukkit.plugin;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.WorldListener;
import org.bukkit.event.world.WorldLoadEvent;

public class PluginManager
{
	private static final Logger log = Logger.getLogger("minecraft");
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Set<Plugin> enabled = new HashSet<Plugin>();
	private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();

	private static class Registration
	{
		final Event.Type type;
		final Listener listener;
		final Plugin plugin;

		Registration(Event.Type type, Listener listener, Plugin plugin)
		{
			this.type = type;
			this.listener = listener;
			this.plugin = plugin;
		}
	}

	public Plugin getPlugin(String name)
	{
		return plugins.get(name);
	}

	public Plugin[] getPlugins()
	{
		return plugins.values().toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(Plugin plugin)
	{
		return enabled.contains(plugin);
	}

	/**
	 * Adds the plug-in and calls its onEnable, which may disable it again.
	 */
	public void enablePlugin(Plugin plugin)
	{
		// Unlike Bukkit, enabling here also adds the plug-in to the list.
		plugins.put(plugin.getDescription().getName(), plugin);
		if (enabled.add(plugin))
			plugin.onEnable();
	}

	/**
	 * Calls onDisable once, then drops the plug-in's listeners.
	 */
	public void disablePlugin(Plugin plugin)
	{
		if (!enabled.remove(plugin))
			return;
		plugin.onDisable();
		registrations.removeIf(registration -> registration.plugin == plugin);
	}

	/**
	 * The priority is ignored, so listeners run in registration order, unlike Bukkit, which orders
	 * them by priority.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin)
	{
		registrations.add(new Registration(type, listener, plugin));
	}

	/**
	 * A listener that throws is logged, and the others still get the event.
	 */
	public void callEvent(Event event)
	{
		for (Registration registration : registrations)
		{
			if (registration.type != event.getType())
				continue;
			try
			{
				switch (event.getType())
				{
					case CREATURE_SPAWN:
						((EntityListener) registration.listener).onCreatureSpawn((CreatureSpawnEvent) event);
						break;
					case CHUNK_LOAD:
						((WorldListener) registration.listener).onChunkLoad((ChunkLoadEvent) event);
						break;
					case WORLD_LOAD:
						((WorldListener) registration.listener).onWorldLoad((WorldLoadEvent) event);
						break;
				}
			}
			catch (Throwable t)
			{
				log.log(Level.SEVERE, "Could not pass event " + event.getType() + " to " + registration.plugin.getDescription().getName(), t);
			}
		}
	}
}
