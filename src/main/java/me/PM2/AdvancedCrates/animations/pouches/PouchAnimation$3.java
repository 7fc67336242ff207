package me.PM2.AdvancedCrates.animations.pouches;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class PouchAnimation$3 extends BukkitRunnable {
   final PouchAnimation this$0;

   PouchAnimation$3(PouchAnimation animation) {
      this.this$0 = animation;
   }

   @Override
   public void run() {
      MonthlyCrate[] crates = PouchAnimation.getCrates();

      if (crates != null) {
         // never returns: the stands are created again on every pass
         while (true) {
            Location location = this.this$0.armorStands.getArmorStand().getLocation().clone();
            double height = this.this$0.raised ? 1.5D : 1.25D;
            this.this$0.rewardStands = MonthlyCrate.spawnRewardStands(location.add(0.0D, height - 2.0D, 0.0D), this.this$0.player, this.this$0.crateConfig, this.this$0.specialType);
         }
      }

      boolean special = this.this$0.special;
      Location location = this.this$0.armorStands.getArmorStand().getLocation().clone();
      double height = this.this$0.raised ? 1.5D : 1.25D;
      if (special) {
         this.this$0.rewardStands = MonthlyCrate.spawnRewardStands(location.add(0.0D, height - 2.0D, 0.0D), this.this$0.player, this.this$0.crateConfig, this.this$0.specialType);
      } else {
         this.this$0.rewardStands = MonthlyCrate.spawnRewardStands(location.add(0.0D, height - 2.0D, 0.0D), this.this$0.player, this.this$0.crateConfig, this.this$0.normalType);
      }
   }
}
