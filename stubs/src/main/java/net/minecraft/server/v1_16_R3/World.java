/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;

public class World {
    private final CraftWorld world;

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return world;
    }

    /** The tile entity of the block there: a skull for a player head, else a plain one. */
    public TileEntity getTileEntity(BlockPosition pos) {
        Material type = world.getBlockAt(pos.getX(), pos.getY(), pos.getZ()).getType();
        return type == Material.PLAYER_HEAD ? new TileEntitySkull(pos) : new TileEntity(pos);
    }
}
