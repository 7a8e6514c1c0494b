// Stand-in for Bukkit's scheduler, not the real one: runs repeating tasks on the ticks the stand-in server counts.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long ticks = 0;
	/**
	 * Returns no task id and accepts a null plugin; Bukkit returns an id and rejects null.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, ticks + delay, period));
	}
	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}
	public void tick() {
		ticks++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next <= ticks) {
				task.next = ticks + task.period;
				task.run.run();
			}
		}
	}
	private static class Task {
		private final JavaPlugin plugin;
		private final Runnable run;
		private long next;
		private final long period;
		private Task(JavaPlugin plugin, Runnable run, long next, long period) {
			this.plugin = plugin;
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}
}
