// Stand-in for Spout's SpoutManager: hands out Spout's managers and its view of a player. No client
// is reached: each thing asked of Spout is printed as one line and kept in requests().
package org.getspout.spoutapi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.io.FileManager;
import org.getspout.spoutapi.player.AppearanceManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class SpoutManager
{
	private static final List<String> requests = new CopyOnWriteArrayList<String>();
	private static final AppearanceManager appearanceManager = new AppearanceManager();
	private static final FileManager fileManager = new FileManager();

	public static AppearanceManager getAppearanceManager()
	{
		return appearanceManager;
	}

	public static FileManager getFileManager()
	{
		return fileManager;
	}

	public static SpoutPlayer getPlayer(Player player)
	{
		return new SpoutPlayer(player);
	}

	/**
	 * What Spout was asked so far, one line each, oldest first.
	 */
	public static List<String> requests()
	{
		return requests;
	}

	public static void request(String line)
	{
		System.out.println("[Spout] " + line);
		requests.add(line);
	}
}
