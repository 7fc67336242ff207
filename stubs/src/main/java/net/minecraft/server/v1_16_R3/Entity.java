/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;

public abstract class Entity {
    private static int entityCount = 1;
    private final int id = nextId();
    public World world;
    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;
    private IChatBaseComponent customName;
    private boolean customNameVisible;
    private boolean invisible;
    private boolean noGravity;
    public boolean dead;
    protected CraftEntity bukkitEntity;

    protected Entity(World world) {
        this.world = world;
    }

    public static int nextId() {
        return entityCount++;
    }

    public int getId() { return id; }
    public World getWorld() { return world; }
    /**
     * Builds a new watcher on each call, unlike the server, whose entity keeps one watcher for its
     * whole life.
     */
    public DataWatcher getDataWatcher() { return new DataWatcher(this); }
    public IChatBaseComponent getCustomName() { return customName; }
    public void setCustomName(IChatBaseComponent name) { customName = name; }
    public boolean getCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public void die() { dead = true; }

    public void setPosition(double x, double y, double z) {
        locX = x;
        locY = y;
        locZ = z;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public abstract String typeName();

    public abstract CraftEntity getBukkitEntity();

    /** How packets name this entity: type, id, custom name. */
    public String describe() {
        return typeName() + " #" + id + (customName == null ? "" : " \"" + customName.getText() + "\"");
    }

    public String position() {
        return String.format(java.util.Locale.ROOT, "%.2f %.2f %.2f", locX, locY, locZ);
    }
}
