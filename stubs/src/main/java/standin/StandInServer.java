// Stand-in for a Bukkit game server: it loads plug-in jars, with or without the Spout stand-in, and
// turns console lines into what happens on a server (players joining, creatures spawning, chunks and
// worlds loading, commands). No game is simulated beyond that.
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server
{
	private static final CommandSender console = message -> System.out.println(message);
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Player> players = new CopyOnWriteArrayList<Player>();
	private final File pluginsFolder;

	/**
	 * With spout, a plug-in named "Spout" is there before any other loads.
	 */
	public StandInServer(File pluginsFolder, boolean spout)
	{
		this.pluginsFolder = pluginsFolder;
		if (spout)
		{
			// This Spout is a bare JavaPlugin, and its onEnable does nothing.
			JavaPlugin spoutPlugin = new JavaPlugin();
			spoutPlugin.initialize(this, new PluginDescriptionFile(Collections.<String, Object>singletonMap("name", "Spout")), new File(pluginsFolder, "Spout"));
			pluginManager.enablePlugin(spoutPlugin);
		}
	}

	/**
	 * java -jar stand-in-server.jar [--no-spout] plug-in.jar... ; then console lines from standard input.
	 */
	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		List<String> jars = new ArrayList<String>(Arrays.asList(args));
		StandInServer server = new StandInServer(new File("plugins"), !jars.remove("--no-spout"));
		for (String jar : jars)
		{
			try
			{
				server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, StandInServer.class.getClassLoader()));
			}
			catch (Exception e)
			{
				Logger.getLogger("minecraft").log(Level.SEVERE, "Could not load " + jar, e);
			}
		}
		// Console lines are read on a thread of their own and handled on this, the main thread,
		// between ticks of 50 ms; the end of input counts as "stop".
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() ->
		{
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine())
				lines.add(in.nextLine());
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true)
		{
			String line = lines.poll();
			if (line == null)
			{
				// Ticks only when no line waits, while a real server ticks on regardless.
				server.getScheduler().mainThreadHeartbeat();
				Thread.sleep(50);
			}
			else if (line.trim().equals("stop"))
				break;
			else
				server.console(line);
		}
		server.stop();
	}

	/**
	 * Creates the main class that the loader's plugin.yml names, gives it its data folder under the
	 * plugins folder, and enables it.
	 */
	public Plugin load(ClassLoader loader) throws Exception
	{
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml"))
		{
			description = new PluginDescriptionFile(new Yaml().<Map<String, Object>>load(in));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description, new File(pluginsFolder, description.getName()));
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	/**
	 * One console line: join, spawn, chunk, world, or a plug-in's command.
	 */
	public void console(String line)
	{
		String[] words = line.trim().split("\\s+");
		String[] rest = Arrays.copyOfRange(words, 1, words.length);
		if (words[0].equals("join") && rest.length > 0)
		{
			players.add(new Player(rest[0], Arrays.copyOfRange(rest, 1, rest.length)));
			System.out.println(rest[0] + " joined the game");
		}
		else if (words[0].equals("spawn") && rest.length == 1 && CreatureType.fromName(rest[0]) != null)
		{
			LivingEntity entity = new LivingEntity(rest[0]);
			pluginManager.callEvent(new CreatureSpawnEvent(entity, CreatureType.fromName(rest[0]), entity.getLocation(), CreatureSpawnEvent.SpawnReason.NATURAL));
		}
		else if (words[0].equals("chunk") && rest.length > 0)
			pluginManager.callEvent(new ChunkLoadEvent(new Chunk(entities(rest))));
		else if (words[0].equals("world") && rest.length > 0)
			pluginManager.callEvent(new WorldLoadEvent(new World(Arrays.asList(entities(rest)))));
		else if (!command(console, words[0], rest))
			System.out.println("Console lines: join <player> [permission...], spawn <Creature>, chunk <Name>..., world <Name>..., a plug-in's command [argument...], stop");
	}

	/**
	 * Runs a command of an enabled plug-in's plugin.yml, printing its usage when onCommand returns
	 * false. False when no such command is there.
	 */
	public boolean command(CommandSender sender, String label, String[] args)
	{
		for (Plugin plugin : pluginManager.getPlugins())
		{
			// Unlike Bukkit, aliases in plugin.yml are not matched.
			Map<String, Object> properties = plugin.getDescription().getCommands().get(label.toLowerCase());
			if (properties == null || !pluginManager.isPluginEnabled(plugin))
				continue;
			Object usage = properties.get("usage");
			if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, args) && usage != null)
				sender.sendMessage(usage.toString().replace("<command>", label));
			return true;
		}
		return false;
	}

	/**
	 * Disables every plug-in.
	 */
	public void stop()
	{
		for (Plugin plugin : pluginManager.getPlugins())
			pluginManager.disablePlugin(plugin);
	}

	@Override
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	@Override
	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	@Override
	public Player[] getOnlinePlayers()
	{
		return players.toArray(new Player[0]);
	}

	/**
	 * A living entity for each creature type's name, a plain entity for any other name.
	 */
	private static Entity[] entities(String[] names)
	{
		Entity[] entities = new Entity[names.length];
		for (int i = 0; i < names.length; i++)
			entities[i] = CreatureType.fromName(names[i]) == null ? new Entity(names[i]) : new LivingEntity(names[i]);
		return entities;
	}
}
