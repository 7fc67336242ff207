package me.PM2.AdvancedCrates.animations.meteorShower;

import java.util.List;
import java.util.function.Consumer;

import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$4$1 extends BukkitRunnable {
   final MeteorShowerAnimation$4 this$1;
   private static final String TEXT = decode(62, toChars("j\u0011\u000fFG\u0012+g\u000b\u0002P@\u001c+g"));

   MeteorShowerAnimation$4$1(MeteorShowerAnimation$4 outer) {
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
      if (!this.this$1.this$0.skullValues.isEmpty()) {
         (new SkullProfile(this.this$1.this$0.skullValues.get(0))).applyTo(this.this$1.this$0.skullItem);
         this.this$1.this$0.helmetPacket = this.this$1.this$0.packetHandler.setHelmet(this.this$1.this$0.headEntity, this.this$1.this$0.skullItem);
         this.this$1.this$0.skullValues.remove(0);
      }
   }

   // Prepares an embedded string for decoding
   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x47;
      }
      return chars;
   }

   // Decodes an embedded string
   private static String decode(int key, char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 18;
               break;
            case 1:
               mask = 102;
               break;
            case 2:
               mask = 99;
               break;
            case 3:
               mask = 61;
               break;
            case 4:
               mask = 46;
               break;
            case 5:
               mask = 99;
               break;
            default:
               mask = 71;
               break;
         }
         chars[i] = (char)(chars[i] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
