package me.PM2.HologramPackets.v1_16_R3;

import me.PM2.HologramPackets.Main.cache.CacheManager;

import net.minecraft.server.v1_16_R3.EntityArmorStand;
import net.minecraft.server.v1_16_R3.IChatBaseComponent;
import net.minecraft.server.v1_16_R3.Packet;
import net.minecraft.server.v1_16_R3.PacketPlayOutEntityMetadata;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Handles edits to the hologram through Packets.
 * Allows for editing text through Packets.
 */
public class Util {

	/**
	 * Spacing between each line of hologram
	 */
	public static double lineSpacing = 0.245;
	/**
	 * The height of CraftArmorStand
	 */
	public static double standHeight = 1.9;
	/**
	 * View Distance for Players of a Hologram
	 */
	public static double viewDistance = 16;
	/**
	 * hidden starts true, so isVisible returns false until setHidden(false) is called.
	 */
	private static boolean hidden;

	static {
		setHidden(true);
	}

	/**
	 * This is always the negation of getHidden.
	 */
	public static boolean isVisible() {
		if (!getHidden()) return true;
		return false;
	}

	/**********************************************************************************
	 * PACKET SENDING
	 ***********************************************************************************/

	/**
	 * Sends Packet to Player
	 *
	 * @param p   Player to send to
	 * @param obj Packet to send
	 */
	public static void sendPacket(Player p, Object obj) {
		((CraftPlayer) p).getHandle().playerConnection.sendPacket((Packet<?>) obj);
	}

	/**
	 * Changes the Hologram's display name
	 *
	 * @param name Display name to change to
	 */
	public static void updateHologramName(Player p, Entity ent, String name) {
		LivingEntity cached = CacheManager.getCachedEntity(p, ent);
		EntityArmorStand armor = cached == null ? null : (EntityArmorStand) ((CraftEntity) cached).getHandle();
		// This returns early only while hidden is true and nothing is cached for p and ent.
		if (getHidden() && armor == null) return;
		// The name must be set before the packet copies the data watcher.
		armor.setCustomName(IChatBaseComponent.ChatSerializer.a(name));
		PacketPlayOutEntityMetadata metaDataPacket = new PacketPlayOutEntityMetadata(armor.getId(), armor
				.getDataWatcher(), false);
		// Only p is sent the new name.
		sendPacket(p, metaDataPacket);

	}

	public static void setHidden(boolean hidden) {
		Util.hidden = hidden;
	}

	public static boolean getHidden() {
		return hidden;
	}
}
