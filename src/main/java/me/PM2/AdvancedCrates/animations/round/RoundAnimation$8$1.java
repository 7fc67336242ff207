package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.MonthlyCrate;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$8$1
extends BukkitRunnable {
    final RoundAnimation$8 this$1;

    RoundAnimation$8$1(RoundAnimation$8 task) {
        this.this$1 = task;
    }

    @Override
    public void run() {
        if (this.this$1.outer.stands != null && !this.this$1.outer.stands.isEmpty()) {
            this.this$1.outer.stands.forEach(stand -> {
                MonthlyCrate.hologramEntities.remove(stand.getArmorStand());
                stand.getArmorStand().remove();
                stand.clear();
            });
        }
        if (this.this$1.outer.centerStand != null) {
            MonthlyCrate.hologramEntities.remove(this.this$1.outer.centerStand.getArmorStand());
            this.this$1.outer.centerStand.getArmorStand().remove();
            this.this$1.outer.centerStand.clear();
        }
    }
}
