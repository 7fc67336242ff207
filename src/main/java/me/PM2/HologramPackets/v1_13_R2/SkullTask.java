/*
 * Scheduled task that refreshes one skull block for one player on 1.13 R2. It looks up the block's
 * tile entity and records it in the handler's map, keyed by the location's string form. It then
 * resends the block state and the skull's update packet to that player alone.
 */
package me.PM2.HologramPackets.v1_13_R2;

import me.PM2.AdvancedCrates.MonthlyCrate;

import net.minecraft.server.v1_13_R2.BlockPosition;
import net.minecraft.server.v1_13_R2.TileEntity;
import net.minecraft.server.v1_13_R2.TileEntitySkull;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class SkullTask extends BukkitRunnable {

    final NMSHandler handler;
    final CraftWorld world;
    final Location location;
    final Player player;

    SkullTask(NMSHandler nmsHandler, CraftWorld craftWorld, Location loc, Player p) {
        handler = nmsHandler;
        world = craftWorld;
        location = loc;
        player = p;
    }

    @Override
    public void run() {
        // The block position is built from the location's double coordinates.
        TileEntity tileEntity = world.getHandle().getTileEntity(new BlockPosition(this.location.getX(), this.location.getY(), this.location.getZ()));
        handler.tileEntities.put(location.toString(), tileEntity);
        String[] crates = Util.getLines();
        // Precondition: the block must hold a skull tile entity, or this cast or the
        // getUpdatePacket call below throws.
        TileEntitySkull tileEntitySkull = (TileEntitySkull) tileEntity;
        player.sendBlockChange(location, location.getBlock().getBlockData());
        handler.sendPacket(player, tileEntitySkull.getUpdatePacket());
        if (crates != null)
            MonthlyCrate.setCrates(new MonthlyCrate[5]);
    }
}
