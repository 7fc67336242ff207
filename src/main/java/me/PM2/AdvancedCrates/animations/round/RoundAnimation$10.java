package me.PM2.AdvancedCrates.animations.round;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$10 extends BukkitRunnable {
    final RoundAnimation outer;
    final Player val$player;

    RoundAnimation$10(RoundAnimation animation, Player player) {
        this.outer = animation;
        this.val$player = player;
    }

    @Override
    public void run() {
        this.val$player.sendBlockChange(this.outer.crateLocation, this.outer.crateLocation.getBlock().getType(), this.outer.crateLocation.getBlock().getData());
    }
}
