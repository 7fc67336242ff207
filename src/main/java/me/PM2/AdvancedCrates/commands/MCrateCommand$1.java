package me.PM2.AdvancedCrates.commands;

import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.round.Round2Animation;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class MCrateCommand$1 extends BukkitRunnable {
    final MCrateCommand owner;

    MCrateCommand$1(MCrateCommand owner, Location finalCrateLoc, Crate finalCrate, String crateName, Player player, Set chunksLoad, boolean playPackets) {
        this.owner = owner;
        this.finalCrateLoc = finalCrateLoc;
        this.finalCrate = finalCrate;
        this.crateName = crateName;
        this.player = player;
        this.chunksLoad = chunksLoad;
        this.playPackets = playPackets;
    }

    final Location finalCrateLoc;
    final Crate finalCrate;
    final String crateName;
    final Player player;
    final Set chunksLoad;
    final boolean playPackets;

    @Override
    public void run() {
        RepeatingTaskHelper helper = new RepeatingTaskHelper();
        helper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new Round2Animation(helper, finalCrateLoc.clone().add(-0.2, finalCrate.getAnimationYOffset(), 0.7), finalCrate, crateName, player, chunksLoad, finalCrateLoc, playPackets), 0L, 2L));
        int guardFlag = MCrateCommand.getGuardFlag();
        MonthlyCrate.repeatingTasks.add(helper);
        if (guardFlag != 0) {
            MonthlyCrate.setGuardArray(new MonthlyCrate[1]);
        }
    }
}
