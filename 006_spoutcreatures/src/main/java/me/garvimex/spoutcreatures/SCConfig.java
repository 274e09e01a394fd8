/*
 * Prepares the plugin configuration and gathers the skin URLs it lists. setup() must run before
 * getAllURLs(), which returns null until then.
 */
package me.garvimex.spoutcreatures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SCConfig {

	private SpoutCreatures plugin;
	private Object[] keys;
	private ArrayList<String> URLs;

	public SCConfig(SpoutCreatures instance) {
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
		// Keys are read deeply, so nested paths such as Skins.Wolf.Tame appear; section keys are
		// skipped, and only list values under paths containing "Skins" are kept.
		keys = plugin.getConfig().getKeys(true).toArray();
		URLs = new ArrayList<String>();

		for (int i = 0; i < keys.length; i++) {
			if (plugin.getConfig().isConfigurationSection(keys[i].toString())) {
				continue;
			}
			else if (keys[i].toString().contains("Skins") && plugin.getConfig().getList(keys[i].toString()) != null) {
				URLs.addAll(plugin.getConfig().getList(keys[i].toString()));
			}
		}
		URLs.removeAll(Collections.singletonList(null));
		URLs.removeAll(Collections.singletonList("<link here>"));
	}
}
