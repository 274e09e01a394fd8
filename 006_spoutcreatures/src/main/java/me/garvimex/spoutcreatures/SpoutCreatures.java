/*
 * Plugin entry point: on enable it checks for Spout, loads the configuration, hands the skin URLs
 * to Spout's file cache and registers the spawn listener. The spcreload command rebuilds the URL
 * list and caches it again, and disabling saves the configuration.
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
	
	private final SCConfig conf = new SCConfig(this);
	private final SCEntityListener eListener = new SCEntityListener(this);
	/**
	 * Set only after Spout is found, so getInstance() returns null if enabling stopped early.
	 */
	private static SpoutCreatures instance;

	@Override
	public void onDisable() {
		saveConfig();
		log.log(Level.INFO, "[" + info.getName() + "] Disabled");
	}

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		// info is set before the Spout check because the log lines and onDisable use its name.
		info = this.getDescription();

		if (pm.getPlugin("Spout") == null) {
			log.log(Level.SEVERE, "[" + info.getName() + "] Spout not found.");
			pm.disablePlugin(this);
			return;
		}

		instance = this;
		
		conf.setup();
		SpoutManager.getFileManager().addToPreLoginCache(this, conf.getAllURLs());

		// Monitor priority runs the listener after other plugins have handled the spawn.
		pm.registerEvent(Event.Type.CREATURE_SPAWN, eListener, Event.Priority.Monitor, this);
		log.log(Level.INFO, "[" + info.getName() + "] Enabled");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("spcreload")) {
			sender.sendMessage("[" + info.getName() + "] Configuration reloaded");
			getConfig();
			// reloadConfig rereads the file before setup rebuilds the URL list from it.
			this.reloadConfig();
			conf.setup();
			SpoutManager.getFileManager().addToCache(this, conf.getAllURLs());
			return true;
		}	
		// Returning false makes Bukkit send the command's usage message.
		return false;
	}
	
	public static SpoutCreatures getInstance() {
		return instance;
	}
	
	public final File getConfigFile() {
		// SCConfig.setup checks this file to decide whether to write the defaults.
		return new File(getDataFolder(), "config.yml");
	}
}
