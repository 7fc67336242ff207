package me.PM2.AdvancedCrates.animations.reveal;

import java.util.List;

import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.scheduler.BukkitRunnable;

class RevealAnimation$2
extends BukkitRunnable {
    final RevealAnimation animation;

    RevealAnimation$2(RevealAnimation revealAnimation) {
        this.animation = revealAnimation;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.animation.crate.getRewardCount(); i++) {
            this.animation.rewards.add(this.animation.crate.pickReward(this.animation.pool));
        }
        for (Reward reward : (List<Reward>) this.animation.rewards) {
            Object spawned = this.animation.displayFactory.createItemDrop(this.animation.location.clone().add(0.5, 1.0, 0.5), reward.getDisplayItem(), false, true);
            this.animation.spawned.add(spawned);
            this.animation.helpers.add(this.animation.displayFactory.getSpawnPacket(spawned));
            this.animation.helpers.add(this.animation.displayFactory.getDataWatcher(spawned));
            this.animation.helpers.add(this.animation.displayFactory.getEquipmentPacket(spawned));
            this.animation.extras.add(this.animation.displayFactory.getDestroyPacket(spawned));
        }
        this.animation.ready = true;
    }
}
