/*
 * Declares the contract for version-specific server code that builds fake entities such as armor
 * stands, text holograms and dropped items, and sends their spawn, metadata, equipment, teleport
 * and destroy packets to players. NameTagAPI.initNmsHandler loads one implementation by
 * reflection, naming the class after the server package's version suffix, so an implementation
 * needs a public no-argument constructor. Entity handles and packets are typed as Object, which
 * keeps server-internal classes out of callers' compile-time view.
 */
package me.PM2.HologramPackets;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface INMSHandler {

    void sendNameTag(Player player, Entity target, String name);
    void sendEntityRemove(Player player, Entity target);
    /**
     * The ToAll variants take Collection<? extends Player> so that Bukkit.getOnlinePlayers() can
     * be passed straight in without copying.
     */
    void sendNameTagToAll(Collection<? extends Player> players, Entity target, String name);
    void sendEntityRemoveToAll(Collection<? extends Player> players, Entity target);
    void sendNamedEntity(Player player, Entity target, String name);
    void sendNamedEntityToAll(Collection<? extends Player> players, Entity target, String name);
    void sendEntityStatus(Player p, Entity target, int status);
    void sendEntityStatusToAll(Collection<? extends Player> players, Entity target, int status);

    /**
     * NameTagAPI.refreshHolograms calls removePlayer and then injectPlayer for every online
     * player, so an implementation should let this pair run repeatedly on the same player.
     */
    void injectPlayer(Player player);
    void removePlayer(Player player);
    void sendPacket(Player player, Object packet);

    Object getTeleportPacket(LivingEntity entity);
    Object getEquipmentPacket(LivingEntity entity);
    Object getHandleId(Object entity);
    Object createTextEntity(String text, Location location, double y);
    Object createTextEntityVisible(String text, Location location, boolean visible);
    Object createTextEntityWithOffset(String text, Location location, double yOffset, boolean visible);
    LivingEntity toBukkitEntity(Object entityHandle);

    void setRotation(Object entityHandle, float x, float y, float z);
    void moveBy(Object entityHandle, float x, float y, float z);
    void setHeadPose(Object entityHandle, float x, float y, float z);
    void setScale(Object entityHandle, float x, float y, float z);
    void setBodyPose(Object entityHandle, float x, float y, float z);
    void setCustomName(Object entityHandle, String name);
    void setSmall(Object entityHandle, boolean small);

    Object spawnStand(Location loc);
    Object setHelmet(Object handle, ItemStack reward);
    Object setChestplate(Object handle, ItemStack reward);
    Object setHeldItem(Object handle, ItemStack reward);
    Object createArmorStandAt(Location location);
    void setArmPose(Object entityHandle, float x, float y, float z);
    void setMarker(Object entityHandle, boolean marker);
    String getCustomName(Object entityHandle);
    Object createEntityAt(Location location);
    Object createSilentEntityAt(Location location, boolean visible);
    Object createItemAt(Location location);
    Object createMarkerAt(Location location, boolean visible);
    void moveTo(Location location, Object holoHandle);
    void sendSkullUpdate(Player player, Location location);
    Object createItemDrop(Location location, ItemStack item, boolean age, boolean gravity);

    Object getMetadataPacket(Object entityHandle);
    Object getSpawnPacket(Object entityHandle);
    Object getWorldHandle(Object itemHandle);
    Object getNmsEntity(Object entity);
    void setItemInHand(Object entityHandle, ItemStack rewardItem);
    void removeEntityFrom(Location location, Object holoHandle);
    Object getDestroyPacket(Object entity);
    /**
     * Overloads getEquipmentPacket(LivingEntity): Java picks the most specific overload, so an
     * argument whose static type is LivingEntity binds to that one, while a raw handle or any
     * other Object comes here.
     */
    Object getEquipmentPacket(Object entity);
}
