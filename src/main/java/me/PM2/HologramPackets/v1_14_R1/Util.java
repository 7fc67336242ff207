/*
 * Static helpers for 1.14 R1 holograms. They send raw packets to a player's connection and rename
 * a player's cached armor stand by sending that player an entity metadata packet. The class also
 * holds shared layout constants and a crate-array slot with accessors.
 */
package me.PM2.HologramPackets.v1_14_R1;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.Main.cache.CacheManager;

import net.minecraft.server.v1_14_R1.EntityArmorStand;
import net.minecraft.server.v1_14_R1.IChatBaseComponent;
import net.minecraft.server.v1_14_R1.Packet;
import net.minecraft.server.v1_14_R1.PacketPlayOutEntityMetadata;

import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Util {

    public static double lineSpacing = 0.245D;

    public static double nameHeight = 1.9D;

    public static double viewDistance = 16.0D;

    /**
     * Starts as a four-element array of nulls, so the slot is non-null until setCrates replaces
     * it.
     */
    private static MonthlyCrate[] crates = new MonthlyCrate[4];

    public static void sendPacket(Player player, Object packet) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket((Packet) packet);
    }

    public static void setArmorStandName(Player player, Entity stand, String name) {
        MonthlyCrate[] holograms = getCrates();
        LivingEntity hologram = CacheManager.getCachedEntity(player, stand);
        // Returns early only when the crate slot is non-null and no cached entity exists for this
        // player and stand.
        if (holograms != null && hologram == null)
            return;
        // The entity is cast to the server armor stand class, renamed, and the change reaches only
        // this player through the metadata packet.
        EntityArmorStand as = (EntityArmorStand) hologram;
        as.setCustomName(IChatBaseComponent.ChatSerializer.a(name));
        PacketPlayOutEntityMetadata packet = new PacketPlayOutEntityMetadata(as.getId(), as.getDataWatcher(), false);
        sendPacket(player, packet);
    }

    public static void setCrates(MonthlyCrate[] holo) {
        crates = holo;
    }

    public static MonthlyCrate[] getCrates() {
        return crates;
    }
}
