/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
    String getName();
    Location getSpawnLocation();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    Chunk getChunkAt(int x, int z);
    Entity spawnEntity(Location location, EntityType type);
    org.bukkit.entity.Item dropItem(Location location, org.bukkit.inventory.ItemStack item);
    void playSound(Location location, Sound sound, float volume, float pitch);
    Spigot spigot();

    class Spigot {
        public void strikeLightningEffect(Location location, boolean isSilent) {
            throw new UnsupportedOperationException();
        }
    }
}
