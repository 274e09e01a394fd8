/*
 * Sets up the plugin config and keeps a flat list of every skin URL it names, used to fill Spout's
 * cache. Each setup call rebuilds the list from the current config.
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
		this.plugin = instance;
	}

	public List<String> getAllURLs() {
		return this.URLs;
	}

	public void setup() {
		// Defaults are merged into the live config, but they are written to disk only when no
		// config file exists yet.
		this.plugin.getConfig().options().copyDefaults(true);
		if (!this.plugin.getConfigFile().exists()) {
			this.plugin.saveConfig();
		}
		constructURLList();
	}

	private void constructURLList() {
		// With deep keys, nested paths such as Skins.Wolf.Base are seen at every depth.
		this.keys = this.plugin.getConfig().getKeys(true).toArray();
		URLs = new ArrayList<String>();
		for (int i = 0; i < this.keys.length; i++) {
			if (!plugin.getConfig().isConfigurationSection(this.keys[i].toString())) {
				// Any leaf path containing "Skins" that holds a list adds its entries, while
				// non-list values give null and are skipped.
				if (this.keys[i].toString().contains("Skins") && plugin.getConfig().getList(this.keys[i].toString()) != null) {
					URLs.addAll(plugin.getConfig().getList(this.keys[i].toString()));
				}
			}
		}
		URLs.removeAll(Collections.singletonList(null));
		URLs.removeAll(Collections.singletonList("<link here>"));
	}
}
