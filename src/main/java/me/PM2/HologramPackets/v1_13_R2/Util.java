/*
 * Static helpers for 1.13 R2 holograms. They send raw packets to a player's connection and rename
 * a player's cached armor stand through a metadata packet. The class also holds shared layout
 * constants and a string-array slot with accessors.
 */
package me.PM2.HologramPackets.v1_13_R2;

import me.PM2.HologramPackets.Main.cache.CacheManager;

import net.minecraft.server.v1_13_R2.EntityArmorStand;
import net.minecraft.server.v1_13_R2.IChatBaseComponent;
import net.minecraft.server.v1_13_R2.Packet;
import net.minecraft.server.v1_13_R2.PacketPlayOutEntityMetadata;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Util {

    /**
     * lineSpacing, nameHeight and viewDistance are public non-final statics, so a change by any
     * caller is seen by every later reader.
     */
    public static double lineSpacing = 0.245D;

    public static double nameHeight = 1.9D;

    public static double viewDistance = 16.0D;

    private static String[] lines = null;

    public static void sendPacket(Player player, Object packet) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket((Packet) packet);
    }

    public static void setArmorStandName(Player player, Entity stand, String name) {
        String[] crates = getLines();
        LivingEntity hologram = CacheManager.getCachedEntity(player, stand);
        // Returns early only when the lines slot and the cached entity for this player and stand
        // are both null.
        if (crates == null && hologram == null)
            return;
        // The cached entity is cast to the server armor stand class, renamed, and the change is
        // pushed to this one player in a metadata packet built from its id and data watcher.
        EntityArmorStand as = (EntityArmorStand) hologram;
        as.setCustomName(IChatBaseComponent.ChatSerializer.a(name));
        PacketPlayOutEntityMetadata packet = new PacketPlayOutEntityMetadata(as.getId(), as.getDataWatcher(), false);
        sendPacket(player, packet);
    }

    public static void setLines(String[] crates) {
        lines = crates;
    }

    public static String[] getLines() {
        return lines;
    }
}
