/*
 * Gives each newly spawned creature a randomly chosen skin from the configuration. onCreatureSpawn
 * checks the Creatures.<name> flag, then calls skinMob once per skin layer; ghasts, sheep and
 * wolves get extra layers besides the base one. skinMob reads the config field, which
 * onCreatureSpawn refreshes before any call.
 */
package me.garvimex.spoutcreatures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityListener;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.EntitySkinType;

public class SCEntityListener extends EntityListener {

	private SpoutCreatures plugin;
	private FileConfiguration config;

	public SCEntityListener(SpoutCreatures instance) {
		plugin = instance;
	}

	public void onCreatureSpawn(CreatureSpawnEvent event) {
		config = plugin.getConfig();
		boolean isSkinnable = config.getBoolean("Creatures." + event.getCreatureType().getName());

		if (!isSkinnable) {
			return;
		}

		LivingEntity entityToSkin = (LivingEntity) event.getEntity();
		switch (event.getCreatureType()) {
		case GHAST:
			skinMob(entityToSkin, "Skins.Ghast.Base", EntitySkinType.DEFAULT);
			skinMob(entityToSkin, "Skins.Ghast.Attack", EntitySkinType.GHAST_MOUTH);
			break;
		case SHEEP:
			skinMob(entityToSkin, "Skins.Sheep.Base", EntitySkinType.DEFAULT);
			skinMob(entityToSkin, "Skins.Sheep.Fur", EntitySkinType.SHEEP_FUR);
			break;
		case WOLF:
			skinMob(entityToSkin, "Skins.Wolf.Base", EntitySkinType.DEFAULT);
			skinMob(entityToSkin, "Skins.Wolf.Angry", EntitySkinType.WOLF_ANGRY);
			skinMob(entityToSkin, "Skins.Wolf.Tame", EntitySkinType.WOLF_TAMED);
			break;
		default:
			// Other creatures read a single base layer from Skins.<creature name>.
			skinMob(entityToSkin, "Skins."+event.getCreatureType().getName(), EntitySkinType.DEFAULT);
			break;
		}
	}

	/**
	 * Picks one URL from the list at the given config path and applies it to the entity as the
	 * given skin layer.
	 */
	private void skinMob(LivingEntity entity, String property, EntitySkinType skinType) {
		Random random = new Random();
		// Nulls and unused "<link here>" entries are dropped, as from the cached URL list; a missing
		// or empty list leaves the mob alone.
		List<Object> skins = new ArrayList<Object>();
		if (config.getList(property) != null) {
			skins.addAll(config.getList(property));
		}
		skins.removeAll(Collections.singletonList(null));
		skins.removeAll(Collections.singletonList("<link here>"));
		int listSize = skins.size();
		int num = 0;
		if (listSize == 0) {
			return;
		}
		
		// With texturepack mobs included, one slot past the list stands for the default look. With
		// 3 skins, nextInt(4) yields 0 to 3, and 3 means no custom skin; otherwise nextInt(3)
		// always picks a listed skin.
		if (config.getBoolean("General.Include texturepack mobs")) {
			num = random.nextInt(listSize + 1);
		}
		else {
			num = random.nextInt(listSize);
		}
		// A later layer keeps its default look: a reset would also undo the layers chosen before it.
		if (num == listSize && skinType != EntitySkinType.DEFAULT) {
			return;
		}
		// Only the base layer reaches this reset, which clears the entity's custom skin.
		if (num == listSize) {
			SpoutManager.getAppearanceManager().resetEntitySkin(entity);
		}
		else {
			SpoutManager.getAppearanceManager()
				.setGlobalEntitySkin(entity,	skins.get(num).toString(), skinType);
		}
	}
}
