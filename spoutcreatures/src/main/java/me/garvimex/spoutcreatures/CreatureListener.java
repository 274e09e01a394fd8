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

public class CreatureListener extends EntityListener {

	private SpoutCreatures plugin;
	private FileConfiguration config;

	public CreatureListener(SpoutCreatures instance) {
		this.plugin = instance;
	}

	public void onCreatureSpawn(CreatureSpawnEvent event) {

		// The config is re-read on each spawn so a reload takes effect and skinMob sees the
		// current values.
		config = plugin.getConfig();

		// Creatures missing from the "Creatures" section read as false and are left unskinned.
		boolean isSkinnable = config.getBoolean("Creatures." + event.getCreatureType().getName());
		if (!isSkinnable) return;

		LivingEntity entityToSkin = (LivingEntity) event.getEntity();

		switch (event.getCreatureType()) {

		case ENDERMAN:
			skinMob(entityToSkin, "Skins.Enderman.Base", EntitySkinType.DEFAULT);
			skinMob(entityToSkin, "Skins.Enderman.Eyes", EntitySkinType.ENDERMAN_EYES);
			break;
		case GHAST:
			skinMob(entityToSkin, "Skins.Ghast.Base", EntitySkinType.DEFAULT);
			skinMob(entityToSkin, "Skins.Ghast.Attack", EntitySkinType.GHAST_MOUTH);
			break;
		case PIG:
			skinMob(entityToSkin, "Skins.Pig.Base", EntitySkinType.DEFAULT);
			skinMob(entityToSkin, "Skins.Pig.Saddle", EntitySkinType.PIG_SADDLE);
			break;
		case SHEEP:
			skinMob(entityToSkin, "Skins.Sheep.Base", EntitySkinType.DEFAULT);
			skinMob(entityToSkin, "Skins.Sheep.Fur", EntitySkinType.SHEEP_FUR);
			break;
		case SPIDER:
			skinMob(entityToSkin, "Skins.Spider.Base", EntitySkinType.DEFAULT);
			skinMob(entityToSkin, "Skins.Spider.Eyes", EntitySkinType.SPIDER_EYES);
			break;
		case WOLF:
			skinMob(entityToSkin, "Skins.Wolf.Base", EntitySkinType.DEFAULT);
			skinMob(entityToSkin, "Skins.Wolf.Angry", EntitySkinType.WOLF_ANGRY);
			skinMob(entityToSkin, "Skins.Wolf.Tame", EntitySkinType.WOLF_TAMED);
			break;
		// Reads a top-level list named "Skins.<creature name>" for every other enabled creature.
		default: // Creatures with only a base skin
			skinMob(entityToSkin, "Skins." + event.getCreatureType().getName(), EntitySkinType.DEFAULT);
			break;
		}
	}

	/**
	 * Skins a mob using a random texture
	 * @param entity
	 * @param property
	 * @param skinType
	 */
	private void skinMob(LivingEntity entity, String property, EntitySkinType skinType) {
		Random gen = new Random();
		// Nulls and unused "<link here>" entries are dropped, as from the cached URL list; a missing
		// or empty list leaves the mob alone.
		List<Object> skins = new ArrayList<Object>();
		if (config.getList(property) != null)
			skins.addAll(config.getList(property));
		skins.removeAll(Collections.singletonList(null));
		skins.removeAll(Collections.singletonList("<link here>"));
		int listSize = skins.size();
		int skinNum = 0;
		if (listSize == 0) return;

		// Show "resetEntitySkin" as an option if "originaltextures" is enabled
		if (config.getBoolean("General." + "originaltextures")) {
			// With original textures on, the range gains one extra slot: for a list of 3, values
			// 0-2 pick a link and 3 resets the skin.
			skinNum = gen.nextInt(listSize + 1);
		} else {
			skinNum = gen.nextInt(listSize);
		}

		// A later layer keeps its default skin: a reset would also undo the layers chosen before it.
		if (skinNum == listSize && skinType != EntitySkinType.DEFAULT) return;

		// Default skin option chosen
		if (skinNum == listSize) {
			SpoutManager.getAppearanceManager().resetEntitySkin(entity);
		} else {
			SpoutManager.getAppearanceManager().setGlobalEntitySkin(entity, skins.get(skinNum).toString(), skinType);
		}
	}
}
