/*
 * Base for crate particle shapes. A subclass's display call refills points with world-less offsets
 * for the next frame. spawnAt turns those offsets into world locations around a center and spawns
 * each one asynchronously, with crate as the owning plugin. stop clears the points and, with
 * reset, also rewinds ticks and angle so the sweep starts again.
 */
package me.PM2.AdvancedCrates.particles.effects;

import java.util.ArrayList;
import java.util.Iterator;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.particles.ParticleData;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class ParticleAnimationEffect {
    // Shared array, created once when the class is loaded
    private static int[] cache;
    public static int[] getCache() {
        return cache;
    }
    public static void setCache(int[] value) {
        cache = value;
    }
    static {
        if (getCache() == null) {
            setCache(new int[5]);
        }
    }

    protected final MonthlyCrate crate;
    protected final ParticleData data;

    protected final ArrayList<Location> points = new ArrayList<>();
    protected int ticks = 0;
    protected int angle = 0;

    public ParticleAnimationEffect(MonthlyCrate crate, ParticleData data) {
        this.crate = crate;
        this.data = data;
    }

    public abstract void display();

    /** Stops the shape: the points not yet shown are dropped; with reset it starts over from its beginning. */
    public void stop(boolean reset) {
        this.points.clear();
        if (reset) {
            this.ticks = 0;
            this.angle = 0;
        }
    }

    public void spawnAt(Location center) {
        // Iterates over a copy, so a display call that refills points cannot disturb this loop.
        for (Iterator<Location> copy = new ArrayList<>(this.points).iterator(); copy.hasNext(); ) {
            Location point = copy.next();
            if (center == null || center.getWorld() == null) continue;
            // Bukkit's Location.add rejects a location from another world, so the offset takes the
            // center's world before the add.
            point.setWorld(center.getWorld());
            Location loc = center.clone().add(point);
            // Each spawned point sits one block lower than the center plus its offset.
            loc.setY(loc.getY() - 1.0d);
            final Location modifiedL = loc;
            new BukkitRunnable() {
                @Override
                public void run() {
                    data.spawn(modifiedL);
                }
            }.runTaskAsynchronously(crate);
        }
    }
}
