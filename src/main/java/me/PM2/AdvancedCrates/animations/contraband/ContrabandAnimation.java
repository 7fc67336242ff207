package me.PM2.AdvancedCrates.animations.contraband;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The contraband animation: the crate's block is hidden from the opener and, one after another, rewards drawn from
 * the player's pool are smuggled up out of it ({@link ContrabandAnimationReward}); the last one drawn is the one won
 * ({@link ContrabandAnimationRewardFinal}), which is given before the crate shows again. Runs every tick on the
 * server thread; its {@link RepeatingTaskHelper} holds the stage now playing.
 */
public class ContrabandAnimation implements Runnable {
    private final RepeatingTaskHelper helper = new RepeatingTaskHelper();
    private final Crate crate;
    private final Player player;
    private final Location location;
    private final List<Reward> pool = new ArrayList<>();
    private final int rolls;
    private final int period;
    private int tick;

    /** Starts the animation for the player at the crate's location. */
    public ContrabandAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.rolls = crate.getAnimationCount() > 0 ? crate.getAnimationCount() : 5;
        this.period = crate.getAnimationSpeed() > 0 ? crate.getAnimationSpeed() : 8;
        crate.getRewardGroups().forEach((permissions, rewards) -> {
            if (permissions.stream().anyMatch(player::hasPermission)) pool.addAll(rewards);
        });
        helper.setLocation(location);
        helper.setTaskId(Bukkit.getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), this, 0L, 1L));
    }

    @Override
    public void run() {
        if (tick++ % period != 0) return;
        Reward reward = crate.pickReward(pool);
        helper.setReward(reward);
        helper.setPlayers(viewers());
        Location from = location.clone().add(0.5, -1.2, 0.5);
        if (tick / period < rolls) {
            ContrabandAnimationReward stage = new ContrabandAnimationReward(helper, from, reward);
            helper.setRewardAnimation(stage);
            stage.runTaskTimer(MonthlyCrate.getInstance(), 1L, 1L);
            return;
        }
        Bukkit.getScheduler().cancelTask(helper.getTaskId());
        ContrabandAnimationRewardFinal stage = new ContrabandAnimationRewardFinal(helper, crate, player, from, reward);
        helper.setFinalRewardAnimation(stage);
        helper.setTaskId(stage.runTaskTimer(MonthlyCrate.getInstance(), 1L, 1L).getTaskId());
    }

    /** The opener, and the players within view of the crate. */
    private Set<Player> viewers() {
        Set<Player> in = new HashSet<>();
        if (player.isOnline()) in.add(player);
        double range = (double) MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
        Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == location.getWorld() && p.getLocation().distanceSquared(location) < range)
                .forEach(in::add);
        return in;
    }
}
