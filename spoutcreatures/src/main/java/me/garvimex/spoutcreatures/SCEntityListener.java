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

    public SCEntityListener(SpoutCreatures plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        // Fetched on every spawn so the latest config is used; skinMob reads this field and must
        // only run after it is set.
        config = plugin.getConfig();

        // Ignore if creature skinning is not enabled
        if (!config.getBoolean("Creatures." + event.getCreatureType().getName())) return;

        LivingEntity entity = (LivingEntity) event.getEntity();

        // Apply skins
        //  Mobs with several skin layers get a separate node for each layer
        switch(event.getCreatureType()) {
            case GHAST:
                skinMob(entity, "Skins.Ghast.Base", EntitySkinType.DEFAULT);
                skinMob(entity, "Skins.Ghast.Attack", EntitySkinType.GHAST_MOUTH);
                break;
            case SHEEP:
                skinMob(entity, "Skins.Sheep.Base", EntitySkinType.DEFAULT);
                skinMob(entity, "Skins.Sheep.Fur", EntitySkinType.SHEEP_FUR);
                break;
            case SPIDER:
                skinMob(entity, "Skins.Spider.Base", EntitySkinType.DEFAULT);
                skinMob(entity, "Skins.Spider.Eyes", EntitySkinType.SPIDER_EYES);
                break;
            case WOLF:
                skinMob(entity, "Skins.Wolf.Base", EntitySkinType.DEFAULT);
                skinMob(entity, "Skins.Wolf.Angry", EntitySkinType.WOLF_ANGRY);
                skinMob(entity, "Skins.Wolf.Tame", EntitySkinType.WOLF_TAMED);
                break;
            default:
                // Same creature name as the toggle checked under "Creatures.".
                skinMob(entity, "Skins." + event.getCreatureType().getName(), EntitySkinType.DEFAULT);
                break;
        }
    }

    /**
     * Each call draws its own index, so the layers of one mob are chosen independently and may mix
     * custom and original textures.
     */
    private void skinMob(LivingEntity entity, String path, EntitySkinType type) {
        Random random = new Random();

        // Random index into the URL list; one extra slot for the original texture when enabled
        int index;
        // Nulls and unedited "<link here>" entries are dropped, as from the cached URL list; a
        // missing or empty list leaves the mob alone.
        List<Object> skins = new ArrayList<Object>();
        if (config.getList(path) != null) {
            skins.addAll(config.getList(path));
        }
        skins.removeAll(Collections.singletonList(null));
        skins.removeAll(Collections.singletonList("<link here>"));
        int size = skins.size();
        if (size == 0) {
            return;
        }
        if (config.getBoolean("General.originaltextures")) {
            // With 3 URLs the index is 0 to 3, giving each URL and the original texture a 1 in 4
            // chance.
            index = random.nextInt(size + 1);
        }
        else {
            index = random.nextInt(size);
        }

        // A later layer keeps its original texture: a reset would also undo the layers chosen
        // before it.
        if (index == size && type != EntitySkinType.DEFAULT) {
            return;
        }

        // If it's equal to the list size then the original texture is used
        // Otherwise, skin it using the URL at that index
        if (index == size) {
            // Only reachable when original textures are enabled.
            SpoutManager.getAppearanceManager().resetEntitySkin(entity);
        }
        else {
            SpoutManager.getAppearanceManager().setGlobalEntitySkin(entity, skins.get(index).toString(), type);
        }
    }
}
