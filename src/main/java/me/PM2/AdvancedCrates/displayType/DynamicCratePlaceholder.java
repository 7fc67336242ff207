/*
 * Abstract base for objects displayed at a crate location, with spawn, despawn, a name, a value
 * set from any Object, and a location offset. It also holds one static int array shared by all
 * subclasses, set to a five-slot array at class load.
 */
package me.PM2.AdvancedCrates.displayType;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Location;

public abstract class DynamicCratePlaceholder {

    protected final MonthlyCrate plugin;

    public DynamicCratePlaceholder(MonthlyCrate plugin) {
        this.plugin = plugin;
    }

    public abstract void spawn(Location location);

    public abstract void despawn(Location location);

    public abstract String getName();

    public abstract void setValue(Object obj);

    /**
     * The subclasses shown change the passed Location in place and do not return a new one.
     */
    public abstract void offsetLocation(Location location);

    @Override
    public abstract String toString();

    private static int[] guardData;

    public static void setGuardData(int[] ignorePack) {
        DynamicCratePlaceholder.guardData = ignorePack;
    }

    public static int[] getGuardData() {
        return guardData;
    }

    static {
        int[] current = DynamicCratePlaceholder.getGuardData();
        if (current == null) {
            DynamicCratePlaceholder.setGuardData(new int[5]);
        }
    }
}
