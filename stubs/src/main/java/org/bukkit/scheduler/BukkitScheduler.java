// Stand-in for Bukkit's BukkitScheduler: runs a plug-in's task later, counted in server ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
	/**
	 * Runs the task on a thread of its own after that many ticks, 20 to a second.
	 */
	public void scheduleAsyncDelayedTask(Plugin plugin, final Runnable task, final long delay)
	{
		Thread thread = new Thread(() ->
		{
			try
			{
				Thread.sleep(delay * 50);
			}
			catch (InterruptedException e)
			{
				return;
			}
			task.run();
		});
		thread.setDaemon(true);
		thread.start();
	}
}
