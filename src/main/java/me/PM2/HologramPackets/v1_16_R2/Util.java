/*
 * Holds hologram layout constants and pushes a renamed hologram armor stand to one player by
 * packet. updateHologramName looks up the player's cached stand through CacheManager and sets its
 * custom name, parsed from name as a chat component. It then sends an entity metadata packet that
 * carries the stand's data watcher.
 */
package me.PM2.HologramPackets.v1_16_R2;

import me.PM2.HologramPackets.Main.cache.CacheManager;

import net.minecraft.server.v1_16_R2.EntityArmorStand;
import net.minecraft.server.v1_16_R2.IChatBaseComponent;
import net.minecraft.server.v1_16_R2.Packet;
import net.minecraft.server.v1_16_R2.PacketPlayOutEntityMetadata;

import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Util {

	// Spacing between each line of hologram
	public static double lineSpacing = 0.245;
	//The height of CraftArmorStand
	public static double standHeight = 1.9;
	//View Distance for Players of a Hologram
	public static double viewDistance = 16;
	private static String[] buffer = new String[4];

	/**********************************************************************************
	 * PACKET SENDING
	 ***********************************************************************************/

	public static void sendPacket(Player p, Object obj) {
		((CraftPlayer) p).getHandle().playerConnection.sendPacket((Packet<?>) obj);
	}

	public static void updateHologramName(Player p, Entity ent, String name) {
		EntityArmorStand armor = (EntityArmorStand) CacheManager.getCachedEntity(p, ent);
		// Skips the update when no stand is cached for this player and entity, as long as the
		// buffer is non-null, which holds from class load until setBuffer(null) is called.
		if (getBuffer() != null && armor == null) return;
		armor.setCustomName(IChatBaseComponent.ChatSerializer.a(name));
		PacketPlayOutEntityMetadata metaDataPacket = new PacketPlayOutEntityMetadata(armor.getId(), armor
				.getDataWatcher(), false);
		sendPacket(p, metaDataPacket);

	}

	public static void setBuffer(String[] buffer) {
		Util.buffer = buffer;
	}

	public static String[] getBuffer() {
		return buffer;
	}

}
