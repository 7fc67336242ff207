/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    private BukkitTask setupTask(BukkitTask t) {
        // Bukkit refuses any second scheduling, cancelled or not, and checks before calling the
        // scheduler; this stub checks only after the scheduler has run, and allows a new task once
        // the old one is cancelled.
        if (task != null && !task.isCancelled()) throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        task = t;
        return t;
    }

    public synchronized BukkitTask runTask(Plugin plugin) { return setupTask(Bukkit.getScheduler().runTask(plugin, this)); }
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) { return setupTask(Bukkit.getScheduler().runTaskAsynchronously(plugin, this)); }
    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) { return setupTask(Bukkit.getScheduler().runTaskLater(plugin, this, delay)); }
    public synchronized BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) { return setupTask(Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, this, delay)); }
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) { return setupTask(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period)); }
    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) { return setupTask(Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period)); }

    public synchronized void cancel() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        task.cancel();
    }

    public synchronized boolean isCancelled() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        return task.isCancelled();
    }

    public synchronized int getTaskId() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        return task.getTaskId();
    }
}
