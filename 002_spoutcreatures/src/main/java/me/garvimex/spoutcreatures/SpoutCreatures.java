/*
 * Plugin entry point that sets up the config, checks that Spout is present, preloads the
 * configured skin URLs into Spout's cache and registers the creature-spawn, chunk-load and
 * world-load listeners. Enable must run first: it fills info and the static instance that the
 * world listener's delayed tasks read. The spcreload command rebuilds the URL list and caches it
 * again.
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

	/**
	 * Stays null when Spout is missing, since enable returns before assigning it.
	 */
	private static SpoutCreatures instance;
	
	@Override
	public void onDisable() {
		saveConfig();

		log.log(Level.INFO, "[" + info.getName() + "] Disabled");
	}

	@Override
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		// Set before setup and the Spout check, because disabling the plugin when Spout is missing
		// runs onDisable, which logs this name.
		info = getDescription();

		conf.setup();

		if (pm.getPlugin("Spout") == null) {
			log.log(Level.SEVERE, "[" + info.getName() + "] Spout not found. Disabling...");
			pm.disablePlugin(this);
			return;
		}
		//getting static access for new runnable
		instance = this;
		
		// The URLs gathered by setup, with nulls and "<link here>" entries removed, are handed to
		// Spout before players join.
		SpoutManager.getFileManager().addToPreLoginCache(this, conf.getAllURLs());

		// register events
		pm.registerEvent(Event.Type.CREATURE_SPAWN, eListener, Event.Priority.Monitor, this);
		pm.registerEvent(Event.Type.CHUNK_LOAD, wListener, Event.Priority.Monitor, this);
		pm.registerEvent(Event.Type.WORLD_LOAD, wListener, Event.Priority.Monitor, this);
		
		log.log(Level.INFO, "[" + info.getName() + "] Enabled");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// reloads config
		if (command.getName().equalsIgnoreCase("spcreload")) {
			sender.sendMessage("[" + info.getName() + "] Configuration reloaded");
			getConfig();
			reloadConfig();
			// Setup rebuilds the URL list, so URLs added to the file since enabling are cached too.
			conf.setup();
			SpoutManager.getFileManager().addToCache(this, conf.getAllURLs());
			return true;
		}

		// False for any other command, so the server prints its usage text.
		return false;
	}

	/**
	 * Checked by ConfigHandler.setup to decide whether the defaults must be written to disk.
	 */
	public final File getConfigFile() {
		return new File(getDataFolder(), "config.yml");
	}

	public static SpoutCreatures getInstance(){
		return instance;
	}
}
