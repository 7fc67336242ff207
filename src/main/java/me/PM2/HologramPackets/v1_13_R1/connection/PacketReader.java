/*
 * Removes a player's named handler from their Netty channel pipeline on 1.13 R1 and keeps a static
 * string slot with accessors; inject does nothing.
 */
package me.PM2.HologramPackets.v1_13_R1.connection;

import io.netty.channel.Channel;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {

	private static String cachedName = null;

	static {
		// The field starts null, so this branch always runs at class load and the slot is non-null
		// afterwards unless set back to null.
		if (PacketReader.getCachedName() == null) {
			setCachedName("");
		}
	}

	public static void inject(Player player) {
	}

	public static void uninject(Player player) {
		String cache = getCachedName();
		Channel channel = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
		// The pipeline change is queued on the channel's own event loop instead of running on the
		// caller's thread, and the handler is found by the player's name.
		channel.eventLoop().submit(() -> {
			channel.pipeline().remove(player.getName());
			return null;
		});
		if (cache == null)
			MonthlyCrate.setCrates(new MonthlyCrate[3]);
	}

	public static void setCachedName(String cachedName) {
		PacketReader.cachedName = cachedName;
	}

	public static String getCachedName() {
		return cachedName;
	}

}
