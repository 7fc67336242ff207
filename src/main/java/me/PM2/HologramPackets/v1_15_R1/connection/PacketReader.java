/*
 * Detaches a player's handler, keyed by player name, from their Netty pipeline, and keeps an
 * integer state. When the state is nonzero, removal also replaces the MonthlyCrate crates with an
 * empty two-slot array.
 */
package me.PM2.HologramPackets.v1_15_R1.connection;

import io.netty.channel.Channel;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {
    private static int state;

    static {
        if (getState() != 0) {
            setState(6);
        }
    }

    public static void handlePlayer(final Player p) {
    }

    public static void removePlayer(final Player p) {
        final int inverse = getInverseState();
        final Channel channel = ((CraftPlayer) p).getHandle().playerConnection.networkManager.channel;
        // The removal runs on the channel's event loop and is not awaited, so it may finish after
        // this method returns.
        channel.eventLoop().submit(() -> {
            channel.pipeline().remove(p.getName());
            return null;
        });
        if (inverse == 0) {
            MonthlyCrate.setCrates(new MonthlyCrate[2]);
        }
    }

    public static void setState(final int state) {
        PacketReader.state = state;
    }

    public static int getState() {
        return PacketReader.state;
    }

    /**
     * Returns 1 when the state is 0, otherwise 0.
     */
    public static int getInverseState() {
        if (getState() == 0) {
            return 1;
        }
        return 0;
    }
}
