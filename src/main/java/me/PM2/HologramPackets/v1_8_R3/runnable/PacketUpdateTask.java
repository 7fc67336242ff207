package me.PM2.HologramPackets.v1_8_R3.runnable;

/** The 1.8 name-tag update task that v1_8_R3.cache.PacketUpdateTaskManager keys by entity; no 1.8 handler starts one. */
public class PacketUpdateTask {
}
