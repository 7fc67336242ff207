/* Stand-in server (stubs/): a plain entity that prints its spawn, moves and removal. */
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public abstract class CraftEntity implements Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid;
    protected Location location;
    private boolean dead;
    private String customName;
    private boolean customNameVisible;
    private boolean gravity = true;

    protected CraftEntity(Location location, UUID uuid) {
        this.location = location;
        this.uuid = uuid;
    }

    public void announceSpawn() {
        ((CraftWorld) location.getWorld()).entities.add(this);
        System.out.println("[entity] spawned " + getType() + " #" + id + " at " + CraftServer.xyz(location));
    }

    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public int getEntityId() { return id; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public boolean isDead() { return dead; }
    @Override public boolean isValid() { return !dead; }
    @Override public String getCustomName() { return customName; }
    @Override public boolean isCustomNameVisible() { return customNameVisible; }
    @Override public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    @Override public void setSilent(boolean silent) {}
    @Override public void setGravity(boolean gravity) { this.gravity = gravity; }
    @Override public boolean hasGravity() { return gravity; }

    @Override
    public void setCustomName(String name) {
        customName = name;
        if (!dead) System.out.println("[entity] #" + id + " named " + name);
    }

    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        System.out.println("[entity] moved " + getType() + " #" + id + " to " + CraftServer.xyz(to));
        return true;
    }

    @Override
    public void remove() {
        if (dead) return;
        dead = true;
        ((CraftWorld) location.getWorld()).entities.remove(this);
        System.out.println("[entity] removed " + getType() + " #" + id);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getType() + " #" + id + "}";
    }

    public abstract static class Living extends CraftEntity implements org.bukkit.entity.LivingEntity {
        private boolean invisible;

        protected Living(Location location, UUID uuid) {
            super(location, uuid);
        }

        @Override public void setInvisible(boolean invisible) { this.invisible = invisible; }
        @Override public boolean isInvisible() { return invisible; }
    }

    public static EntityType typeOf(Entity e) {
        return e.getType();
    }
}
