package me.PM2.AdvancedCrates.animations.meteorShower;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$4 extends BukkitRunnable {
   boolean running = true;
   List<Player> viewers = new ArrayList<>();
   int index = 0;
   final List locationsList;
   final PacketHologram stand;
   final MeteorShowerAnimation this$0;
   private static final String[] TEXTS;

   // Decodes the embedded strings, each stored after its length
   static {
      String[] texts = new String[2];
      int count = 0;
      String packed = "\u0011>(}\u001c\u0005\u0011>(}\u001c";
      int length = "\u0011>(}\u001c\u0005\u0011>(}\u001c".length();
      char partLength = '\u0005';
      int offset = -1;
      while (true) {
         offset++;
         String text = decode(4, toChars(packed.substring(offset, offset + partLength)));
         texts[count++] = text;
         if ((offset += partLength) >= length) {
            break;
         }
         partLength = packed.charAt(offset);
      }
      TEXTS = texts;
   }

   MeteorShowerAnimation$4(MeteorShowerAnimation animation, List locationsList, PacketHologram stand) {
      this.this$0 = animation;
      this.locationsList = locationsList;
      this.stand = stand;
   }

   @Override
   public void run() {
      if (this.locationsList.size() <= this.index) {
         (new MeteorShowerAnimation$4$1(this)).runTaskLaterAsynchronously(MonthlyCrate.getInstance(), 3L);
         this.cancel();
         return;
      }

      this.stand.moveTo((Location)this.locationsList.get(this.index));

      MeteorShowerAnimation animation = this.this$0;
      Location location = (Location)this.locationsList.get(this.index);
      String firstText = Utils.isLegacyVersion() ? TEXTS[0] : null;
      String secondText = Utils.isLegacyVersion() ? null : TEXTS[1];

      animation.playEffect(location, firstText, secondText, 2);
      ++this.index;
      this.stand.update();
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

   // Prepares an embedded string for decoding
   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x19;
      }
      return chars;
   }

   // Decodes an embedded string
   private static String decode(int key, char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 83;
               break;
            case 1:
               mask = 118;
               break;
            case 2:
               mask = 109;
               break;
            case 3:
               mask = 52;
               break;
            case 4:
               mask = 93;
               break;
            case 5:
               mask = 116;
               break;
            default:
               mask = 25;
               break;
         }
         chars[i] = (char)(chars[i] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
