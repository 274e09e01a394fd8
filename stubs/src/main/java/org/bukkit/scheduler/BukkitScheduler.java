// Stand-in for Bukkit's BukkitScheduler: runs a plug-in's task later, counted in server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	private static class Task
	{
		final long tick;
		final Runnable runnable;

		Task(long tick, Runnable runnable)
		{
			this.tick = tick;
			this.runnable = runnable;
		}
	}

	/**
	 * Runs the task on the server's main thread after that many ticks, 20 to a second.
	 */
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
	{
		// The plug-in is ignored here, whereas Bukkit ties the task to it.
		tasks.add(new Task(currentTick + delay, task));
	}

	/**
	 * One tick of the server's main thread: runs the tasks that are due.
	 */
	public void mainThreadHeartbeat()
	{
		currentTick++;
		List<Task> due = new ArrayList<Task>();
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();)
		{
			Task task = it.next();
			if (task.tick <= currentTick)
			{
				due.add(task);
				it.remove();
			}
		}
		for (Task task : due)
			task.runnable.run();
	}
}
