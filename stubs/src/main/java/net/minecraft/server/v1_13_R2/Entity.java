/* Stand-in (stubs/): declaration-only v1_13_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_13_R2;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftEntity;

/**
 * Every constructor and method here throws UnsupportedOperationException, whereas the real server
 * class constructs the entity and carries out each call.
 */
public abstract class Entity {
    public World world;
    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;
    public boolean dead;

    protected Entity(World world) {
        throw new UnsupportedOperationException();
    }

    public int getId() {
        throw new UnsupportedOperationException();
    }

    public World getWorld() {
        throw new UnsupportedOperationException();
    }

    public DataWatcher getDataWatcher() {
        throw new UnsupportedOperationException();
    }

    public IChatBaseComponent getCustomName() {
        throw new UnsupportedOperationException();
    }

    public void setCustomName(IChatBaseComponent name) {
        throw new UnsupportedOperationException();
    }

    public void setCustomNameVisible(boolean visible) {
        throw new UnsupportedOperationException();
    }

    public void setInvisible(boolean invisible) {
        throw new UnsupportedOperationException();
    }

    public void setNoGravity(boolean noGravity) {
        throw new UnsupportedOperationException();
    }

    public void die() {
        throw new UnsupportedOperationException();
    }

    public void setPosition(double x, double y, double z) {
        throw new UnsupportedOperationException();
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        throw new UnsupportedOperationException();
    }

    public CraftEntity getBukkitEntity() {
        throw new UnsupportedOperationException();
    }
}
