/* Stand-in server (stubs/): the scheduler. Sync and async tasks both run on the one server thread, by due tick. */
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    final class Task implements BukkitTask {
        final int id = nextId++;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long due;
        boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.due = currentTick + Math.max(0, delay);
        }

        @Override public int getTaskId() { return id; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelled = true; }
    }

    /**
     * Unlike Bukkit, which rejects a null plugin and throws IllegalPluginAccessException for a
     * disabled one, this stub queues the task without checking the plugin.
     */
    private Task add(Plugin plugin, Runnable r, long delay, long period) {
        Task t = new Task(plugin, r, delay, period);
        tasks.add(t);
        return t;
    }

    public long getCurrentTick() { return currentTick; }

    /** Runs the given number of ticks; each tick runs every task due by then, in order of due tick and id. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            List<Task> due = new ArrayList<>();
            for (Task t : new ArrayList<>(tasks)) if (!t.cancelled && t.due <= currentTick) due.add(t);
            due.sort((a, b) -> a.due != b.due ? Long.compare(a.due, b.due) : Integer.compare(a.id, b.id));
            for (Task t : due) {
                if (t.cancelled) continue;
                try {
                    t.runnable.run();
                } catch (Throwable e) {
                    Bukkit.getLogger().log(Level.WARNING, "Task #" + t.id + " for " + t.plugin.getName() + " generated an exception", e);
                }
                if (t.period > 0) t.due = currentTick + t.period; else t.cancelled = true;
            }
            tasks.removeIf(t -> t.cancelled);
            currentTick++;
        }
    }

    @Override public BukkitTask runTask(Plugin p, Runnable r) { return add(p, r, 0, -1); }
    /**
     * Async tasks run inside tick() on the calling thread, in the same queue as sync ones, where
     * Bukkit runs them on a worker thread.
     */
    @Override public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) { return add(p, r, 0, -1); }
    @Override public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1); }
    @Override public BukkitTask runTaskLaterAsynchronously(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1); }
    /**
     * A negative period becomes 1 here, so the task repeats every tick; Bukkit turns only 0 into 1
     * and runs a task with a negative period once.
     */
    @Override public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, Math.max(1, period)); }
    @Override public BukkitTask runTaskTimerAsynchronously(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, Math.max(1, period)); }
    @Override public int scheduleSyncDelayedTask(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1).id; }
    @Override public int scheduleSyncDelayedTask(Plugin p, Runnable r) { return add(p, r, 0, -1).id; }
    @Override public int scheduleSyncRepeatingTask(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, Math.max(1, period)).id; }
    @Override public int scheduleAsyncRepeatingTask(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, Math.max(1, period)).id; }

    @Override
    public void cancelTask(int taskId) {
        for (Task t : tasks) if (t.id == taskId) t.cancel();
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        for (Task t : tasks) if (t.plugin == plugin) t.cancel();
    }

    public int pendingCount() {
        return (int) tasks.stream().filter(t -> !t.cancelled).count();
    }
}
