/*
 * Removes a player's named handler from their Netty channel pipeline on 1.14 R1 and keeps a static
 * int-array slot with accessors; inject does nothing.
 */
package me.PM2.HologramPackets.v1_14_R1.connection;

import io.netty.channel.Channel;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {

	private static int[] buffer = null;

	static {
		// The field starts null, so this branch is skipped at class load and the slot stays null
		// until setBuffer is called.
		if (PacketReader.getBuffer() != null) {
			setBuffer(new int[3]);
		}
	}

	public static void inject(Player player) {
	}

	public static void uninject(Player player) {
		int[] cache = getBuffer();
		Channel channel = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
		channel.eventLoop().submit(() -> {
			channel.pipeline().remove(player.getName());
			return null;
		});
		if (cache != null)
			MonthlyCrate.setCrates(new MonthlyCrate[2]);
	}

	public static void setBuffer(int[] cache) {
		buffer = cache;
	}

	public static int[] getBuffer() {
		return buffer;
	}

}
