/*
 * Re-fires creature spawn events for mobs already in a chunk or world when it loads, so the
 * registered spawn listener skins them like new spawns. Both load handlers read a delay in seconds
 * from the config and pass each entity to fireCustomCreatureSpawn. That method keeps only living
 * entities whose derived name maps to a CreatureType, then schedules a NATURAL spawn event on the
 * server thread after the delay.
 */
package me.garvimex.spoutcreatures.listeners;

import me.garvimex.spoutcreatures.SpoutCreatures;

import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.WorldListener;
import org.bukkit.event.world.WorldLoadEvent;

public class CreWorldListener extends WorldListener
{
	private SpoutCreatures plugin;
	
	public CreWorldListener(SpoutCreatures instance)
	{
		plugin = instance;
	}
	
	@Override
	//re-skins the mobs of a chunk when it loads
	public void onChunkLoad(ChunkLoadEvent event)
	{
		Entity[] entitiesSpawned = event.getChunk().getEntities();
		int delayTime = plugin.getConfig().getInt("General.skin-delay-chunk");
		
		for (int i = 0; i < entitiesSpawned.length; i++)
		{
			fireCustomCreatureSpawn(entitiesSpawned[i], "chunk load", entitiesSpawned[i].getClass().toString(), delayTime);
		}
	}
	
	@Override
	//re-skins the mobs of a world when it loads. Virtually the same as onChunkLoad.
	public void onWorldLoad(WorldLoadEvent event)
	{
		// The world's entity list is copied to an Object array, hence the cast below.
		Object[] entitiesSpawned = event.getWorld().getEntities().toArray();
		int delayTime = plugin.getConfig().getInt("General.skin-delay-world");
		
		for (int i = 0; i < entitiesSpawned.length; i++)
		{
			Entity theEntity = (Entity) entitiesSpawned[i];
			fireCustomCreatureSpawn(theEntity, "world load", theEntity.getClass().toString(), delayTime);
		}
	}
	
	private void fireCustomCreatureSpawn(Entity theEntity, String eventName, String className, int delayTime)
	{
		// Only living entities go on, because the spawn listener casts each event's entity to
		// LivingEntity.
		if (!(theEntity instanceof LivingEntity))
			return;
		
		// The lookup name is toString without its first five characters, cut at the first "[" if
		// there is one.
		String name = theEntity.toString().substring(5);
		
		if (name.contains("["))
		{
			name = name.split("\\[")[0];
		}
		
		// A name that matches no creature type, such as a player's, gets no spawn event.
		if (CreatureType.fromName(name) == null)
			return;
		
		final CreatureSpawnEvent e = new CreatureSpawnEvent(theEntity, CreatureType.fromName(name), theEntity.getLocation(), CreatureSpawnEvent.SpawnReason.NATURAL);
                    
		// The delay is in seconds, and times 20 it becomes server ticks, so a delay of 3 is
		// scheduled as 60 ticks.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
		{
		    @Override
		    public void run()
		    {
		    	SpoutCreatures.getInstance().getServer().getPluginManager().callEvent(e);
		    }
		}, (delayTime * 20));
	}
}
