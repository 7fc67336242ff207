package me.PM2.AdvancedCrates.animations.pouches;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.scheduler.BukkitRunnable;

class PouchAnimation$4 extends BukkitRunnable {
   private static final String[] STRINGS;
   final boolean val$finalBigNumbers;
   final double val$finalRandomNumber;
   final List val$rewards;
   final PouchAnimation this$0;

   static {
      String[] decoded = new String[4];
      int count = 0;
      String data = "B aGr\u0005MB";
      int length = "B aGr\u0005MB".length();
      char chunk = '\b';
      int pos = -1;

      outer:
      while (true) {
         int key = 72;
         pos++;
         String part = data.substring(pos, pos + chunk);
         int stage = -1;

         while (true) {
            String value = decode(key, toChars(part));
            switch (stage) {
            case 0:
               decoded[count++] = value;
               if ((pos += chunk) < length) {
                  chunk = data.charAt(pos);
                  break;
               }

               break outer;
            default:
               decoded[count++] = value;
               if ((pos += chunk) < length) {
                  chunk = data.charAt(pos);
                  continue outer;
               }

               // second block of the table
               data = "\u0006<'\u0003\"A\u0007Vg,\u0010f\u0001\n\u007fo9\u000e.]\u001eQH4\u0008\u0006u$\r:J\u000f\u0006";
               length = "\u0006<'\u0003\"A\u0007Vg,\u0010f\u0001\n\u007fo9\u000e.]\u001eQH4\u0008\u0006u$\r:J\u000f\u0006".length();
               chunk = '\r';
               pos = -1;
               break;
            }

            key = 12;
            pos++;
            part = data.substring(pos, pos + chunk);
            stage = 0;
         }
      }

      STRINGS = decoded;
   }

   PouchAnimation$4(PouchAnimation animation, List rewards, double finalRandomNumber, boolean finalBigNumbers) {
      this.this$0 = animation;
      this.val$rewards = rewards;
      this.val$finalRandomNumber = finalRandomNumber;
      this.val$finalBigNumbers = finalBigNumbers;
   }

   @Override
   public void run() {
      MonthlyCrate[] crates = PouchAnimation.getCrates();
      int index = 0;

      while (index < this.val$rewards.size()) {
         String command = (String) this.val$rewards.get(index);
         if (crates == null) {
            ConsoleCommandSender console = Bukkit.getConsoleSender();
            String named = command.replaceAll(STRINGS[0], this.this$0.player.getName()).replaceAll(STRINGS[2], this.this$0.player.getName()).replaceAll(STRINGS[1], this.this$0.player.getName());
            if (this.val$finalRandomNumber == 0.0D) {
               Bukkit.dispatchCommand(console, named);
            } else {
               // the amount is written as a whole number unless decimals are enabled
               String amount = this.this$0.crateConfig.useDecimals() ? Double.toString(this.val$finalRandomNumber) : Long.toString((long) this.val$finalRandomNumber);
               Bukkit.dispatchCommand(console, named.replaceAll(STRINGS[3], amount));
            }
         }

         ++index;
         if (crates != null) {
            break;
         }
      }
   }

   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x77;
      }

      return chars;
   }

   // undoes the XOR applied to the stored string table
   private static String decode(int key, char[] chars) {
      for (int index = 0; index < chars.length; index++) {
         int mask;
         switch (index % 7) {
         case 0:
            mask = 47;
            break;
         case 1:
            mask = 24;
            break;
         case 2:
            mask = 69;
            break;
         case 3:
            mask = 110;
            break;
         case 4:
            mask = 67;
            break;
         case 5:
            mask = 40;
            break;
         default:
            mask = 119;
         }

         chars[index] = (char) (chars[index] ^ (key ^ mask));
      }

      return new String(chars).intern();
   }
}
