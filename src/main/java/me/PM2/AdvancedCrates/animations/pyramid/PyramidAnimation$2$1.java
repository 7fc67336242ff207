package me.PM2.AdvancedCrates.animations.pyramid;

import org.bukkit.scheduler.BukkitRunnable;

class PyramidAnimation$2$1 extends BukkitRunnable {
    final int index;
    final PyramidAnimation$2 outer;
    PyramidAnimation$2$1(final PyramidAnimation$2 outer, final int index) {
        super();
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void run() {
        this.outer.this$0.standGroups.get(this.index).forEach(stands -> {
            stands.getArmorStand().remove();
            stands.clear();
        });
        this.outer.this$0.groupStands.get(this.index).getArmorStand().remove();
        this.outer.this$0.groupStands.get(this.index).clear();
    }
}
