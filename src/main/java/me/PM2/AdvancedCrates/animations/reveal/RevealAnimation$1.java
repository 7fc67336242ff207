package me.PM2.AdvancedCrates.animations.reveal;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class RevealAnimation$1
extends BukkitRunnable {
    final Crate crate;
    final Player player;
    final RevealAnimation animation;

    RevealAnimation$1(RevealAnimation revealAnimation, Crate crate, Player player) {
        this.animation = revealAnimation;
        this.crate = crate;
        this.player = player;
    }

    @Override
    public void run() {
        new RevealAnimation$1$1(this).runTaskLater(MonthlyCrate.getInstance(), 160L);
        new RevealAnimation$1$2(this).runTaskLater(MonthlyCrate.getInstance(), 160L);
    }
}
