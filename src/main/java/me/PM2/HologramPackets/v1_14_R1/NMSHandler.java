/*
 * Builds hologram entities as server-side objects and turns them into spawn, metadata, equipment,
 * teleport and destroy packets for single players. This class never adds any of these objects to a
 * world. A name tag flows like this: sendNameTag clears any earlier tag through sendEntityRemove,
 * builds a hidden marker stand above the target's hitbox, caches its Bukkit wrapper in
 * CacheManager, sends the spawn packets and creates a PacketUpdateTask. sendNamedEntity does the
 * same for each line, using LineCacheManager. Builders and setters only change the server object,
 * so callers fetch packets afterwards and send them with sendPacket, which unpacks lists. handle()
 * lets every method take either a CraftEntity or a raw server entity.
 */
package me.PM2.HologramPackets.v1_14_R1;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.HologramPackets.EntityHitbox;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.cache.CacheManager;
import me.PM2.HologramPackets.Main.cache.LineCacheManager;
import me.PM2.HologramPackets.Main.cache.PacketUpdateTaskManager;
import me.PM2.HologramPackets.Main.runnable.PacketUpdateTask;
import me.PM2.HologramPackets.v1_14_R1.connection.PacketReader;
import net.minecraft.server.v1_14_R1.ChatComponentText;
import net.minecraft.server.v1_14_R1.Entity;
import net.minecraft.server.v1_14_R1.EntityArmorStand;
import net.minecraft.server.v1_14_R1.EntityItem;
import net.minecraft.server.v1_14_R1.EntityLiving;
import net.minecraft.server.v1_14_R1.EnumItemSlot;
import net.minecraft.server.v1_14_R1.Packet;
import net.minecraft.server.v1_14_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_14_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_14_R1.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_14_R1.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_14_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_14_R1.PacketPlayOutSpawnEntity;
import net.minecraft.server.v1_14_R1.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_14_R1.TileEntity;
import net.minecraft.server.v1_14_R1.Vector3f;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The packet layer on 1.14.x servers: holograms are armor stands and items that exist only as packets sent to
 * the players who see them. Each member does what the {@code PacketHologram} method that calls it stands for.
 */
public class NMSHandler implements INMSHandler {
    final Map<String, TileEntity> tileEntities = new HashMap<>();

    /**
     * Lets methods take either a Bukkit CraftEntity, which is unwrapped to its server entity, or a
     * server entity as is. Any other type fails with ClassCastException, and null comes back as
     * null, so the caller's next call on it throws.
     */
    private static Entity handle(Object o) {
        return o instanceof CraftEntity ? ((CraftEntity) o).getHandle() : (Entity) o;
    }

    /**
     * The base of most holograms: a stand at the location's x and z but at the given y, hidden,
     * without gravity and a marker, so only its name or equipment shows. Building it does not
     * place it in the world.
     */
    private static EntityArmorStand stand(Location location, double y) {
        EntityArmorStand stand = new EntityArmorStand(((CraftWorld) location.getWorld()).getHandle(), location.getX(), y, location.getZ());
        stand.setInvisible(true);
        stand.setNoGravity(true);
        stand.setMarker(true);
        return stand;
    }

    /**
     * The text passes through Common.colorizePlaceholders before it is wrapped, so getCustomName
     * later returns the colorized text rather than the argument. visible decides whether the name
     * shows without the player looking at the stand.
     */
    private static EntityArmorStand text(String text, Location location, double y, boolean visible) {
        EntityArmorStand stand = stand(location, y);
        stand.setCustomName(new ChatComponentText(Common.colorizePlaceholders(text)));
        stand.setCustomNameVisible(visible);
        return stand;
    }

    /**
     * Puts the item on the server stand and builds the matching equipment packet, each with its
     * own NMS copy of the item. The packet is only returned, so the caller must send it. Because
     * the slot is now set, a later getEquipmentPacket includes it. A handle that is not living
     * fails the cast.
     */
    private static Packet<?> equipment(Object handle, EnumItemSlot slot, ItemStack item) {
        EntityLiving living = (EntityLiving) handle(handle);
        living.setSlot(slot, CraftItemStack.asNMSCopy(item));
        return new PacketPlayOutEntityEquipment(living.getId(), slot, CraftItemStack.asNMSCopy(item));
    }

    @Override
    public void sendNameTag(Player player, org.bukkit.entity.Entity target, String name) {
        sendEntityRemove(player, target);
        Location at = target.getLocation();
        EntityArmorStand stand = text(name, at, at.getY() + EntityHitbox.of(target).getDimensions().getY(), true);
        LivingEntity living = toBukkitEntity(stand);
        // The wrapper is cached before the spawn is sent because sendEntityRemove finds the stand
        // only through this cache.
        CacheManager.putLiving(player, target, living);
        sendPacket(player, getSpawnPacket(stand));
        new PacketUpdateTask(player, living, target);
    }

