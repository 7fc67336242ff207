package me.PM2.AdvancedCrates.listeners;

import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.round.Round2Animation;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

class MonthlyCrateHitListener$2 extends BukkitRunnable {
    final Set chunksLoad;
    final Location finalCrateLoc;
    final String crateName;
    final boolean playPackets;
    final PlayerInteractEvent e;
    final Crate crate;
    final MonthlyCrateHitListener listener;

    MonthlyCrateHitListener$2(MonthlyCrateHitListener listener, Location finalCrateLoc, Crate crate, String crateName,
            PlayerInteractEvent e, Set chunksLoad, boolean playPackets) {
        this.listener = listener;
        this.finalCrateLoc = finalCrateLoc;
        this.crate = crate;
        this.crateName = crateName;
        this.e = e;
        this.chunksLoad = chunksLoad;
        this.playPackets = playPackets;
    }

    @Override
    public void run() {
        final RepeatingTaskHelper taskHelper = new RepeatingTaskHelper();
        taskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new Round2Animation(taskHelper, this.finalCrateLoc.clone().add(-0.2, this.crate.getAnimationYOffset(), 0.7), this.crate, this.crateName, this.e.getPlayer(), this.chunksLoad, this.finalCrateLoc, this.playPackets), 0L, 2L));
        MonthlyCrate.repeatingTasks.add(taskHelper);
    }
}
