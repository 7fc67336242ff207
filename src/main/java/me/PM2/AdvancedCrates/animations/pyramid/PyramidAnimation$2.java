package me.PM2.AdvancedCrates.animations.pyramid;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.scheduler.BukkitRunnable;

/** The end: the slots' stands go one after another, then the crate's name; the opening is over. */
class PyramidAnimation$2 extends BukkitRunnable {
    final PyramidAnimation this$0;

    PyramidAnimation$2(final PyramidAnimation this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        for (int index = 0; index < this.this$0.standGroups.size(); index++) {
            new PyramidAnimation$2$1(this, index).runTaskLater(MonthlyCrate.getInstance(), 2L * index);
        }
        new PyramidAnimation$2$2(this).runTaskLater(MonthlyCrate.getInstance(), 2L * this.this$0.standGroups.size());
        this.this$0.end();
    }
}
