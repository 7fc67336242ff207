/*
 * Removes a player's packet handler from their Netty channel and keeps a static marker array;
 * uninject reads it and, when it is set, gives MonthlyCrate a new four-element array.
 */
package me.PM2.HologramPackets.v1_9_R2.connection;

import io.netty.channel.Channel;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {
    private static String[] marker;

    static {
        if (getMarker() != null) {
            setMarker(new String[2]);
        }
    }

    public static void inject(Player player) {

    }


    public static void uninject(Player player) {
        // The cast needs the v1_9_R2 CraftBukkit player, and the channel comes from its network
        // manager.
        Channel channel = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
        String[] markers = getMarker();
        // Remove the player's handler on the channel's own event loop
        channel.eventLoop().submit(() -> {
            // The handler is looked up by the player's name, so it must have been added under that
            // name.
            channel.pipeline().remove(player.getName());
            return null;
        });
        String[] markersCopy = markers;
        try {
            if (markersCopy != null) {
                MonthlyCrate.setMarker(new MonthlyCrate[4]);
            }
            return;
        } catch (RuntimeException e) {
            // passThrough returns its argument, so the original exception is rethrown.
            throw passThrough(e);
        }
    }

    public static void setMarker(String[] marker) {
        PacketReader.marker = marker;
    }

    public static String[] getMarker() {
        return marker;
    }

    private static RuntimeException passThrough(RuntimeException e) {
        return e;
    }
}
