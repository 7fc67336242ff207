package me.PM2.AdvancedCrates.animations.meteorShower;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$3$2 extends BukkitRunnable {
   final MeteorShowerAnimation$3 this$1;

   MeteorShowerAnimation$3$2(MeteorShowerAnimation$3 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      for (int i = 0; i < this.this$1.this$0.crate.getRewardCount(); i++) {
         // When the crate holds no more rewards than are picked, stop excluding picked rewards once all were used
         if (this.this$1.this$0.uniqueRewards && this.this$1.this$0.pickedRewards.isEmpty()) {
            this.this$1.this$0.uniqueRewards = false;
            this.this$1.this$0.excludedRewards.addAll(this.this$1.this$0.pickedRewards);
         }

         Reward reward;
         if (!this.this$1.this$0.presetRewards.isEmpty()) {
            reward = (Reward)this.this$1.this$0.presetRewards.get(ThreadLocalRandom.current().nextInt(0, this.this$1.this$0.presetRewards.size()));
            this.this$1.this$0.presetRewards.remove(reward);
         } else {
            Crate crate = this.this$1.this$0.crate;
            List list;
            if (this.this$1.this$0.uniqueRewards) {
               list = this.this$1.this$0.pickedRewards;
            } else {
               list = new ArrayList<>(this.this$1.this$0.excludedRewards);
            }
            reward = crate.pickReward(list);
         }

         this.this$1.this$0.chosenRewards.add(reward);
         if (this.this$1.this$0.uniqueRewards) {
            this.this$1.this$0.pickedRewards.remove(reward);
         }
      }

      for (Reward reward : this.this$1.this$0.chosenRewards) {
         Object entity = this.this$1.this$0.packetHandler.createItemDrop(this.this$1.this$0.crateLocation.clone().add(0.5D, 3.0D, 0.5D), reward.getDisplayItem(), false, true);
         this.this$1.this$0.rewardEntities.add(entity);
         this.this$1.this$0.spawnPackets.add(this.this$1.this$0.packetHandler.getSpawnPacket(entity));
         this.this$1.this$0.spawnPackets.add(this.this$1.this$0.packetHandler.getDataWatcher(entity));
         this.this$1.this$0.spawnPackets.add(this.this$1.this$0.packetHandler.getEquipmentPacket(entity));
         this.this$1.this$0.destroyPackets.add(this.this$1.this$0.packetHandler.getDestroyPacket(entity));
      }

      this.this$1.this$0.rewardsChosen = true;
      this.this$1.this$0.showRewards();
   }
}
