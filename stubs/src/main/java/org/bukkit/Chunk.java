/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit;

public interface Chunk {
    int getX();
    int getZ();
    World getWorld();
    boolean isLoaded();
    boolean load(boolean generate);
}
