package me.PM2.AdvancedCrates.animations.round;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$4 extends BukkitRunnable {
    final RoundAnimation outer;

    RoundAnimation$4(RoundAnimation animation) {
        this.outer = animation;
    }

    @Override
    public void run() {
        this.outer.allStands.forEach(stand -> {
            stand.getArmorStand().remove();
            stand.clear();
        });
    }
}
