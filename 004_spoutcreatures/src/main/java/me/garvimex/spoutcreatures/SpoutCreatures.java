/*
 * Bukkit plugin entry point that, on enable, loads the configuration, requires the Spout plugin,
 * hands every skin URL found in the config to Spout's file cache, and registers listeners for
 * creature spawns, chunk loads and world loads. The listeners reach the plugin through the static
 * instance, which is set only once the Spout check passes. The spcreload command reloads the
 * config and caches its rebuilt URL list again.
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

public class SpoutCreatures extends JavaPlugin {
	
	protected static final Logger log = Logger.getLogger("minecraft");
	protected static PluginDescriptionFile info;
	private final ConfigHandler conf = new ConfigHandler(this);
	private final CreEntityListener eListener = new CreEntityListener(this);
	private final CreWorldListener wListener = new CreWorldListener(this);
	
	private static SpoutCreatures instance;
	
	@Override
	public void onDisable() {
		saveConfig();
		// Cleared so getInstance returns null while the plugin is disabled.
		instance = null;
		log.log(Level.INFO, "[" + info.getName() + "] Disabled");
	}

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		info = this.getDescription();
		
		// Runs before the Spout check, so the config file is written even when the plugin then
		// disables itself.
		conf.setup();
		
		if (pm.getPlugin("Spout") == null) {
			log.log(Level.SEVERE, "[" + info.getName() + "] Spout not found. Disabling...");
			pm.disablePlugin(this);
			return;
		}
		instance = this;
		SpoutManager.getFileManager().addToPreLoginCache(this, conf.getAllURLs());
		
		// All three listeners use Monitor priority, so Bukkit runs them after other plugins have
		// handled these events.
		pm.registerEvent(Event.Type.CREATURE_SPAWN, eListener, Event.Priority.Monitor, this);
		pm.registerEvent(Event.Type.CHUNK_LOAD, wListener, Event.Priority.Monitor, this);
		pm.registerEvent(Event.Type.WORLD_LOAD, wListener, Event.Priority.Monitor, this);
		log.log(Level.INFO, "[" + info.getName() + "] Enabled");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("spcreload")) {
			sender.sendMessage("[" + info.getName() + "] Configuration reloaded");
			getConfig();
			reloadConfig();
			// Setup rebuilds the URL list, so new links added to the file are cached too.
			conf.setup();
			SpoutManager.getFileManager().addToCache(this, conf.getAllURLs());
			return true;
		}
		// False for any other command, so Bukkit prints its usage text.
		return false;
	}
	
	/**
	 * ConfigHandler checks whether this file exists to decide if the defaults must be written to
	 * disk.
	 */
	public final File getConfigFile() {
		return new File(getDataFolder(), "config.yml");
	}
	
	public static SpoutCreatures getInstance() {
		return instance;
	}
}
