/*
 * Replays creature spawns for mobs already present when a chunk or world loads, so the spawn
 * listener can skin them too. Each handler snapshots the entities and waits the configured number
 * of seconds on the main thread. It then fires a NATURAL CreatureSpawnEvent for every living
 * entity whose name maps to a creature type.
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

public class CreWorldListener extends WorldListener {
	SpoutCreatures plugin;

	public CreWorldListener(SpoutCreatures instance) {
		plugin = instance;
	}

	@Override
	public void onChunkLoad(ChunkLoadEvent event) {
		// The array is taken now, so mobs that appear in the chunk during the delay are not
		// replayed.
		final Entity[] entitiesSpawned = event.getChunk().getEntities();

		// The setting is in seconds and the scheduler counts ticks at 20 per second, so a value of
		// 3 waits 60 ticks.
		int delay = plugin.getConfig().getInt("General.skin-delay-chunk") * 20;
		SpoutCreatures.getInstance().getServer().getScheduler()
				.scheduleSyncDelayedTask(SpoutCreatures.getInstance(), new Runnable() {
					public void run() {
						for (int i = 0; i < entitiesSpawned.length; i++) {
							if (entitiesSpawned[i] instanceof LivingEntity) {
								// strip the "Craft" prefix from the entity's class-based name
								String type = entitiesSpawned[i].toString().substring(5);
								// A name such as "CraftPig" becomes "Pig" once the prefix is cut,
								// and anything from the first bracket on is dropped as well.
								if (type.contains("[")) {
									type = type.split("\\[")[0];
								}
								// A living entity that is no creature, such as a player, gets no
								// spawn event.
								if (CreatureType.fromName(type) == null) {
									continue;
								}
								// Calling the event through the plugin manager reaches the
								// CREATURE_SPAWN listener, which still checks the Creatures
								// setting before skinning.
								CreatureSpawnEvent e = new CreatureSpawnEvent(entitiesSpawned[i], CreatureType.fromName(type), entitiesSpawned[i].getLocation(), CreatureSpawnEvent.SpawnReason.NATURAL);
								SpoutCreatures.getInstance().getServer().getPluginManager().callEvent(e);
							}
						}
					}
				}, delay);
	}

	@Override
	public void onWorldLoad(WorldLoadEvent event) {
		final Object[] entitiesSpawned = event.getWorld().getEntities().toArray();

		int delay = plugin.getConfig().getInt("General.skin-delay-world") * 20;
		SpoutCreatures.getInstance().getServer().getScheduler()
				.scheduleSyncDelayedTask(SpoutCreatures.getInstance(), new Runnable() {
					public void run() {
						for (int i = 0; i < entitiesSpawned.length; i++) {

							// The cast is needed because toArray yields plain objects.
							Entity entity = (Entity) entitiesSpawned[i];
							if (entity instanceof LivingEntity) {
								String type = entity.toString().substring(5);
								if (type.contains("[")) {
									type = type.split("\\[")[0];
								}
								if (CreatureType.fromName(type) == null) {
									continue;
								}
								CreatureSpawnEvent e = new CreatureSpawnEvent(entity, CreatureType.fromName(type), entity.getLocation(), CreatureSpawnEvent.SpawnReason.NATURAL);
								SpoutCreatures.getInstance().getServer().getPluginManager().callEvent(e);
							}
						}
					}
				}, delay);
	}
}
