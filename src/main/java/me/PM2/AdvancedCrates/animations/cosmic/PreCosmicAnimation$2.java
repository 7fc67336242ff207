package me.PM2.AdvancedCrates.animations.cosmic;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Team;

class PreCosmicAnimation$2 extends BukkitRunnable {
   private static final String[] STRINGS;
   final PreCosmicAnimation this$0;
   final ItemStack val$finalEchest;
   final Location val$spawnLoc;

   static {
      String[] decoded = new String[3];
      int count = 0;
      String data = "(2t(\u0004KI8>s<\u0004EI/:|&WRG235&KJJ5$|*JtS025+APC.\u000b?8f(MEU(6{!\u0014(2t(\u0004GB8wv*WKO?$a$JB";
      int length = "(2t(\u0004KI8>s<\u0004EI/:|&WRG235&KJJ5$|*JtS025+APC.\u000b?8f(MEU(6{!\u0014(2t(\u0004GB8wv*WKO?$a$JB".length();
      char chunk = '+';
      int pos = -1;

      while (true) {
         pos++;
         String value = decode(6, toChars(data.substring(pos, pos + chunk)));
         decoded[count++] = value;
         if ((pos += chunk) >= length) {
            break;
         }

         chunk = data.charAt(pos);
      }

      STRINGS = decoded;
   }

   PreCosmicAnimation$2(PreCosmicAnimation animation, Location spawnLoc, ItemStack finalEchest) {
      this.this$0 = animation;
      this.val$spawnLoc = spawnLoc;
      this.val$finalEchest = finalEchest;
   }

   @Override
   public void run() {
      int flowState = CosmicAnimationEnd.getFlowState();
      this.this$0.mainStand = this.this$0.standHelper.spawnStand(this.val$spawnLoc);
      Team team = MonthlyCrate.standTeam;

      if (flowState == 0) {
         if (team == null) {
            ConsoleCommandSender console = Bukkit.getConsoleSender();
            Bukkit.dispatchCommand(console, STRINGS[2]);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), STRINGS[0]);
            team = Bukkit.getScoreboardManager().getMainScoreboard().getTeam(STRINGS[1]);
            MonthlyCrate.standTeam = team;
         }

         team = MonthlyCrate.standTeam;
      }

      if (flowState != 0 || team != null) {
         team.addEntry(this.this$0.standHelper.toBukkitEntity(this.this$0.mainStand).getUniqueId().toString());
      }

      this.this$0.topStand = this.this$0.standHelper.createTextEntityWithOffset(this.this$0.crate.getDisplayName(), this.val$spawnLoc, 0.5, true);
      MonthlyCrate.spawnedStands.add(this.this$0.topStand);
      this.this$0.spawned.add(this.this$0.standHelper.getSpawnPacket(this.this$0.topStand));
      this.this$0.spawned.add(this.this$0.standHelper.getSpawnPacket(this.this$0.mainStand));
      this.this$0.spawned.add(this.this$0.standHelper.setHelmet(this.this$0.mainStand, this.val$finalEchest));
      this.this$0.prepare();
      RepeatingTaskHelper helper = new RepeatingTaskHelper();
      helper.setTaskId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), new CosmicAnimation(helper, this.this$0.player, this.this$0.crate, this.this$0.rewards, this.this$0.location.clone().add(-0.2, 0.0, 0.7), this.this$0.reward, this.this$0.mainStand, this.this$0.topStand, this.this$0.source, this.this$0.standHelper, this.this$0.spawned, this.this$0.location, this.this$0.settings), 0L, 1L));
   }

   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x20;
      }

      return chars;
   }

   // undoes the XOR applied to the stored string table
   private static String decode(int key, char[] chars) {
      for (int index = 0; index < chars.length; index++) {
         int mask;
         switch (index % 7) {
         case 0:
            mask = 90;
            break;
         case 1:
            mask = 81;
            break;
         case 2:
            mask = 19;
            break;
         case 3:
            mask = 67;
            break;
         case 4:
            mask = 34;
            break;
         case 5:
            mask = 32;
            break;
         default:
            mask = 32;
         }

         chars[index] = (char) (chars[index] ^ (key ^ mask));
      }

      return new String(chars).intern();
   }
}
