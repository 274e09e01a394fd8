/*
 * Gives creatures a randomly chosen skin as they spawn, both for real spawns and for those
 * re-fired on chunk or world load. onCreatureSpawn checks the creature's Creatures flag, then
 * calls skinMob once per texture layer. The base layer goes first, followed by eyes, mouth,
 * saddle, wool or wolf states for the types that have them. skinMob draws one URL index and sends
 * it to every online player whose permissions don't disable it. The config field is refreshed by
 * onCreatureSpawn and read by skinMob, so skinMob relies on that refresh having run.
 */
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

public class CreEntityListener extends EntityListener
{
	private SpoutCreatures plugin;
	private FileConfiguration config;
	
	public CreEntityListener(SpoutCreatures instance)
	{
		plugin = instance;
	}
	
	@Override
	public void onCreatureSpawn(CreatureSpawnEvent event)
	{
		// Re-read on each event so that a reload by spcreload takes effect for later spawns.
		config = plugin.getConfig();
		
		boolean isSkinnable;
		// A missing flag reads as false, and the catch also turns an exception, such as one from a
		// null creature type, into not skinnable.
		try
		{
			isSkinnable = config.getBoolean("Creatures." + event.getCreatureType().getName());
		}
		catch (Exception e)
		{
			if (plugin.getConfig().getBoolean("General.debug-mode"))
				System.out.println("[SpoutCreatures] DEBUG: " + event.getCreatureType() + " spawned but was not found in your config.");
			
			isSkinnable = false;
		}
			
		if (!isSkinnable)
			return;
		
		LivingEntity entityToSkin = (LivingEntity) event.getEntity();	
		
		switch(event.getCreatureType())
		{
			case ENDERMAN:
				// Layers run in this order so that a reset to the original texture on the DEFAULT
				// layer happens before any extra layer is applied.
				skinMob(entityToSkin, "Enderman", "Skins.Enderman.Base", EntitySkinType.DEFAULT);
				skinMob(entityToSkin, "Enderman", "Skins.Enderman.Eyes", EntitySkinType.ENDERMAN_EYES);
				break;
			
			case GHAST:
				skinMob(entityToSkin, "Ghast", "Skins.Ghast.Base", EntitySkinType.DEFAULT);
				skinMob(entityToSkin, "Ghast", "Skins.Ghast.Attack", EntitySkinType.GHAST_MOUTH);
				break;
			
			case PIG:
				skinMob(entityToSkin, "Pig", "Skins.Pig.Base", EntitySkinType.DEFAULT);
				skinMob(entityToSkin, "Pig", "Skins.Pig.Saddle", EntitySkinType.PIG_SADDLE);
				break;
			
			case SHEEP:
				skinMob(entityToSkin, "Sheep", "Skins.Sheep.Base", EntitySkinType.DEFAULT);
				skinMob(entityToSkin, "Sheep", "Skins.Sheep.Wool", EntitySkinType.SHEEP_FUR);
				break;
			
			case SPIDER:
				skinMob(entityToSkin, "Spider", "Skins.Spider.Base", EntitySkinType.DEFAULT);
				skinMob(entityToSkin, "Spider", "Skins.Spider.Eyes", EntitySkinType.SPIDER_EYES);
				break;
			
			case WOLF:
				skinMob(entityToSkin, "Wolf", "Skins.Wolf.Base", EntitySkinType.DEFAULT);
				skinMob(entityToSkin, "Wolf", "Skins.Wolf.Angry", EntitySkinType.WOLF_ANGRY);
				skinMob(entityToSkin, "Wolf", "Skins.Wolf.Tame", EntitySkinType.WOLF_TAMED);
				break;
			
			default:
				// Other types use the list stored directly under "Skins." plus the type's name,
				// and get only the default layer.
				skinMob(entityToSkin, event.getCreatureType().getName(), "Skins." + event.getCreatureType().getName(), EntitySkinType.DEFAULT);
		}
		
	}
	
	private void skinMob(LivingEntity le, String name, String prop, EntitySkinType est)
	{
		Random gen = new Random();
		// Nulls and unedited "<link here>" entries are dropped, as from the cached URL list, and a
		// missing list counts as empty. An empty list leaves the entity untouched.
		List<Object> skins = new ArrayList<Object>();
		if (config.getList(prop) != null)
			skins.addAll(config.getList(prop));
		skins.removeAll(Collections.singletonList(null));
		skins.removeAll(Collections.singletonList("<link here>"));
		int listSize = skins.size();
		int skinNum = 0;
		
		if (listSize <= 0)
			return;
		
		// With 3 URLs and original-textures on, nextInt(4) gives 0 to 3, and 3 means the original
		// texture; with it off, only 0 to 2 can come out.
		if (config.getBoolean("General.original-textures"))
			skinNum = gen.nextInt(listSize + 1); //this allows the default to show as well by accessing nextInt(length + 1) rather than nextInt(length).
		else
			skinNum = gen.nextInt(listSize);
		
		// A later layer that rolls the original texture keeps it: a reset would also undo the
		// layers chosen before it.
		if (skinNum == listSize && est != EntitySkinType.DEFAULT)
			return;
		
		// The index is drawn once, so every player who sees a skin sees the same one, and
		// permissions only decide for each player whether it is applied.
		for(Player p : plugin.getServer().getOnlinePlayers())
		{
			// Indexes start at 0, so with name Wolf the second URL is disabled by
			// spc.disable.Wolf.skin1, while the original texture checks .default instead.
			if(skinNum == listSize)
			{
				if (!p.hasPermission("spc.disable." + name + ".default") && !p.hasPermission("spc.disable." + name + ".*") && !p.hasPermission("spc.disable.*"))
					SpoutManager.getPlayer(p).resetEntitySkin(le);
			}
			else if (!p.hasPermission("spc.disable." + name + ".skin" + skinNum) && !p.hasPermission("spc.disable." + name + ".*") && !p.hasPermission("spc.disable.*"))
				SpoutManager.getPlayer(p).setEntitySkin(le, (String) skins.get(skinNum), est);
		}
	}
}
