package me.garvimex.spoutcreatures.handlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garvimex.spoutcreatures.SpoutCreatures;

/**
 * Writes the config defaults and collects the skin URLs from every non-section key whose path
 * contains "Skins" and that holds a list.
 */
public class ConfigHandler
{
	private SpoutCreatures plugin;
	private Object[] keys;
	private ArrayList<String> URLs;
	
	public ConfigHandler(SpoutCreatures instance)
	{
		plugin = instance;
	}
	
	/**
	 * Returns the live list, which is rebuilt on each setup and is null before the first call.
	 */
	public List<String> getAllURLs()
	{
		return URLs;
	}
	
	public void setup()
	{
		// Any default keys missing from the file are copied in and saved.
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
		constructURLList();
	}
	
	private void constructURLList()
	{
		// Deep keys give full paths such as "Skins.Wolf.Tame", so nested leaves are visited.
		keys = plugin.getConfig().getKeys(true).toArray();
		URLs = new ArrayList<String>();
		for (int i = 0; i < keys.length; i++)
		{
			//this check allows users to specify things like Enderman -> Tame and possibly add on more ideas with more children
			if (!plugin.getConfig().isConfigurationSection(keys[i].toString()) && keys[i].toString().contains("Skins") && plugin.getConfig().getList(keys[i].toString()) != null)
			{
				URLs.addAll(plugin.getConfig().getList(keys[i].toString()));
			}
		}
		// removeAll drops every null and every placeholder entry, not just the first one.
		URLs.removeAll(Collections.singletonList(null)); //TODO find cleaner way to do this
		URLs.removeAll(Collections.singletonList("<link here>"));
	}
}
