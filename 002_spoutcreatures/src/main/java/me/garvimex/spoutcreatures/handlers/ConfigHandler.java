package me.garvimex.spoutcreatures.handlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garvimex.spoutcreatures.SpoutCreatures;

public class ConfigHandler {
	private SpoutCreatures plugin;

	private Object[] keys;

	private ArrayList<String> URLs;

	public ConfigHandler(SpoutCreatures spoutCreatures) {
		plugin = spoutCreatures;
	}

	/**
	 * Gets a list containing all the texture URLs
	 * 
	 * @return the possibly empty list containing all URLs
	 */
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

	/**
	 * Collects every leaf key whose path contains "Skins" and treats its value as a list of
	 * texture URLs.
	 */
	private void constructURLList() {
		keys = plugin.getConfig().getKeys(true).toArray();
		URLs = new ArrayList<String>();
		for (int i = 0; i < keys.length; i++) {
			// Sections are skipped because only leaf values can hold a list; a leaf under "Skins"
			// that is not a list, for which getList returns null, is skipped too.
			if (!(plugin.getConfig().isConfigurationSection(keys[i].toString()))) {
				if (keys[i].toString().contains("Skins") && plugin.getConfig().getList(keys[i].toString()) != null) {
					URLs.addAll(plugin.getConfig().getList(keys[i].toString()));
				}
			}
		}
		// Every null and every unedited "<link here>" placeholder is removed, so an unedited
		// config yields an empty list.
		URLs.removeAll(Collections.singletonList(null)); // removes all default null entries
		URLs.removeAll(Collections.singletonList("<link here>")); // removes all unedited entries
	}
}
