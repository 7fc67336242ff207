package me.PM2.AdvancedCrates.animations.meteorShower;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$3 extends BukkitRunnable {
   boolean running = true;
   List<Player> viewers = new ArrayList<>();
   int index = 0;
   final List locationsList;
   final PacketHologram stand;
   final MeteorShowerAnimation this$0;

   MeteorShowerAnimation$3(MeteorShowerAnimation animation, List locationsList, PacketHologram stand) {
      this.this$0 = animation;
      this.locationsList = locationsList;
      this.stand = stand;
   }

   @Override
   public void run() {
      if (this.locationsList.size() > this.index) {
         this.stand.moveTo((Location)this.locationsList.get(this.index));
         ++this.index;
         this.stand.update();
      } else {
         (new MeteorShowerAnimation$3$1(this)).runTaskLaterAsynchronously(MonthlyCrate.getInstance(), 3L);
         (new MeteorShowerAnimation$3$2(this)).runTask(MonthlyCrate.getInstance());
         this.cancel();
         return;
      }

      Set set = this.this$0.getNearbyPlayers();
      if (this.this$0.opener != null && this.this$0.opener.isOnline()) {
         set.add(this.this$0.opener);
      }

      set.forEach((Consumer<Player>) player -> {
         if (player == null || !player.isOnline()) {
            return;
         }

         if (this.viewers.contains(player)) {
            if (this.stand.isVisible()) {
               this.this$0.packetHandler.sendPacket(player, this.stand.getNameTagPacket());
            } else if (this.running) {
               this.stand.sendTo(player, true);
            } else {
               this.stand.showTo(player);
            }
            return;
         }

         if (this.stand.isVisible()) {
            this.this$0.packetHandler.sendPacket(player, this.stand.getNameTagPacket());
         } else {
            this.stand.sendTo(player, true);
         }

         this.viewers.add(player);
      });

      if (!this.running) {
         return;
      }

      this.running = false;
   }
}
