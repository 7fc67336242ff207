package me.PM2.AdvancedCrates.animations.round;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$7$2 extends BukkitRunnable {
    final RoundAnimation$7 this$1;

    RoundAnimation$7$2(RoundAnimation$7 task) {
        this.this$1 = task;
    }

    @Override
    public void run() {
        this.this$1.outer.player.sendBlockChange(this.this$1.outer.crateLocation, this.this$1.outer.crateLocation.getBlock().getType(), this.this$1.outer.crateLocation.getBlock().getData());
    }
}
