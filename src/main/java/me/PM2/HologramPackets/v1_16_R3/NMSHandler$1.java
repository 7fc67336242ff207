package me.PM2.HologramPackets.v1_16_R3;

import me.PM2.AdvancedCrates.MonthlyCrate;

import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.TileEntity;
import net.minecraft.server.v1_16_R3.TileEntitySkull;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * This task re-sends the skull block at loc to one player and caches its tile entity under
 * loc.toString().
 */
class NMSHandler$1 extends BukkitRunnable {
    final CraftWorld cw;
    final Location loc;
    final Player player;
    final NMSHandler nmsHandler;

    NMSHandler$1(final NMSHandler handler, final CraftWorld cw, final Location loc, final Player player) {
        this.nmsHandler = handler;
        this.cw = cw;
        this.loc = loc;
        this.player = player;
    }

    @Override
    public void run() {
        final TileEntity tl = this.cw.getHandle().getTileEntity(new BlockPosition(this.loc.getX(), this.loc.getY(), this.loc.getZ()));
        // The flag is captured first and written back at the end. For example, hidden true gives
        // visible false, which sets hidden to true again.
        final boolean visible = Util.isVisible();
        // The entry is stored before the cast, so it is cached even if the cast fails. An equal
        // key replaces the earlier entry.
        this.nmsHandler.tileEntities.put(this.loc.toString(), tl);
        final TileEntitySkull entity = (TileEntitySkull)tl;
        // The block change goes out before the skull update packet.
        this.player.sendBlockChange(this.loc, this.loc.getBlock().getBlockData());
        this.nmsHandler.sendPacket(this.player, entity.getUpdatePacket());
        if (MonthlyCrate.getCrates() == null) {
            return;
        }
        Util.setHidden(!visible);
    }
}
