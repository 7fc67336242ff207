/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
    Material getType();
    void setType(Material type);
    byte getData();
    Location getLocation();
    World getWorld();
    int getX();
    int getY();
    int getZ();
    BlockState getState();
    BlockData getBlockData();
}
