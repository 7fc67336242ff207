/*
 * Converts block locations to and from a "world;x;y;z" string and derives nearby positions for
 * crate placement. serializeLocation and deserializeLocation are inverses, with dots in world
 * names swapped for pipes so the serialized text holds no dots.
 */
package me.PM2.AdvancedCrates.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class LocationUtils {
    private LocationUtils(){}

    public static String serializeLocation(Location location){
        // Coordinates are floored to block integers, e.g. x 10.7 becomes 10 and -0.5 becomes -1,
        // and a world named "my.world" becomes "my|world".
        return location.getWorld().getName().replace(".", "|") + ";" + location.getBlockX()
                + ";" + location.getBlockY() + ";" + location.getBlockZ();
    }

    public static Location deserializeLocation(String locString){
        String[] coords = locString.split(";");
        // Expects at least four ';'-separated parts; a non-number throws NumberFormatException,
        // and a world name Bukkit does not know gives a null world.
        return new Location(Bukkit.getWorld(coords[0].replace("|", ".")), Integer.parseInt(coords[1]),
                Integer.parseInt(coords[2]), Integer.parseInt(coords[3]));
    }

    public static Location getBlockCenterAbove(Location location){
        // Example: block (3, 64, 5) gives (3.5, 65.5, 5.5), the centre of the block directly
        // above.
        return new Location(location.getWorld(), location.getX() + 0.5d, location.getY() + 1.5d, location.getZ() + 0.5d);
    }

    /**
     * Sets the block at the Location and the block 1 block above it to AIR type
     * @param location of the underneath block
     */
    public static void clearBlocks(Location location){
        if(location.getBlock() != null)
            location.getBlock().setType(Material.AIR);
        // Clones before moving up so the caller's Location is not shifted by setY.
        location = location.clone();
        location.setY(location.getY() + 1);
        if(location.getBlock() != null)
            location.getBlock().setType(Material.AIR);
    }
}
