package me.garvimex.spoutcreatures.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.garvimex.spoutcreatures.SpoutCreatures;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityListener;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.EntitySkinType;

public class CreEntityListener extends EntityListener {
	
	public CreEntityListener(SpoutCreatures instance) {
		plugin = instance;
	}	

	private SpoutCreatures plugin;
	private FileConfiguration config;
	
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		
		/*
		 * Find whether or not the spawning mob is a skinnable mob.
		 * 
		 * Surrounded by a try/catch because the config file may not have an entry.
		 */
		config = plugin.getConfig();
		boolean isSkinnable = false;
		try {
			// A missing entry leaves isSkinnable false, so the mob is skipped.
			isSkinnable = config.getBoolean("Creatures." + event.getCreatureType().getName());
		} catch (Exception e) {
			System.out.println("[SpoutCreatures] " + event.getCreatureType() + " spawned but has no config file entry. It will be ignored");
		}
		
		if (!isSkinnable) { //Not a skinnable mob
			return; //Return now to skip to the next event
		}
		
		if (plugin.getConfig().getBoolean("General.debug-mode")) {
			System.out.println("[SpoutCreatures] DEBUG: " + event.getCreatureType().getName() + "(" + event.getClass().toString() + ") spawned naturally");
		}
		
		// The spawn event only carries living creatures, so this cast holds for every event
		// handled here.
		LivingEntity entityToSkin = (LivingEntity)event.getEntity();
		
		//Skin the spawned mob based on what mob it is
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
			// Wolves take three layers; each call draws its own random pick, so the layers are
			// chosen independently.
			skinMob(entityToSkin, "Skins.Wolf.Tame", EntitySkinType.WOLF_TAMED);
			break;
		default: //Default mob
			// Mobs without extra layers read a flat list under Skins plus the creature name.
			skinMob(entityToSkin, "Skins." + event.getCreatureType().getName(), EntitySkinType.DEFAULT);
			break;
		}
			
	}
	private void skinMob(LivingEntity livingEntity, String property, EntitySkinType skinType) {
		
		Random gen = new Random();
		// Reads the list named by the property, without nulls and unedited "<link here>" entries, as
		// the cached URL list; its size bounds the random pick below. A missing or empty list leaves
		// no index to choose, so the mob is left alone.
		List<Object> skins = new ArrayList<Object>();
		if (config.getList(property) != null) {
			skins.addAll(config.getList(property));
		}
		skins.removeAll(Collections.singletonList(null));
		skins.removeAll(Collections.singletonList("<link here>"));
		int listSize = skins.size();
		int skinNum = 0;
		
		if (listSize == 0) {
			return;
		}
		
		/*
		 * If config file option "original-textures" is set to true, the random
		 * range is one more than the actual size of list.
		 * This is so there is a space for the default texture, so there will
		 * not be a 100% chance of the mob changing texture.
		 */
		if (config.getBoolean("General.original-textures")) {
			// With a list of 3 skins this picks 0 to 3, and 3 means the mob keeps its default
			// texture, so each option has a one in four chance.
			skinNum = gen.nextInt(listSize + 1);
		} else {
			// Picks 0 to listSize - 1 so every result indexes a real entry.
			skinNum = gen.nextInt(listSize);
		}
		
		// A later layer that rolls the default texture keeps it: a reset would also undo the layers
		// chosen before it.
		if (skinNum == listSize && skinType != EntitySkinType.DEFAULT) {
			return;
		}
		
		// The skin is set for each online player separately, so players who join later are not
		// covered by this call.
		for (Player player : plugin.getServer().getOnlinePlayers()) {
			// A pick equal to the list size can only come from the original-textures branch and
			// means reset rather than set.
			if (skinNum == listSize) {
				SpoutManager.getPlayer(player).resetEntitySkin(livingEntity);
			} else {
				SpoutManager.getPlayer(player).setEntitySkin(livingEntity, String.valueOf(skins.get(skinNum)), skinType);
			}
		}
		
	}
	
}
