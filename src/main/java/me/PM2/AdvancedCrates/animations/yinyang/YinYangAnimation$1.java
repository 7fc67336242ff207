package me.PM2.AdvancedCrates.animations.yinyang;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class YinYangAnimation$1 extends BukkitRunnable {
    final Player pl;
    final Crate crate;
    final YinYangAnimation this$0;

    YinYangAnimation$1(YinYangAnimation animation, Player player, Crate crate) {
        this.this$0 = animation;
        this.pl = player;
        this.crate = crate;
    }

    @Override
    public void run() {
        new YinYangAnimation$1$1(this).runTaskLater(MonthlyCrate.getInstance(), 400L);
        new YinYangAnimation$1$2(this).runTaskLater(MonthlyCrate.getInstance(), 400L);
    }
}
