package me.PM2.AdvancedCrates.animations.pyramid;

import org.bukkit.scheduler.BukkitRunnable;

class PyramidAnimation$2$2 extends BukkitRunnable {
    final PyramidAnimation$2 outer;
    PyramidAnimation$2$2(final PyramidAnimation$2 outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.this$0.extraStands.forEach(stands -> {
            stands.getArmorStand().remove();
            stands.clear();
        });
    }
}
