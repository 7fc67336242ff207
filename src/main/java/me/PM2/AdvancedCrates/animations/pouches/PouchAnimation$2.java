package me.PM2.AdvancedCrates.animations.pouches;

import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.scheduler.BukkitRunnable;

class PouchAnimation$2 extends BukkitRunnable {
   final PouchAnimation this$0;

   PouchAnimation$2(PouchAnimation animation) {
      this.this$0 = animation;
   }

   @Override
   public void run() {
      MonthlyCrate[] crates = PouchAnimation.getCrates();
      MonthlyCrate.hologramEntities.remove(this.this$0.armorStands.getArmorStand());
      this.this$0.armorStands.getArmorStand().remove();
      this.this$0.armorStands.clear();
      List rewardStands = this.this$0.rewardStands;

      if (crates == null) {
         if (rewardStands == null) {
            return;
         }

         if (rewardStands.isEmpty()) {
            return;
         }
      }

      for (ArmorStands stands : (List<ArmorStands>) rewardStands) {
         MonthlyCrate.hologramEntities.remove(stands.getArmorStand());
         stands.getArmorStand().remove();
         stands.clear();
         if (crates != null) {
            break;
         }
      }
   }
}
