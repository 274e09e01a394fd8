// Stand-in for Bukkit's JavaPlugin: the base of a plug-in, given its server, description and data
// folder by the server that loads it, with its config.yml kept in that folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin
{
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/**
	 * Called by the server that loads the plug-in, before it is enabled.
	 */
	public final void initialize(Server server, PluginDescriptionFile description, File dataFolder)
	{
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public final Server getServer()
	{
		return server;
	}

	@Override
	public final PluginDescriptionFile getDescription()
	{
		return description;
	}

	public final File getDataFolder()
	{
		return dataFolder;
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
			reloadConfig();
		return config;
	}

	/**
	 * Reads config.yml from the data folder (nothing when it is missing), with the jar's config.yml
	 * as defaults.
	 */
	public void reloadConfig()
	{
		FileConfiguration defaults;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
		{
			defaults = new FileConfiguration(in, null);
		}
		catch (IOException e)
		{
			defaults = null;
		}
		// A malformed config.yml throws SnakeYAML's YAMLException out of here, while Bukkit logs
		// it and goes on with an empty configuration.
		try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml")))
		{
			config = new FileConfiguration(in, defaults);
		}
		catch (IOException e)
		{
			config = new FileConfiguration(null, defaults);
		}
	}

	public void saveConfig()
	{
		File file = new File(dataFolder, "config.yml");
		try
		{
			dataFolder.mkdirs();
			getConfig().save(file);
		}
		catch (IOException e)
		{
			Logger.getLogger("minecraft").log(Level.SEVERE, "Could not save " + file, e);
		}
	}

	@Override
	public void onEnable()
	{
	}

	@Override
	public void onDisable()
	{
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
