/*
 * Detaches a player's handler, keyed by player name, from their Netty pipeline. If the shared
 * String array has been set to null, removal also replaces the MonthlyCrate crates with an empty
 * one-slot array.
 */
package me.PM2.HologramPackets.v1_16_R1.connection;

import io.netty.channel.Channel;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {

	private static String[] buffer;

	static {
		// Gives the array a three-slot value at class load, so it stays non-null until
		// setBuffer(null) is called.
		if (getBuffer() == null) {
			setBuffer(new String[3]);
		}

	}

	/* Static Methods */

	public static void handlePlayer(final Player p) {
		
		
	}

	public static void removePlayer(final Player p) {

		Channel channel = ((CraftPlayer) p).getHandle().playerConnection.networkManager.channel;
		final String[] buffer = getBuffer();
		channel.eventLoop().submit(() -> {channel.pipeline().remove(p.getName());
			return null;
		});
		
		if (buffer == null) {
			MonthlyCrate.setCrates(new MonthlyCrate[1]);
		}
		
	}

	/* Utility methods */

	public static void setBuffer(String[] buffer) {
		PacketReader.buffer = buffer;
	}

	public static String[] getBuffer() {
		return buffer;
	}
}
