package me.PM2.AdvancedCrates.animations.cosmic;

import org.bukkit.scheduler.BukkitRunnable;

class PreCosmicAnimation$3 extends BukkitRunnable {
   final PreCosmicAnimation this$0;

   PreCosmicAnimation$3(PreCosmicAnimation animation) {
      this.this$0 = animation;
   }

   @Override
   public void run() {
      this.this$0.armorStands.getArmorStand().remove();
      this.this$0.armorStands.clear();
   }
}
