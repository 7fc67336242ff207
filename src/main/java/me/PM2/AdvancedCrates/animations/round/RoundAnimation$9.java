package me.PM2.AdvancedCrates.animations.round;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$9 extends BukkitRunnable {
    final RoundAnimation outer;
    final Player val$pl;

    RoundAnimation$9(RoundAnimation animation, Player pl) {
        this.outer = animation;
        this.val$pl = pl;
    }

    @Override
    public void run() {
        this.val$pl.sendBlockChange(this.outer.crateLocation, Material.AIR, (byte) 0);
    }
}
