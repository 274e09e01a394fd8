// Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says of it.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

public class PluginDescriptionFile
{
	private final Map<String, Object> yaml;

	/**
	 * Takes plugin.yml as read: name, version, main and commands.
	 */
	public PluginDescriptionFile(Map<String, Object> yaml)
	{
		// Unlike Bukkit, name, version and main may be missing.
		this.yaml = yaml;
	}

	public String getName()
	{
		return (String) yaml.get("name");
	}

	public String getVersion()
	{
		return String.valueOf(yaml.get("version"));
	}

	public String getMain()
	{
		return (String) yaml.get("main");
	}

	/**
	 * Each command's name, with its properties (such as "usage") or null.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands()
	{
		Object commands = yaml.get("commands");
		return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) commands;
	}
}
