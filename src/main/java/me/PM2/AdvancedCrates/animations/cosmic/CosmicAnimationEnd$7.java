package me.PM2.AdvancedCrates.animations.cosmic;

import org.bukkit.scheduler.BukkitRunnable;

class CosmicAnimationEnd$7
extends BukkitRunnable {
    final CosmicAnimationEnd this$0;

    CosmicAnimationEnd$7(CosmicAnimationEnd this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.itemStand.getArmorStand().remove();
        this.this$0.itemStand.clear();
        this.this$0.textStand.getArmorStand().remove();
        this.this$0.textStand.clear();
    }
}
