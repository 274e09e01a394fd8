/*
 * Plugin entry point. On enable it requires the Spout plugin, sets up the config, puts the skin
 * URLs gathered by SCConfig into Spout's pre-login cache and hooks the spawn listener. The
 * spcreload command rereads the config and caches the rebuilt URL list, and disable saves the
 * config.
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
	private static SpoutCreatures instance;

	@Override
	public void onDisable() {
		this.saveConfig();
		log.log(Level.INFO, "[" + info.getName() + "] Disabled");
	}

	@Override
	public void onEnable() {
		final PluginManager pm = this.getServer().getPluginManager();
		info = this.getDescription();
		// Without Spout it stops before instance is set, so getInstance keeps returning null.
		if (pm.getPlugin("Spout") == null) {
			log.log(Level.SEVERE, "[" + info.getName() + "] Spout not found.");
			pm.disablePlugin(this);
			return;
		}
		instance = this;
		// Setup has to come first, because getAllURLs returns null until setup has built the list.
		conf.setup();
		SpoutManager.getFileManager().addToPreLoginCache(this, this.conf.getAllURLs());
		// Monitor priority makes skins apply after other plugins have had their say on the spawn.
		pm.registerEvent(Event.Type.CREATURE_SPAWN, this.eListener, Event.Priority.Monitor, this);
		log.log(Level.INFO, "[" + info.getName() + "] Enabled");
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("spcreload")) {
			cs.sendMessage("[" + info.getName() + "] Configuration reloaded");
			// Setup rebuilds the URL list in SCConfig from the reloaded config, so cached URLs pick
			// up edits.
			this.reloadConfig();
			// Setup replaces the URL list with a new one, so this passes the rebuilt list and not
			// the old one.
			this.conf.setup();
			SpoutManager.getFileManager().addToCache(this, this.conf.getAllURLs());
			return true;
		}
		// Returning false makes Bukkit show the command's usage text.
		return false;
	}

	public static SpoutCreatures getInstance() {
		return instance;
	}
	
	public final File getConfigFile() {
		// SCConfig checks for this file to decide whether to write the defaults to disk.
		return new File(this.getDataFolder(), "config.yml");
	}
}
