package me.PM2.AdvancedCrates.animations.round;

import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$5 extends BukkitRunnable {
    final RoundAnimation outer;
    final List<ArmorStands> val$finalStandReal;
    final ArmorStands val$finalSmallStandReal;

    RoundAnimation$5(RoundAnimation animation, List<ArmorStands> finalStandReal, ArmorStands finalSmallStandReal) {
        this.outer = animation;
        this.val$finalStandReal = finalStandReal;
        this.val$finalSmallStandReal = finalSmallStandReal;
    }

    @Override
    public void run() {
        // The won reward rises a little and stays shown a while, then its stands go
        this.val$finalStandReal.forEach(stand -> stand.getArmorStand().teleport(stand.getArmorStand().getLocation().add(0, 0.25, 0)));
        this.val$finalSmallStandReal.getArmorStand().teleport(this.val$finalSmallStandReal.getArmorStand().getLocation().add(0, 0.25, 0));
        new RoundAnimation$5$2(this).runTaskLater(MonthlyCrate.getInstance(), RoundAnimation.HOLD);
    }
}
