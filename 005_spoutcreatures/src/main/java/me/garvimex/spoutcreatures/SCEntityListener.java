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

	@Override
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		config = plugin.getConfig();
		// Only creatures switched on under "Creatures.<name>" are reskinned; a missing key reads
		// as false.
		if (config.getBoolean("Creatures." + event.getCreatureType().getName())) {
			LivingEntity entity = (LivingEntity) event.getEntity();
			// Ghast, sheep and wolf have extra texture layers, each drawn independently from its
			// own list.
			switch (event.getCreatureType()) {
			case GHAST:
				skinMob(entity, "Skins.Ghast.Base", EntitySkinType.DEFAULT);
				skinMob(entity, "Skins.Ghast.Attack", EntitySkinType.GHAST_MOUTH);
				break;
			case SHEEP:
				skinMob(entity, "Skins.Sheep.Base", EntitySkinType.DEFAULT);
				skinMob(entity, "Skins.Sheep.Fur", EntitySkinType.SHEEP_FUR);
				break;
			case WOLF:
				skinMob(entity, "Skins.Wolf.Base", EntitySkinType.DEFAULT);
				skinMob(entity, "Skins.Wolf.Angry", EntitySkinType.WOLF_ANGRY);
				skinMob(entity, "Skins.Wolf.Tame", EntitySkinType.WOLF_TAMED);
				break;
			default:
				skinMob(entity, "Skins." + event.getCreatureType().getName(), EntitySkinType.DEFAULT);
				break;
			}
		}
	}

	/**
	 * Picks one skin at random from the list at path and applies it to this entity.
	 */
	private void skinMob(LivingEntity entity, String path, EntitySkinType type) {
		Random r = new Random();
		// Nulls and the unused "<link here>" entries are dropped, as from the cached URL list; a
		// missing or empty list leaves the mob alone.
		List<Object> skins = new ArrayList<Object>();
		if (config.getList(path) != null) {
			skins.addAll(config.getList(path));
		}
		skins.removeAll(Collections.singletonList(null));
		skins.removeAll(Collections.singletonList("<link here>"));
		int rand, texOffset = 0, size = skins.size();
		if (size == 0) {
			return;
		}
		// One extra slot means "keep the texture pack's own skin"
		if (config.getBoolean("General.Include texturepack mobs")) {
			texOffset = 1;
		}
		// Example: 3 URLs with the texture pack option on gives rand in 0..3; 3 resets the skin.
		rand = r.nextInt(size + texOffset);
		// A later layer keeps its texture pack skin: a reset would also undo the layers chosen
		// before it.
		if (rand == size && type != EntitySkinType.DEFAULT) {
			return;
		}
		// rand can equal size only when texOffset is 1.
		if (rand == size) {
			SpoutManager.getAppearanceManager().resetEntitySkin(entity);
		} else {
			SpoutManager.getAppearanceManager().setGlobalEntitySkin(entity, skins.get(rand).toString(), type);
		}
	}
}
