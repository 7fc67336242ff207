package me.PM2.AdvancedCrates.animations.meteorShower;

import java.util.List;
import java.util.function.Consumer;

import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$3$1 extends BukkitRunnable {
   final MeteorShowerAnimation$3 this$1;
   private static final String TEXT = decode(82, toChars("82\\D\u0008D\u00035(QR\u000fJ\u00035"));

   MeteorShowerAnimation$3$1(MeteorShowerAnimation$3 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      MeteorShowerAnimation animation = this.this$1.this$0;
      Location location = (Location)this.this$1.locationsList.get(this.this$1.locationsList.size() - 1);
      String firstText = Utils.isLegacyVersion() ? TEXT : null;
      String secondText = Utils.isLegacyVersion() ? null : TEXT;

      animation.playEffect(location, firstText, secondText, 1);
      List viewers = this.this$1.viewers;
      PacketHologram hologram = this.this$1.stand;
      viewers.forEach((Consumer<Player>) player -> {
         this.this$1.this$0.packetHandler.sendPacket(player, hologram.getNameTagPacket());
      });
   }

   // Prepares an embedded string for decoding
   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 3;
      }
      return chars;
   }

   // Decodes an embedded string
   private static String decode(int key, char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 44;
               break;
            case 1:
               mask = 41;
               break;
            case 2:
               mask = 92;
               break;
            case 3:
               mask = 83;
               break;
            case 4:
               mask = 13;
               break;
            case 5:
               mask = 89;
               break;
            default:
               mask = 3;
               break;
         }
         chars[i] = (char)(chars[i] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
