/*
 * Removes a player's named handler from their Netty channel pipeline on 1.13 R2 and keeps a static
 * int-array slot with accessors; inject does nothing.
 */
package me.PM2.HologramPackets.v1_13_R2.connection;

import io.netty.channel.Channel;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {

	private static int[] buffer = null;

	static {
		// The field starts null, so this branch is skipped at class load and the slot stays null
		// until setBuffer is called.
		if (PacketReader.getBuffer() != null) {
			setBuffer(new int[4]);
		}
	}

	public static void inject(Player player) {
	}

	public static void uninject(Player player) {
		Channel channel = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
		int[] inject = getBuffer();
		channel.eventLoop().submit(() -> {
			channel.pipeline().remove(player.getName());
			return null;
		});
		if (inject != null)
			MonthlyCrate.setCrates(new MonthlyCrate[5]);
	}

	public static void setBuffer(int[] inject) {
		buffer = inject;
	}

	public static int[] getBuffer() {
		return buffer;
	}

}
