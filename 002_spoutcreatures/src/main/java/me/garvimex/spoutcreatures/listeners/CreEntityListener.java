package me.garvimex.spoutcreatures.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.garvimex.spoutcreatures.SpoutCreatures;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityListener;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.EntitySkinType;

public class CreEntityListener extends EntityListener {
	private SpoutCreatures plugin;

	private FileConfiguration config;

	public CreEntityListener(SpoutCreatures instance) {
		plugin = instance;
	}

	@Override
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		// Read on every spawn so a reloaded configuration takes effect without re-registering the
		// listener.
		config = plugin.getConfig();
		// A creature whose flag is missing reads as false and is left unskinned.
		if (!config.getBoolean("Creatures." + event.getCreatureType().getName())) {
			return;
		}
		LivingEntity e = (LivingEntity) event.getEntity();
		switch (event.getCreatureType()) {
		case ENDERMAN:
			skinMob(e, "Skins.Enderman.Base", EntitySkinType.DEFAULT);
			skinMob(e, "Skins.Enderman.Eyes", EntitySkinType.ENDERMAN_EYES);
			break;
		case GHAST:
			skinMob(e, "Skins.Ghast.Base", EntitySkinType.DEFAULT);
			skinMob(e, "Skins.Ghast.Attack", EntitySkinType.GHAST_MOUTH);
			break;
		case PIG:
			skinMob(e, "Skins.Pig.Base", EntitySkinType.DEFAULT);
			skinMob(e, "Skins.Pig.Saddle", EntitySkinType.PIG_SADDLE);
			break;
		case SHEEP:
			skinMob(e, "Skins.Sheep.Base", EntitySkinType.DEFAULT);
			skinMob(e, "Skins.Sheep.Wool", EntitySkinType.SHEEP_FUR);
			break;
		case SPIDER:
			skinMob(e, "Skins.Spider.Base", EntitySkinType.DEFAULT);
			skinMob(e, "Skins.Spider.Eyes", EntitySkinType.SPIDER_EYES);
			break;
		case WOLF:
			skinMob(e, "Skins.Wolf.Base", EntitySkinType.DEFAULT);
			skinMob(e, "Skins.Wolf.Angry", EntitySkinType.WOLF_ANGRY);
			skinMob(e, "Skins.Wolf.Tame", EntitySkinType.WOLF_TAMED);
			break;
		default:
			// Creatures with a single skin list use "Skins.<name>" directly; the name must match
			// the config key exactly.
			skinMob(e, "Skins." + event.getCreatureType().getName(), EntitySkinType.DEFAULT);
			break;
		}
	}

	/**
	 * Skins a provided mob with one of the set skins in the config
	 * 
	 * @param e the mob to skin
	 * @param path the config path of the skin list
	 * @param type the skin part to set
	 */
	private void skinMob(LivingEntity e, String path, EntitySkinType type) {

		Random rand = new Random();
		int spawnTexture;
		// Nulls and unedited "<link here>" entries are dropped, as from the cached URL list; a
		// missing or empty list leaves the mob alone.
		List<Object> skins = new ArrayList<Object>();
		if (config.getList(path) != null) {
			skins.addAll(config.getList(path));
		}
		skins.removeAll(Collections.singletonList(null));
		skins.removeAll(Collections.singletonList("<link here>"));
		int listLength = skins.size();
		if (listLength == 0) {
			return;
		}
		// if original skins can spawn on random chance
		if (config.getBoolean("General.original-textures")) {
			// One extra slot stands for the vanilla texture; with 3 skins, a roll of 3 out of 0..3
			// gives a 1 in 4 chance of the original look.
			spawnTexture = rand.nextInt(listLength + 1);
			if (spawnTexture == listLength) {
				spawnTexture = -1;
			}
		} else {
			spawnTexture = rand.nextInt(listLength);
		}

		// A later layer keeps its vanilla texture: a reset would also undo the layers chosen before
		// it.
		if (spawnTexture == -1 && type != EntitySkinType.DEFAULT) {
			return;
		}
		if (spawnTexture == -1) {
			SpoutManager.getAppearanceManager().resetEntitySkin(e);
		} else {
			SpoutManager.getAppearanceManager().setGlobalEntitySkin(e,
					skins.get(spawnTexture).toString(), type);
		}
	}
}
