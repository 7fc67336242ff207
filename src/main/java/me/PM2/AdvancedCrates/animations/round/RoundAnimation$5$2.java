package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.MonthlyCrate;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$5$2
extends BukkitRunnable {
    final RoundAnimation$5 this$1;

    RoundAnimation$5$2(RoundAnimation$5 task) {
        this.this$1 = task;
    }

    @Override
    public void run() {
        this.this$1.val$finalStandReal.forEach(stand -> {
            MonthlyCrate.hologramEntities.remove(stand.getArmorStand());
            stand.getArmorStand().remove();
            stand.clear();
        });
        MonthlyCrate.hologramEntities.remove(this.this$1.val$finalSmallStandReal.getArmorStand());
        this.this$1.val$finalSmallStandReal.getArmorStand().remove();
        this.this$1.val$finalSmallStandReal.clear();
    }
}
