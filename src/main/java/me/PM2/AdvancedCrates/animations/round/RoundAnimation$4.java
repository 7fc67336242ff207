package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.MonthlyCrate;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$4 extends BukkitRunnable {
    final RoundAnimation outer;

    RoundAnimation$4(RoundAnimation animation) {
        this.outer = animation;
    }

    @Override
    public void run() {
        this.outer.allStands.forEach(stand -> {
            MonthlyCrate.hologramEntities.remove(stand.getArmorStand());
            stand.getArmorStand().remove();
            stand.clear();
        });
    }
}
