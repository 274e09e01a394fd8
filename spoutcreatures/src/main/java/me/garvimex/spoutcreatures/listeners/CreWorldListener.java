package me.garvimex.spoutcreatures.listeners;

import me.garvimex.spoutcreatures.SpoutCreatures;

import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.WorldListener;
import org.bukkit.event.world.WorldLoadEvent;

/*
 * The main function of this WorldListener is to check for already
 * existing entities already in one or more chunks and re-fire their spawn events.
 */
public class CreWorldListener extends WorldListener {
	
	private SpoutCreatures plugin;
	
	public CreWorldListener(SpoutCreatures instance) {
		plugin = instance;
	}
	public void onChunkLoad(ChunkLoadEvent event) {
		
		Entity[] entitiesSpawned = event.getChunk().getEntities();
		int delayTime = plugin.getConfig().getInt("General.skin-delay-chunk");
		
		for (int i = 0; i < entitiesSpawned.length; i++) {			
			// Non-living entities are passed too; fireCustomCreatureSpawn filters them out.
			fireCustomCreatureSpawn(entitiesSpawned[i], "chunk load", entitiesSpawned[i].getClass().toString(), delayTime);
		}
		
	}
	public void onWorldLoad(WorldLoadEvent event) {
		
		// Copied to an array before looping, so the loop walks a fixed snapshot of the world's
		// entities.
		Object[] entitiesSpawned = event.getWorld().getEntities().toArray();
		int delayTime = plugin.getConfig().getInt("General.skin-delay-world");
		
		for (int i = 0; i < entitiesSpawned.length; i++) {
			Entity theEntity = (Entity)entitiesSpawned[i];
			fireCustomCreatureSpawn(theEntity, "world load", theEntity.getClass().toString(), delayTime);
		}
		
	}
	private void fireCustomCreatureSpawn(Entity theEntity, String eventName, String className, int delayTime) {
		
		if (!(theEntity instanceof LivingEntity)) { //Not a mob
			return;
		}
		
		if (plugin.getConfig().getBoolean("General.debug-mode")) {
			System.out.println("[SpoutCreatures] DEBUG: " + theEntity.toString() + " spawned on " 
					+ eventName + " (" + className + "), delay for " + delayTime + " second(s)");
		}
		
		//Get creature type from theEntity's toString() representation
		String name = theEntity.toString().substring(5);
		if (name.contains("[")) {
			name = name.split("\\[")[0];
		}
		// A living entity that is no creature, such as a player, has no creature type and gets no
		// spawn event.
		if (CreatureType.fromName(name) == null) {
			return;
		}
		// A synthetic spawn event marked NATURAL, so CreEntityListener skins entities that existed
		// before the load just like fresh spawns.
		final CreatureSpawnEvent e = new CreatureSpawnEvent(theEntity, CreatureType.fromName(name), theEntity.getLocation(), CreatureSpawnEvent.SpawnReason.NATURAL);
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, 
				new Runnable() {			
					@Override
					public void run() {				
						SpoutCreatures.getInstance().getServer().getPluginManager().callEvent(e);
					}
				}, delayTime*20);
		
	}

}
