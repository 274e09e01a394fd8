package me.garvimex.spoutcreatures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfigHandler {

	private SpoutCreatures plugin;
	private Object[] keys;
	private ArrayList<String> URLs; 

	public ConfigHandler(SpoutCreatures instance) {
		this.plugin = instance;
	}

	/**
	 * Gets complete list of skin links parsed from the config
	 * @return URLs
	 */
	public List<String> getAllURLs() {
		return URLs;
	}

	/**
	 * Loads/creates config, constructs URL list
	 */
	public void setup() {
		// Defaults are merged into the loaded config, so keys missing from the file still resolve.
		plugin.getConfig().options().copyDefaults(true);
		if(!plugin.getConfigFile().exists()){
			plugin.saveConfig();
		}
		constructURLList();
	}

	/**
	 * Adds all skin links in the config to an ArrayList.
	 */
	private void constructURLList() {

		keys = plugin.getConfig().getKeys(true).toArray();
		URLs = new ArrayList<String>();

		for(int i = 0; i < keys.length; i++){
			// Only leaf keys whose path contains "Skins" and that hold a list are read, so section
			// nodes such as "Skins.Wolf" are skipped and each skin list is added once.
			if(!plugin.getConfig().isConfigurationSection(keys[i].toString()) && keys[i].toString().contains("Skins") && plugin.getConfig().getList(keys[i].toString()) != null)
				URLs.addAll(plugin.getConfig().getList(keys[i].toString())); 
		}

		// Remove the null and unused skin links
		URLs.removeAll(Collections.singletonList(null));
		// Placeholder entries are dropped so they are never sent to clients for caching.
		URLs.removeAll(Collections.singletonList("<link here>"));
	}

}
