/*
 * Applies random Spout skins to creatures as they spawn, including the spawn events that
 * CreWorldListener fires for mobs already loaded. A creature is handled only when Creatures.<name>
 * is true in the config. Its skin URLs are then read from Skins.<name>, or, for creatures with
 * extra texture layers, from one sub-list per layer. Each layer picks one URL at random on its
 * own, and may keep the original texture.
 */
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
	/**
	 * Refreshed on each spawn; skinMob reads this field, so it must be set before any skinMob
	 * call.
	 */
	private FileConfiguration config;

	public CreEntityListener(SpoutCreatures instance) {
		plugin = instance;
	}

	@Override
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		// Re-read here so a config reloaded by spcreload takes effect on the next spawn.
		config = plugin.getConfig();

		if (SpoutCreatures.getInstance().getConfig().getBoolean("General.debug-mode"))
			System.out.println("[SpoutCreatures] DEBUG: " + event.getCreatureType().getName() + " spawned naturally");

		boolean isSkinnable = false;
		try {
			// For a creature type named Zombie this reads Creatures.Zombie; any value other than
			// true leaves the creature unskinned.
			isSkinnable = config.getBoolean("Creatures." + event.getCreatureType().getName());
		}	catch (Exception e) {
			System.out.println("[SpoutCreatures] " + event.getCreatureType().getName() + " spawned but has no config file entry. It will be ignored");
			isSkinnable = false;
		}
		
		if (!isSkinnable)
			return;

		// Each case below sets the DEFAULT layer before its other layers, so a reset chosen for
		// the base happens before any other layer is set.
		LivingEntity entityToSkin = (LivingEntity) event.getEntity();

		// Creatures with extra textures get each of their skin types set separately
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
			skinMob(entityToSkin, "Skins.Sheep.Wool", EntitySkinType.SHEEP_FUR);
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
		default:
			skinMob(entityToSkin, "Skins." + event.getCreatureType().getName(), EntitySkinType.DEFAULT);
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void skinMob(LivingEntity le, String property, EntitySkinType est) {
		Random gen = new Random();
		// Nulls and unedited "<link here>" entries are dropped, as from the cached URL list; a
		// missing or empty list leaves the mob alone.
		List<Object> skins = new ArrayList<Object>();
		if (config.getList(property) != null)
			skins.addAll(config.getList(property));
		skins.removeAll(Collections.singletonList(null));
		skins.removeAll(Collections.singletonList("<link here>"));
		// Example: with three URLs and original-textures on, nextInt(4) gives 0 to 3; 0 to 2 pick
		// a URL and 3 means the original texture. With it off, nextInt(3) always picks a URL.
		int listSize = skins.size();
		int skinNum = 0;
		if (listSize == 0)
			return;
		// One extra slot stands for the original texture
		if (config.getBoolean("General.original-textures"))
			skinNum = gen.nextInt(listSize + 1);
		else
			skinNum = gen.nextInt(listSize);

		// A later layer keeps its original texture: a reset would also undo the layers chosen
		// before it.
		if (skinNum == listSize && est != EntitySkinType.DEFAULT)
			return;
		// Only a DEFAULT layer gets here with skinNum equal to listSize, since other layers
		// returned above.
		if (skinNum == listSize)
			SpoutManager.getAppearanceManager().resetEntitySkin(le);
		else
			SpoutManager.getAppearanceManager().setGlobalEntitySkin(le, skins.get(skinNum).toString(), est);
	}
}
