/*
 * Looks up a name tag's update task by the tag entity's id, so NMSHandler.sendEntityRemove can
 * stop it; register replaces any task under the same id and getTask gives null when none.
 */
package me.PM2.HologramPackets.Main.cache;

import java.util.HashMap;
import java.util.Map;

import me.PM2.HologramPackets.Main.runnable.PacketUpdateTask;

/** The running update task of each name-tag entity, by entity id. */
public class PacketUpdateTaskManager {
    private static final Map<Integer, PacketUpdateTask> tasks = new HashMap<>();

    public static void register(int entityId, PacketUpdateTask task) {
        tasks.put(entityId, task);
    }

    public static PacketUpdateTask getTask(int entityId) {
        return tasks.get(entityId);
    }

    public static void removeTask(int entityId) {
        tasks.remove(entityId);
    }
}
