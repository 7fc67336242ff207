package me.PM2.AdvancedCrates.animations.cosmic;

import org.bukkit.scheduler.BukkitRunnable;

public class CosmicAnimationEnd extends BukkitRunnable {
    @Override
    public void run() {
    }
}
