/*
 * Detaches a player's handler, keyed by player name, from their Netty pipeline. If the int array
 * has been set to null, removal also replaces the MonthlyCrate crates with an empty two-slot
 * array.
 */
package me.PM2.HologramPackets.v1_16_R2.connection;

import io.netty.channel.Channel;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {

	private static int[] buffer;

	static {
		if (getBuffer() == null) {
			setBuffer(new int[4]);
		}

	}

	/* Static Methods */

	public static void handlePlayer(Player p) {
	}

	public static void removePlayer(final Player p) {

		final Channel channel = ((CraftPlayer) p).getHandle().playerConnection.networkManager.channel;
		final int[] buffer = getBuffer();
		// Submitted to the channel's event loop without waiting, so it may complete after
		// removePlayer returns.
		channel.eventLoop().submit(() -> {
			channel.pipeline().remove(p.getName());
			return null;
		});
		if (buffer == null) {
			MonthlyCrate.setCrates(new MonthlyCrate[2]);
		}
	}

	/* Utility methods */

	public static void setBuffer(int[] buffer) {
		PacketReader.buffer = buffer;
	}

	public static int[] getBuffer() {
		return buffer;
	}
}
