/*
 * The entity array is taken when the load event fires and handed to a synchronous task that runs
 * after the configured delay. Each living entity's creature type is parsed from its toString, and
 * entities whose name matches no CreatureType are skipped. Both handlers share this logic and
 * differ only in where the entities come from, the delay key and the debug text.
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

/**
 * Handles mobs already present in a loaded chunk or world. Uses a delayed
 * scheduler to fire spawn events for them so they get skinned.
 */

public class CreWorldListener extends WorldListener {

	private SpoutCreatures plugin;

	public CreWorldListener(SpoutCreatures instance) {
		plugin = instance;
	}

	@Override
	public void onChunkLoad(ChunkLoadEvent event) {
		final Entity[] entitiesSpawned = event.getChunk().getEntities();
		// The config value is in seconds and the scheduler counts ticks at 20 per second, so a
		// value of 3 gives a 60-tick delay; a missing key gives 0.
		int chunkDelay = plugin.getConfig().getInt("General.skin-delay-chunk") * 20;

		SpoutCreatures.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(SpoutCreatures.getInstance(), new Runnable() {
			public void run() {
				for (int i = 0; i < entitiesSpawned.length; i++)
					if (entitiesSpawned[i] instanceof LivingEntity) {
						// Creature name taken from the entity's toString, without the "Craft" prefix
						String name = entitiesSpawned[i].toString().substring(5);
						// For example, CraftCow becomes Cow; if the string carries anything from a
						// "[" onward, only the part before it is kept.
						if (name.contains("[")) {
							name = name.split("\\[")[0];
						}
						
						// A living entity that is no creature, such as a player, gets no spawn event.
						if (CreatureType.fromName(name) == null)
							continue;
						
						if (SpoutCreatures.getInstance().getConfig().getBoolean("General.debug-mode"))
							System.out.println("[SpoutCreatures] DEBUG: " + name + " spawned on chunk load");
						CreatureSpawnEvent e = new CreatureSpawnEvent(entitiesSpawned[i], CreatureType.fromName(name),
								entitiesSpawned[i].getLocation(), CreatureSpawnEvent.SpawnReason.NATURAL);
						// Sent through the plugin manager, so CreEntityListener and any other
						// spawn listener receive it as if the mob had just spawned.
						SpoutCreatures.getInstance().getServer().getPluginManager().callEvent(e);
					}
			}
		}, chunkDelay);
	}

	@Override
	public void onWorldLoad(WorldLoadEvent event) {
		final Object[] entitiesSpawned = event.getWorld().getEntities().toArray();
		// The same seconds-to-ticks conversion as for chunks, using General.skin-delay-world.
		int worldDelay = plugin.getConfig().getInt("General.skin-delay-world") * 20;

		SpoutCreatures.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(SpoutCreatures.getInstance(), new Runnable() {
			public void run() {
				for (int i = 0; i < entitiesSpawned.length; i++) {
					Entity theEntity = (Entity) entitiesSpawned[i];
					if (theEntity instanceof LivingEntity) {
						String name = theEntity.toString().substring(5);
						if (name.contains("[")) {
							name = name.split("\\[")[0];
						}

						if (CreatureType.fromName(name) == null)
							continue;

						if (SpoutCreatures.getInstance().getConfig().getBoolean("General.debug-mode"))
							System.out.println("[SpoutCreatures] DEBUG: " + name + " spawned on world load");

						CreatureSpawnEvent e = new CreatureSpawnEvent(theEntity, CreatureType.fromName(name),
								theEntity.getLocation(), CreatureSpawnEvent.SpawnReason.NATURAL);
						SpoutCreatures.getInstance().getServer().getPluginManager().callEvent(e);
					}
				}
			}
		}, worldDelay);
	}
}
