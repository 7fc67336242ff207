package me.PM2.AdvancedCrates.animations.yinyang;

import java.util.Iterator;
import java.util.function.Consumer;

import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.entity.Item;
import org.bukkit.scheduler.BukkitRunnable;

class YinYangAnimation$1$1 extends BukkitRunnable {
    final YinYangAnimation$1 this$1;

    YinYangAnimation$1$1(YinYangAnimation$1 parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        Iterator<Double> amounts = this.this$1.this$0.amounts.iterator();
        this.this$1.this$0.rewards.forEach((Consumer<Reward>) (reward) -> {
            reward.giveReward(this.this$1.pl, this.this$1.crate, amounts.next());
        });
        this.this$1.this$0.finished = true;
        this.this$1.this$0.items.forEach((Consumer<Item>) Item::remove);
        this.this$1.this$0.firstEffect.stop(true);
        this.this$1.this$0.secondEffect.stop(true);
        this.this$1.this$0.thirdEffect.stop(true);
        this.this$1.this$0.fourthEffect.stop(true);
        if (this.this$1.this$0.extraEffect != null) {
            this.this$1.this$0.extraEffect.stop(true);
        }
        this.this$1.this$0.finish();

        this.this$1.this$0.cleanup();
    }
}
