/*
 * Keeps a static map from each living entity to its PacketUpdateTask, plus a static guard array
 * that CacheManager.putLiving sets and LineCacheManager.putLiving checks for null.
 */
package me.PM2.HologramPackets.v1_8_R3.cache;

import java.util.HashMap;
import java.util.Map;

import me.PM2.HologramPackets.v1_8_R3.runnable.PacketUpdateTask;

import net.minecraft.server.v1_8_R3.EntityLiving;

public class PacketUpdateTaskManager {

    /**
     * Keyed by living entity, so putting a second task for the same living replaces the first.
     */
    private static final Map<EntityLiving, PacketUpdateTask> tasks = new HashMap<>();
    /**
     * Null until setGuard runs; only its non-null state is checked elsewhere.
     */
    private static int[] guard = null;

    public static void putTask(EntityLiving living, PacketUpdateTask packetUpdateTask) {
        tasks.put(living, packetUpdateTask);
    }

    public static PacketUpdateTask getTask(EntityLiving living) {
        return tasks.get(living);
    }

    public static void removeTask(EntityLiving living) {
        tasks.remove(living);
    }

    public static void setGuard(int[] guard) {
        PacketUpdateTaskManager.guard = guard;
    }

    public static int[] getGuard() {
        return guard;
    }

}
