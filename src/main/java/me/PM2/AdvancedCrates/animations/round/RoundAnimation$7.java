package me.PM2.AdvancedCrates.animations.round;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$7 extends BukkitRunnable {
    final RoundAnimation outer;
    final List<Reward> val$rewards;
    final Reward val$reward;
    final double val$amount;

    RoundAnimation$7(RoundAnimation animation, List<Reward> rewards, Reward reward, double amount) {
        this.outer = animation;
        this.val$rewards = rewards;
        this.val$reward = reward;
        this.val$amount = amount;
    }

    @Override
    public void run() {
        new RoundAnimation$7$2(this).runTask(MonthlyCrate.getInstance());
        // With rerolls to spend and another reward to reroll to, the reroll menu offers the reward; its claim gives it
        if (this.outer.crate.getRerolls(this.outer.player) > 0 && this.val$rewards.size() > 1) {
            this.outer.rerollContext.setRewards(new ArrayList<>(Collections.singletonList(this.val$reward)));
            new RoundAnimation$7$3(this).runTask(MonthlyCrate.getInstance());
            return;
        }
        this.val$reward.giveReward(this.outer.player, this.outer.crate, this.val$amount, false);
        new RoundAnimation$7$1(this, this.val$reward.getCommands(), null, (long) this.val$amount).runTask(MonthlyCrate.getInstance());
    }
}
