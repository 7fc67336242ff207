/*
 * Mutable holder a repeating scheduler task can use to count its own runs and cancel itself by the
 * id given to setTaskId.
 */
package me.PM2.AdvancedCrates.utils;

import org.bukkit.Bukkit;

public class PreRepeatingTaskHelper {
    private int taskId;
    private int counter;

    public void increment() {
        counter++;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
    /**
     * Call setTaskId first; until then taskId is 0.
     */
    public void cancelTask(){
        Bukkit.getScheduler().cancelTask(taskId);
    }

    public int getCounter() {
        return counter;
    }
}
