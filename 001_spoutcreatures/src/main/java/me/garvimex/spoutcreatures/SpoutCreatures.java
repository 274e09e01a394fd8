/*
 * Enables a Bukkit plugin only when the Spout plugin is loaded, then loads the config, queues the
 * configured skin URLs in Spout's pre-login cache and registers the spawn listener at monitor
 * priority. The reload command rereads the config, rebuilds the URL list and adds it to Spout's
 * cache.
 */
package me.garvimex.spoutcreatures;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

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
	private final CreatureListener eListener = new CreatureListener(this);
	private static SpoutCreatures instance;

	public void onDisable(){
		this.saveConfig();
		log.log(Level.INFO, "[" + info.getName() + "] Disabled");
	}

	public void onEnable() {

		PluginManager pm = getServer().getPluginManager();
		info = this.getDescription();  

		// Check if Spout is loaded
		if(pm.getPlugin("Spout") == null){ 
			log.log(Level.SEVERE, "[" + info.getName() + "] Spout not found."); 
			pm.disablePlugin(this); 
			return;
		}

		// Set only after the Spout check passes, so getInstance returns null when Spout is
		// missing.
		instance = this;
		conf.setup();
		// setup must run first, because getAllURLs returns the list that setup builds.
		SpoutManager.getFileManager().addToPreLoginCache(this, conf.getAllURLs());
		pm.registerEvent(Event.Type.CREATURE_SPAWN, eListener, Event.Priority.Monitor, this);
		log.log(Level.INFO, "[" + info.getName() + "] Enabled");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("spcreload")) {
			sender.sendMessage("[" + info.getName() + "]" + " Configuration reloaded");
			this.getConfig();
			// Setup rebuilds the URL list from the reloaded file.
			this.reloadConfig();
			conf.setup();
			SpoutManager.getFileManager().addToCache(this, conf.getAllURLs());
			return true;
		}
		// Returning false makes Bukkit show the command's usage text.
		return false;
	}

	public static SpoutCreatures getInstance() {
		return instance;
	}

	/**
	 * ConfigHandler.setup checks this file and saves the defaults when it does not exist.
	 */
	public final File getConfigFile() {
		return new File(this.getDataFolder(), "config.yml");
	}

}
