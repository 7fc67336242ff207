/*
 * Scheduled task that refreshes one skull block for one player on 1.15 R1. It looks up the block's
 * tile entity and stores it in the handler's map under the location's string form. It then resends
 * the block state and the skull's update packet to that player.
 */
package me.PM2.HologramPackets.v1_15_R1;

import me.PM2.AdvancedCrates.MonthlyCrate;

import net.minecraft.server.v1_15_R1.BlockPosition;
import net.minecraft.server.v1_15_R1.TileEntity;
import net.minecraft.server.v1_15_R1.TileEntitySkull;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_15_R1.CraftWorld;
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
        TileEntity tileEntity = world.getHandle().getTileEntity(new BlockPosition(this.location.getX(), this.location.getY(), this.location.getZ()));
        handler.tileEntities.put(location.toString(), tileEntity);
        // Precondition: the block must hold a skull tile entity, or this cast or the
        // getUpdatePacket call below throws.
        TileEntitySkull tileEntitySkull = (TileEntitySkull) tileEntity;
        Util.getLines();
        player.sendBlockChange(location, location.getBlock().getBlockData());
        handler.sendPacket(player, tileEntitySkull.getUpdatePacket());
        // When MonthlyCrate's crate array is non-null, Util's line slot is replaced by a
        // one-element array holding null.
        if (MonthlyCrate.getCrates() != null)
            Util.setLines(new String[1]);
    }
}
