package me.PM2.AdvancedCrates.animations.round;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$8 extends BukkitRunnable {
    final RoundAnimation outer;

    RoundAnimation$8(RoundAnimation animation) {
        this.outer = animation;
    }

    @Override
    public void run() {
        // The middle display goes: its holograms here, its stands (if any are left) next tick
        if (this.outer.useHolograms) {
            List<PacketHologram> middle = new ArrayList<>(this.outer.holograms);
            middle.add(this.outer.centerHologram);
            middle.forEach(hol -> hol.setVisible(true));
            this.outer.takeAway(middle);
        }
        new RoundAnimation$8$1(this).runTask(MonthlyCrate.getInstance());
    }
}
