package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$3 extends BukkitRunnable {
    final RoundAnimation outer;

    RoundAnimation$3(RoundAnimation animation) {
        this.outer = animation;
    }

    @Override
    public void run() {
        for (PacketHologram hol : this.outer.allHolograms) {
            hol.setVisible(true);
        }
    }
}
