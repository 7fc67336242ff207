package me.PM2.AdvancedCrates.commands;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.scheduler.BukkitRunnable;

class MCrateCommand$2 extends BukkitRunnable {
    final MCrateCommand owner;

    MCrateCommand$2(MCrateCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MonthlyCrate.response.unload();
        MonthlyCrate.response.load();
        MonthlyCrate.response.registerCommand();
    }
}
