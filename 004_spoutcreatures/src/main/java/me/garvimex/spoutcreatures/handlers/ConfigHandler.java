/*
 * Prepares the plugin config and gathers every skin URL it lists into one list for Spout's file
 * cache. setup must run before getAllURLs, which otherwise returns null, and each setup call
 * replaces the list with a new one.
 */
package me.garvimex.spoutcreatures.handlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garvimex.spoutcreatures.SpoutCreatures;

public class ConfigHandler {
	
	private SpoutCreatures plugin;
	private Object[] keys;
	private ArrayList<String> URLs;
	
	public ConfigHandler(SpoutCreatures instance) {
		plugin = instance;
	}
	
	public List<String> getAllURLs() {
		return URLs;
	}
	
	public void setup() {
		plugin.getConfig().options().copyDefaults(true);
		if (!plugin.getConfigFile().exists()) {
			plugin.saveConfig();
		}
		constructURLList();
	}
	
	private void constructURLList() {
		// The deep key listing yields every nested path, such as Skins.Wolf.Angry, so URL lists at
		// any depth are found.
		keys = plugin.getConfig().getKeys(true).toArray();
		URLs = new ArrayList<String>();
		
		for (int i = 0; i < keys.length; i++) {
			// Only leaf keys whose path contains "Skins" and that hold a list are treated as URL
			// lists; sections are skipped.
			if (!plugin.getConfig().isConfigurationSection(keys[i].toString())
					&& keys[i].toString().contains("Skins") && plugin.getConfig().getList(keys[i].toString()) != null)
				URLs.addAll(plugin.getConfig().getList(keys[i].toString()));
		}
		URLs.removeAll(Collections.singletonList(null));
		URLs.removeAll(Collections.singletonList("<link here>"));
	}
}
