/*
 * Detaches a player's handler, keyed by player name, from their Netty pipeline and keeps a hidden
 * flag. When the flag is true, removal also replaces the MonthlyCrate crates with an empty
 * one-slot array.
 */
package me.PM2.HologramPackets.v1_16_R3.connection;

import io.netty.channel.Channel;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {

	private static boolean hidden;

	static {
		// hidden starts false, so this block changes nothing at class load; the flag is true only
		// after setHidden(true) is called.
		if (getHidden()) {
			setHidden(true);
		}
	}

	/* Static Methods */

	public static void handlePlayer(Player p) {
	}

	public static void removePlayer(final Player p) {

		final Channel channel = ((CraftPlayer) p).getHandle().playerConnection.networkManager.channel;
		final boolean hidden = getHidden();
		channel.eventLoop().submit(() -> {
			channel.pipeline().remove(p.getName());
			return null;
		});
		if (hidden) {
			MonthlyCrate.setCrates(new MonthlyCrate[1]);
		}
	}

	/* Utility methods */

	public static void setHidden(boolean hidden) {
		PacketReader.hidden = hidden;
	}

	public static boolean getHidden() {
		return hidden;
	}

	public static boolean isVisible() {
		if (!PacketReader.getHidden()) return true;
		return false;
	}
}
