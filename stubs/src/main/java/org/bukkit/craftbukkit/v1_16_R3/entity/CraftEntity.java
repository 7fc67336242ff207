/* Stand-in server (stubs/): an entity over its server handle; a world entity prints its spawn, moves and removal. */
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_16_R3.ChatComponentText;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
    protected net.minecraft.server.v1_16_R3.Entity handle;
    private final UUID uuid;
    private boolean inWorld;

    protected CraftEntity(net.minecraft.server.v1_16_R3.Entity handle, UUID uuid) {
        this.handle = handle;
        this.uuid = uuid;
    }

    public net.minecraft.server.v1_16_R3.Entity getHandle() {
        return handle;
    }

    /** Puts the entity in its world, seen by every player. */
    public void announceSpawn() {
        inWorld = true;
        ((CraftWorld) getWorld()).entities.add(this);
        System.out.println("[entity] spawned " + getType() + " #" + getEntityId() + " at " + CraftServer.xyz(getLocation()));
    }

    @Override
    public Location getLocation() {
        return new Location(getWorld(), handle.locX, handle.locY, handle.locZ, handle.yaw, handle.pitch);
    }

    @Override public World getWorld() { return handle.getWorld().getWorld(); }
    @Override public int getEntityId() { return handle.getId(); }
    /**
     * The UUID is held here apart from the handle and is random for stands and items, unlike
     * CraftBukkit, which reads the handle's own UUID.
     */
    @Override public UUID getUniqueId() { return uuid; }
    @Override public boolean isDead() { return handle.dead; }
    @Override public boolean isValid() { return !handle.dead; }
    @Override public String getCustomName() { return handle.getCustomName() == null ? null : handle.getCustomName().getText(); }
    @Override public boolean isCustomNameVisible() { return handle.getCustomNameVisible(); }
    @Override public void setCustomNameVisible(boolean visible) { handle.setCustomNameVisible(visible); }
    /**
     * Silence is dropped here, unlike CraftBukkit, which sets it on the handle.
     */
    @Override public void setSilent(boolean silent) {}
    @Override public void setGravity(boolean gravity) { handle.setNoGravity(!gravity); }
    @Override public boolean hasGravity() { return !handle.isNoGravity(); }

    @Override
    public void setCustomName(String name) {
        handle.setCustomName(name == null ? null : new ChatComponentText(name));
        if (inWorld && !handle.dead) System.out.println("[entity] #" + getEntityId() + " named " + name);
    }

    @Override
    public boolean teleport(Location to) {
        handle.setLocation(to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
        if (inWorld) System.out.println("[entity] moved " + getType() + " #" + getEntityId() + " to " + CraftServer.xyz(to));
        // Always true here; CraftBukkit refuses and returns false for a dead entity or one
        // carrying passengers.
        return true;
    }

    @Override
    public void remove() {
        if (handle.dead) return;
        handle.die();
        if (!inWorld) return;
        ((CraftWorld) getWorld()).entities.remove(this);
        System.out.println("[entity] removed " + getType() + " #" + getEntityId());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getType() + " #" + getEntityId() + "}";
    }

    public abstract static class Living extends CraftEntity implements org.bukkit.entity.LivingEntity {
        protected Living(net.minecraft.server.v1_16_R3.Entity handle, UUID uuid) {
            super(handle, uuid);
        }

        @Override public void setInvisible(boolean invisible) { handle.setInvisible(invisible); }
        @Override public boolean isInvisible() { return handle.isInvisible(); }
    }
}
