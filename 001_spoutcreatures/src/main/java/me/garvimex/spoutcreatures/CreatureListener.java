package me.garvimex.spoutcreatures;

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
		// Relies on a top-level list named "Skins.<creature name>" existing for every other
		// enabled creature.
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
		// Throws if the property holds no list, and nextInt throws when the list is empty and
		// original textures are off.
		int listSize = config.getList(property).size();
		int skinNum = 0;

		// Show "resetEntitySkin" as an option if "originaltextures" is enabled
		if (config.getBoolean("General." + "originaltextures")) {
			// With original textures on, the range gains one extra slot: for a list of 3, values
			// 0-2 pick a link and 3 resets the skin.
			skinNum = gen.nextInt(listSize + 1);
		} else {
			skinNum = gen.nextInt(listSize);
		}

		// Default skin option chosen
		if (skinNum == listSize) {
			SpoutManager.getAppearanceManager().resetEntitySkin(entity);
		} else {
			SpoutManager.getAppearanceManager().setGlobalEntitySkin(entity, config.getList(property).get(skinNum).toString(), skinType);
		}
	}
}
