/*
 * Plugin entry point that wires the config handler and both listeners together. On enable it
 * writes the config defaults and builds the skin URL list, then disables itself if Spout is
 * absent. Otherwise it queues the URLs in Spout's pre-login cache and registers the spawn,
 * chunk-load and world-load listeners at Monitor priority. The static instance is set only after
 * the Spout check and is cleared on disable; the world listener's delayed tasks reach the server
 * through it. The spcreload command reloads the config and re-caches the rebuilt URL list.
 */
package me.garvimex.spoutcreatures;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.garvimex.spoutcreatures.handlers.ConfigHandler;
import me.garvimex.spoutcreatures.listeners.CreEntityListener;
import me.garvimex.spoutcreatures.listeners.CreWorldListener;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.SpoutManager;

public class SpoutCreatures extends JavaPlugin
{
	private static final Logger log = Logger.getLogger("minecraft");
	private PluginDescriptionFile info;
	private final ConfigHandler conf = new ConfigHandler(this);
	private final CreEntityListener eListener = new CreEntityListener(this);
	private final CreWorldListener wListener = new CreWorldListener(this);
	/**
	 * Null before a successful enable and after disable, and getInstance returns it as is.
	 */
	private static SpoutCreatures instance;
	

	
	
	@Override
	public void onDisable()
	{
		saveConfig();
		instance = null;
		log.log(Level.INFO, "[" + info.getName() + "] Disabled");
	}

	@Override
	public void onEnable()
	{
		PluginManager pm = getServer().getPluginManager();
		// Assigned before the Spout check because disablePlugin there runs onDisable, which logs
		// info.getName().
		info = this.getDescription();
		conf.setup();
		
		//Add all spout files to cache
		if (pm.getPlugin("Spout") == null)
		{
			log.log(Level.SEVERE, "[" + info.getName() + "] Spout not found. Disabling...");
			pm.disablePlugin(this);
			return;
		}
		else
		{	
			SpoutCreatures.instance = this;
			SpoutManager.getFileManager().addToPreLoginCache(this, conf.getAllURLs());
			
			//Register events
			pm.registerEvent(Event.Type.CREATURE_SPAWN, eListener, Event.Priority.Monitor, this);
			pm.registerEvent(Event.Type.CHUNK_LOAD, wListener, Event.Priority.Monitor, this);
			pm.registerEvent(Event.Type.WORLD_LOAD, wListener, Event.Priority.Monitor, this);
			
			//Successful enabling message notice
			if (getConfig().getBoolean("General.debug-mode"))
				log.log(Level.INFO, "[" + info.getName() + "] Enabled - Debug Mode Activated " + "(SpC v" + info.getVersion() + ")");
			else
				log.log(Level.INFO, "[" + info.getName() + "] Enabled");
		}
		
		
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("spcreload"))
		{
			sender.sendMessage("[" + info.getName() + "] Configuration reloaded");
            // reloadConfig rereads the file, and setup then re-adds missing defaults, saves and
            // rebuilds the URL list cached below.
            getConfig();
            reloadConfig();
            conf.setup();
            SpoutManager.getFileManager().addToCache(this, conf.getAllURLs());
            if (getConfig().getBoolean("General.debug-mode"))
            	log.log(Level.INFO, "[" + info.getName() + "] Debug Mode Activated");
            return true;
		}
		// Returning false for any other command lets Bukkit show that command's usage.
		return false;
	}
	
	public final File getConfigFile()
	{
		return new File(getDataFolder(), "config.yml");
	}
	
	public static SpoutCreatures getInstance()
	{
		return SpoutCreatures.instance;
	}
}