    @Override
    public void sendEntityRemove(Player player, org.bukkit.entity.Entity target) {
        // Nothing happens unless CacheManager holds a stand for this player and target. The task
        // is stopped and unregistered by the stand's id before the destroy packet is sent.
        LivingEntity living = CacheManager.getCachedEntity(player, target);
        if (living == null) return;
        PacketUpdateTask task = PacketUpdateTaskManager.getTask(living.getEntityId());
        if (task != null) task.stop();
        PacketUpdateTaskManager.removeTask(living.getEntityId());
        sendPacket(player, getDestroyPacket(living));
        CacheManager.removeEntity(target);
        LineCacheManager.removeEntity(target);
    }

    @Override
    public void sendNameTagToAll(Collection<? extends Player> players, org.bukkit.entity.Entity target, String name) {
        players.forEach(p -> sendNameTag(p, target, name));
    }

    @Override
    public void sendEntityRemoveToAll(Collection<? extends Player> players, org.bukkit.entity.Entity target) {
        players.forEach(p -> sendEntityRemove(p, target));
    }

    /** A name of several lines (split on '\n'), one stand a line, stacked above the target. */
    @Override
    public void sendNamedEntity(Player player, org.bukkit.entity.Entity target, String name) {
        // Java's split drops trailing empty pieces, so "a\n\n" gives one line. An empty name still
        // gives one empty line and one stand.
        String[] lines = name.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // Lines stack downward from the top. With three lines the offsets are 2, 1 and 0 times
            // Util.lineSpacing, so the first line is highest and the last sits at the hitbox top.
            double offset = (lines.length - 1 - i) * Util.lineSpacing;
            Location at = target.getLocation();
            EntityArmorStand stand = text(lines[i], at, at.getY() + EntityHitbox.of(target).getDimensions().getY() + offset, true);
            LivingEntity living = toBukkitEntity(stand);
            LineCacheManager.putLiving(player, target, living);
            sendPacket(player, getSpawnPacket(stand));
            new PacketUpdateTask(player, living, target, offset);
        }
    }

    @Override
    public void sendNamedEntityToAll(Collection<? extends Player> players, org.bukkit.entity.Entity target, String name) {
        players.forEach(p -> sendNamedEntity(p, target, name));
    }

    @Override
    public void sendEntityStatus(Player p, org.bukkit.entity.Entity target, int status) {
        // The status is cast to a byte, so values outside -128 to 127 wrap: 300 is sent as 44.
        sendPacket(p, new PacketPlayOutEntityStatus(handle(target), (byte) status));
    }

    @Override
    public void sendEntityStatusToAll(Collection<? extends Player> players, org.bukkit.entity.Entity target, int status) {
        players.forEach(p -> sendEntityStatus(p, target, status));
    }

    @Override
    public void injectPlayer(Player player) {
        PacketReader.inject(player);
    }

    @Override
    public void removePlayer(Player player) {
        PacketReader.uninject(player);
    }

    /** Sends a packet, or each packet of a collection. */
    @Override
    public void sendPacket(Player player, Object packet) {
        // Recursion flattens nested collections, so the two-packet list from getSpawnPacket goes
        // out as two packets, in order. Anything that is not a Collection goes to Util.sendPacket.
        if (packet instanceof Collection) ((Collection<?>) packet).forEach(p -> sendPacket(player, p));
        else Util.sendPacket(player, packet);
    }

    /** The teleport packet of the entity, at its position now. */
    @Override
    public Object getTeleportPacket(LivingEntity entity) {
        // Reads the entity's current server-side position, so moveTo or moveBy must run before
        // this for the client to see the new spot.
        return new PacketPlayOutEntityTeleport(handle(entity));
    }

    /** The equipment packets of the stand: what it wears and holds. */
    @Override
    public Object getEquipmentPacket(LivingEntity entity) {
        EntityLiving living = (EntityLiving) handle(entity);
        java.util.List<Object> packets = new java.util.ArrayList<>();
        // Builds one packet for each slot that is not empty. A bare stand gives an empty list, and
        // sendPacket then sends nothing.
        for (EnumItemSlot slot : EnumItemSlot.values()) {
            if (!living.getEquipment(slot).isEmpty()) packets.add(new PacketPlayOutEntityEquipment(living.getId(), slot, living.getEquipment(slot)));
        }
        return packets;
    }

    @Override
    public Object getHandleId(Object entity) {
        // The int id comes back boxed as an Integer.
        return handle(entity).getId();
    }

    @Override
    public Object createTextEntity(String text, Location location, double y) {
        // Here y is absolute, not an offset from the location.
        return text(text, location, y, true);
    }

    @Override
    public Object createTextEntityVisible(String text, Location location, boolean visible) {
        return text(text, location, location.getY(), visible);
    }

    @Override
    public Object createTextEntityWithOffset(String text, Location location, double yOffset, boolean visible) {
        // The offset is added to the location's y: y 64 with offset 0.25 puts the stand at 64.25.
        return text(text, location, location.getY() + yOffset, visible);
    }

    @Override
    public LivingEntity toBukkitEntity(Object entityHandle) {
        // Only a living entity, such as a stand, fits this cast. An item entity's Bukkit wrapper
        // is not a LivingEntity, so passing one throws.
        return (LivingEntity) handle(entityHandle).getBukkitEntity();
    }

    /** Turns the entity: yaw x, pitch y. */
    @Override
    public void setRotation(Object entityHandle, float x, float y, float z) {
        Entity e = handle(entityHandle);
        // The position is kept and z is ignored. Only yaw and pitch change, and only on the server
        // object.
        e.setLocation(e.locX, e.locY, e.locZ, x, y);
    }

    /** Moves the entity by the offset. */
    @Override
    public void moveBy(Object entityHandle, float x, float y, float z) {
        Entity e = handle(entityHandle);
        // Unlike setRotation, this uses z. Yaw and pitch stay as they are.
        e.setPosition(e.locX + x, e.locY + y, e.locZ + z);
    }

    /** The head pose of a stand. */
    @Override
    public void setHeadPose(Object entityHandle, float x, float y, float z) {
        ((EntityArmorStand) handle(entityHandle)).setHeadPose(new Vector3f(x, y, z));
    }

    /** A stand has no scale: a scale below one makes it small. */
    @Override
    public void setScale(Object entityHandle, float x, float y, float z) {
        ((EntityArmorStand) handle(entityHandle)).setSmall(x < 1 && y < 1 && z < 1);
    }

    /** The body pose of a stand. */
    @Override
    public void setBodyPose(Object entityHandle, float x, float y, float z) {
        ((EntityArmorStand) handle(entityHandle)).setBodyPose(new Vector3f(x, y, z));
    }

    @Override
    public void setCustomName(Object entityHandle, String name) {
        // Colorized the same way as in text(), so names set here and names set at creation read
        // back alike through getCustomName.
        handle(entityHandle).setCustomName(new ChatComponentText(Common.colorizePlaceholders(name)));
    }

    /** Makes a stand small. */
    @Override
    public void setSmall(Object entityHandle, boolean small) {
        ((EntityArmorStand) handle(entityHandle)).setSmall(small);
    }

    @Override
    public Object spawnStand(Location loc) {
        // Gives the same bare stand as createEntityAt: hidden, without gravity, a marker, at the
        // location's y and without a name.
        return stand(loc, loc.getY());
    }

    @Override
    public Object setHelmet(Object handle, ItemStack reward) {
        return equipment(handle, EnumItemSlot.HEAD, reward);
    }

    @Override
    public Object setChestplate(Object handle, ItemStack reward) {
        return equipment(handle, EnumItemSlot.CHEST, reward);
    }

    @Override
    public Object setHeldItem(Object handle, ItemStack reward) {
        return equipment(handle, EnumItemSlot.MAINHAND, reward);
    }

    /** A stand shown as it is: visible, with gravity. */
    @Override
    public Object createArmorStandAt(Location location) {
        EntityArmorStand stand = new EntityArmorStand(((CraftWorld) location.getWorld()).getHandle(), location.getX(), location.getY(), location.getZ());
        // The constructor takes only a position, so yaw and pitch from the location are applied by
        // this second call.
        stand.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        return stand;
    }

    /** The arm pose of a stand. */
    @Override
    public void setArmPose(Object entityHandle, float x, float y, float z) {
        ((EntityArmorStand) handle(entityHandle)).setRightArmPose(new Vector3f(x, y, z));
    }

    /** Makes the stand a marker (no hit box). */
    @Override
    public void setMarker(Object entityHandle, boolean marker) {
        ((EntityArmorStand) handle(entityHandle)).setMarker(marker);
    }

    @Override
    public String getCustomName(Object entityHandle) {
        Entity e = handle(entityHandle);
        // A stand without a name gives null rather than an empty string.
        return e.getCustomName() == null ? null : e.getCustomName().getText();
    }

    @Override
    public Object createEntityAt(Location location) {
        return stand(location, location.getY());
    }

    @Override
    public Object createSilentEntityAt(Location location, boolean visible) {
        EntityArmorStand stand = stand(location, location.getY());
        // Undoes the hiding done by stand(), so visible true shows the stand's body while it stays
        // a marker without gravity.
        stand.setInvisible(!visible);
        return stand;
    }

    @Override
    public Object createItemAt(Location loc) {
        return createItemDrop(loc, new ItemStack(org.bukkit.Material.STONE), false, false);
    }

    @Override
    public Object createMarkerAt(Location location, boolean visible) {
        EntityArmorStand stand = stand(location, location.getY());
        // Only name visibility is set. The stand has no name, so nothing shows until setCustomName
        // gives it one.
        stand.setCustomNameVisible(visible);
        return stand;
    }

    /** Places the entity at the location (PacketHologram.moveTo). */
    @Override
    public void moveTo(Location location, Object holoHandle) {
        // Only the server object moves. Players see the change once a packet from
        // getTeleportPacket is sent.
        handle(holoHandle).setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    /** Re-sends the skull block at the location, with its skin, to the player. */
    @Override
    public void sendSkullUpdate(Player player, Location location) {
        // Hands the work to SkullTask, which gets this handler, the world, the location and the
        // player, and schedules it with the plugin instance from MonthlyCrate instead of doing it
        // inline.
        new SkullTask(this, (CraftWorld) location.getWorld(), location, player).runTask(MonthlyCrate.getInstance());
    }

    /** An item lying at the location; without age it never despawns, without gravity it floats. */
    @Override
    public Object createItemDrop(Location location, ItemStack item, boolean age, boolean gravity) {
        // The stack is converted with asNMSCopy, so later changes to the Bukkit item do not reach
        // the entity.
        EntityItem entity = new EntityItem(((CraftWorld) location.getWorld()).getHandle(), location.getX(), location.getY(), location.getZ(), CraftItemStack.asNMSCopy(item));
        entity.age = age ? 0 : -32768;
        entity.setNoGravity(!gravity);
        return entity;
    }

    /** The metadata packet of the entity. */
    @Override
    public Object getMetadataPacket(Object entityHandle) {
        Entity e = handle(entityHandle);
        // The true flag packs every watched value, not only the changed ones, so a client that has
        // just spawned the entity gets its flags, name and item at once.
        return new PacketPlayOutEntityMetadata(e.getId(), e.getDataWatcher(), true);
    }

    /** The spawn packets of an entity (server or Bukkit one): the spawn itself, then its metadata. */
    @Override
    public Object getSpawnPacket(Object entityHandle) {
        Entity e = handle(entityHandle);
        // Living entities, such as stands, take the living spawn packet, and item entities take
        // the general one.
        Object spawn = e instanceof EntityLiving ? new PacketPlayOutSpawnEntityLiving((EntityLiving) e) : new PacketPlayOutSpawnEntity(e);
        // The spawn comes first so the metadata that follows applies to an entity the client
        // already knows. sendPacket keeps this order.
        return java.util.Arrays.asList(spawn, getMetadataPacket(e));
    }

    @Override
    public Object getWorldHandle(Object itemHandle) {
        return handle(itemHandle).getWorld();
    }

    @Override
    public Object getNmsEntity(Object entity) {
        return handle(entity);
    }

    /** The item an item entity shows, or a stand holds. */
    @Override
    public void setItemInHand(Object entityHandle, ItemStack rewardItem) {
        Entity e = handle(entityHandle);
        // An item entity gets its stack replaced, and anything else is taken as living and gets
        // its main hand set. No packet is built, so players see the change only after a later
        // metadata or equipment packet.
        if (e instanceof EntityItem) ((EntityItem) e).setItemStack(CraftItemStack.asNMSCopy(rewardItem));
        else ((EntityLiving) e).setSlot(EnumItemSlot.MAINHAND, CraftItemStack.asNMSCopy(rewardItem));
    }

    @Override
    public void removeEntityFrom(Location location, Object holoHandle) {
        // Marks the server entity dead. No destroy packet is sent here; getDestroyPacket builds
        // one.
        handle(holoHandle).die();
    }

    @Override
    public Object getDestroyPacket(Object entity) {
        // Carries only the entity id, so it works for stands and item entities alike.
        return new PacketPlayOutEntityDestroy(handle(entity).getId());
    }

    /** The equipment packets of an entity: what a living one wears and holds; an item entity has none. */
    @Override
    public Object getEquipmentPacket(Object entity) {
        Entity e = handle(entity);
        // An argument typed as LivingEntity picks the other overload at compile time. This one
        // unwraps first, so raw server stands also reach the slot loop, and items get an empty
        // list.
        return e instanceof EntityLiving ? getEquipmentPacket((LivingEntity) e.getBukkitEntity()) : java.util.Collections.emptyList();
    }
}
