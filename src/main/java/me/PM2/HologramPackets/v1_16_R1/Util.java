package me.PM2.HologramPackets.v1_16_R1;

import me.PM2.HologramPackets.Main.cache.CacheManager;

import net.minecraft.server.v1_16_R1.EntityArmorStand;
import net.minecraft.server.v1_16_R1.IChatBaseComponent;
import net.minecraft.server.v1_16_R1.Packet;
import net.minecraft.server.v1_16_R1.PacketPlayOutEntityMetadata;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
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
    private static int[] buffer;


    static {
        // buffer starts null, so this allocates a 4-element array. It stays non-null unless
        // setBuffer(null) is called.
        if (getBuffer() == null) {
            setBuffer(new int[4]);

        }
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
        EntityArmorStand armor = (EntityArmorStand) CacheManager.getCachedEntity(p, ent);
        // This returns early only when buffer is non-null and no armor stand is cached for this
        // player and entity.
        if (getBuffer() != null && armor == null) return;
        // The name must be set before the packet is built, because the packet takes its values
        // from the stand's data watcher.
        armor.setCustomName(IChatBaseComponent.ChatSerializer.a(name));
        PacketPlayOutEntityMetadata metaDataPacket = new PacketPlayOutEntityMetadata(armor.getId(), armor
                .getDataWatcher(), false);
        // Only p receives the update. Other players keep the old name until they are sent their
        // own packet.
        sendPacket(p, metaDataPacket);

    }

    /**
     * Passing null changes the early-return guard in updateHologramName.
     */
    public static void setBuffer(int[] buffer) {
        Util.buffer = buffer;
    }

    public static int[] getBuffer() {
        return buffer;
    }
}
