package me.PM2.AdvancedCrates.gui.reroll;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.Iterator;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RerollRewardList extends Menu {

   Crate crate;
   List<Reward> rewards;
   Player player;
   PlayerData playerData;
   private static final String[] strings;

   static {
      String[] values = new String[5];
      int index = 0;
      String encoded = "rN\u00100nlp|S\u001f0cRlMN\u0012(JizKc\u001f'mI}ZL\u0013rN\u00100nlp|S\u001f0cD`LQ\u0012%\u007f\u0006\u0019B<%ek";
      int length = "rN\u00100nlp|S\u001f0cRlMN\u0012(JizKc\u001f'mI}ZL\u0013rN\u00100nlp|S\u001f0cD`LQ\u0012%\u007f\u0006\u0019B<%ek".length();
      char chunkLength = '\u001e';
      int pos = -1;
      outer: while (true) {
         int key = 26;
         pos++;
         String chunk = encoded.substring(pos, pos + chunkLength);
         int stage = -1;
         while (true) {
            String decoded = decodeString(key, toXorChars(chunk));
            switch (stage) {
               case 0:
                  values[index++] = decoded;
                  if ((pos += chunkLength) < length) {
                     chunkLength = encoded.charAt(pos);
                     break;
                  }
                  strings = values;
                  break outer;
               default:
                  values[index++] = decoded;
                  if ((pos += chunkLength) < length) {
                     chunkLength = encoded.charAt(pos);
                     continue outer;
                  }
                  // first segment done, switch to the second one
                  encoded = "\u001a\u0018t4\u001c\u0018!O\u0005fN*#06W[}\u000c\u0014\u001aO\rqM,0~6\u000fh}$\u0003\u0000I(Slv$\u0001>Wr}\u007fp\u0013'\u0009\u000e`\u001e\n%\u001c\u0018\u000bp'\u0017|\u00138\rN.\u001a'.\u0014\\i\u0010p\u0005L3Ra\u000e\u0012x\u001c\u000ckr\u000br\u000f\u00148TI?\u000e\r\u001b\ns~%7\u0013\u0015'U]t\u0011}%6ws\u000b\u0007\u0000L.jQs\u000e\u001e.\u0018pS\u000fr\u0010+(\u000fJ<'0%\u000bhm\u0008-\u0004\u0006,jN.\u000f\u001e2Pgn\u000b7\u0007+ \nK\u0001\u0012%2%wm \u0018xF\u0004\u000b\u0013Ka";
                  length = "\u001a\u0018t4\u001c\u0018!O\u0005fN*#06W[}\u000c\u0014\u001aO\rqM,0~6\u000fh}$\u0003\u0000I(Slv$\u0001>Wr}\u007fp\u0013'\u0009\u000e`\u001e\n%\u001c\u0018\u000bp'\u0017|\u00138\rN.\u001a'.\u0014\\i\u0010p\u0005L3Ra\u000e\u0012x\u001c\u000ckr\u000br\u000f\u00148TI?\u000e\r\u001b\ns~%7\u0013\u0015'U]t\u0011}%6ws\u000b\u0007\u0000L.jQs\u000e\u001e.\u0018pS\u000fr\u0010+(\u000fJ<'0%\u000bhm\u0008-\u0004\u0006,jN.\u000f\u001e2Pgn\u000b7\u0007+ \nK\u0001\u0012%2%wm \u0018xF\u0004\u000b\u0013Ka".length();
                  chunkLength = '\u00b0';
                  pos = -1;
                  break;
            }
            key = 90;
            pos++;
            chunk = encoded.substring(pos, pos + chunkLength);
            stage = 0;
         }
      }
   }

   public RerollRewardList(Player player, Menu parent, String title, Crate crate, List<Reward> rewards, PlayerData playerData) {
      super(MonthlyCrate.getInstance(), player, parent, title);
      this.rewards = rewards;
      this.player = player;
      this.crate = crate;
      this.playerData = playerData;
   }

   @Override
   public void render() {
      boolean debug = RerollReward.isDebug();
      InventoryBuilder inventory = this.createPagedInventory(27, this.rewards.size() + 2);
      ItemStack backButton = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(strings[2])
         .setLore(new String[]{""})
         .setKey(strings[0])
         .build();
      new SkullProfile(strings[3]).applyTo(backButton);
      inventory.setSlot(26, backButton);
      int slot = 0;

      Iterator<Reward> iterator = this.rewards.iterator();
      while (true) {
         if (iterator.hasNext()) {
            Reward reward = iterator.next();
            if (!debug) {
               break;
            }
            if (reward == null) {
               continue;
            }

            ItemStack item = reward.getSaveableBuilder().getItemStack().clone();
            ItemMeta meta = item.getItemMeta();
            String name;
            if (debug && reward.getName() != null) {
               name = reward.getName();
            } else {
               name = reward.getSaveableBuilder().getDisplayName();
            }

            RerollReward offer = (RerollReward) this.getParent();
            if (reward == offer.reward) {
               name = name.replace("%amount%", reward.isDecimal() ? Double.toString(offer.amount) : Long.toString((long) offer.amount));
            }

            meta.setDisplayName(Common.colorizePlaceholders(name));
            boolean noLore = reward.getCommands().isEmpty();
            if (debug) {
               if (!noLore) {
                  meta.setLore(Common.colorizeAll(debug && reward.getCommands() != null ? reward.getCommands() : reward.getSaveableBuilder().getLore()));
               }

               item.setItemMeta(meta);
            }

            NBTItem nbtItem = new NBTItem(item);
            nbtItem.setString(strings[1], strings[4]);
            if (!debug) {
               ++slot;
            } else if (slot < 27) {
               inventory.setSlot(slot, nbtItem.getItem());
               ++slot;
            }

            if (debug) {
               continue;
            }
         }

         inventory.open();
         this.open();
         this.playerData.setClaimable(true);
         this.playerData.setEnabled(true);
         break;
      }

      if (MonthlyCrate.getState() == null) {
         return;
      }
      RerollReward.setDebug(!debug);
   }

   @Override
   public void clickSlot(int slot) {
      boolean debug = RerollReward.isDebugActive();
      if (!debug) {
         if (slot != 26) {
            return;
         }
         this.playerData.setClaimable(false);
      }

      this.goBack();
   }

   @Override
   public void onClick(int slot) {
   }

   @Override
   public boolean checkInput(String title, String input) {
      return false;
   }

    private static char[] toXorChars(final String input) {
        final char[] inputChars = input.toCharArray();
        if (inputChars.length < 2) {
            inputChars[0] ^= 0x13;
        }
        return inputChars;
    }

    private static String decodeString(final int seed, final char[] inputChars) {
        for (int i = 0; i < inputChars.length; i++) {
            final int mask;
            switch (i % 7) {
                case 0: {
                    mask = 37;
                    break;
                }
                case 1: {
                    mask = 59;
                    break;
                }
                case 2: {
                    mask = 100;
                    break;
                }
                case 3: {
                    mask = 94;
                    break;
                }
                case 4: {
                    mask = 28;
                    break;
                }
                case 5: {
                    mask = 26;
                    break;
                }
                default: {
                    mask = 19;
                    break;
                }
            }
            inputChars[i] = (char) (inputChars[i] ^ (seed ^ mask));
        }
        return new String(inputChars).intern();
    }
}
