package me.PM2.AdvancedCrates.animations.reveal;

import org.bukkit.scheduler.BukkitRunnable;

class RevealAnimation$1$1
extends BukkitRunnable {
    final RevealAnimation$1 parent;

    RevealAnimation$1$1(RevealAnimation$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.animation.cleanup();
        this.parent.animation.running = true;
        this.parent.animation.items.forEach(item -> item.remove());
        this.parent.animation.display.setVisible(true);
        this.parent.animation.scene.setVisible(true);
        if (this.parent.animation.extra != null) {
            this.parent.animation.extra.setVisible(true);
        }
        this.parent.animation.finish();
    }
}
