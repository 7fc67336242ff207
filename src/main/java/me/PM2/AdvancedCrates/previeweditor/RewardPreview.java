package me.PM2.AdvancedCrates.previeweditor;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RewardPreview extends Menu {

   private static final String[] stringTable;

   Crate crate;
   int slotIndex = 0;

   @Override
   public void render() {

   }

   @Override
   public void onClick(int slot) {

   }

   @Override
   public boolean checkInput(String ID, String input) {
      return false;
   }

   @Override
   public void clickSlot(int slot) {
   }

   public RewardPreview(Player player, Menu openMenu, String crateName, Crate crate) {
      super(MonthlyCrate.getInstance(), player, openMenu, crate.getTitle());
      PlayerData playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
      playerData.setOpenMenu(this);
      InventoryBuilder inventoryBuilder = this.createInventory(crate.getSize());
      this.crate = crate;
      List<Reward> rewards = new ArrayList<>();
      rewards.addAll(crate.getRewards());
      rewards.addAll(crate.getBonusRewards());
      for (Reward reward : rewards) {
         ItemStack stack = reward.getSaveableBuilder().build().clone();
         ItemMeta itemMeta = stack.getItemMeta();
         String displayName = reward.getName();
         if(displayName == null) {
            displayName = reward.getSaveableBuilder().getDisplayName();
            if(displayName == null) {
               displayName = stringTable[2];
            }
         }
         itemMeta.setDisplayName(Common.colorizePlaceholders(displayName));
         if (!reward.getCommands().isEmpty()) {
            List<String> lore = reward.getCommands();
            if (lore == null) {
               lore = reward.getSaveableBuilder().getLore();
            } else if (lore.isEmpty()) {
               lore = reward.getSaveableBuilder().getLore();
            }
            if (lore == null) {
               lore = new ArrayList<>();
            }
            itemMeta.setLore(Common.colorizeAll(lore));
         }
         stack.setItemMeta(itemMeta);

         NBTItem nbtItem = new NBTItem(stack);
         nbtItem.setString(stringTable[0], stringTable[1]);
         if (slotIndex < crate.getSize()) {
            inventoryBuilder.setSlot(slotIndex, nbtItem.getItem());
            slotIndex++;
         }
      }
      inventoryBuilder.open();
      this.open();
   }

   static {
      // Decodes the packed string table: each chunk is prefixed by its length
      String[] strings = new String[3];
      int count = 0;
      String packed = "@kB8\u0005H\u001bNvM8\u0008`\u000b~t@-\u0014\u0004yvY)\u0008+b~)\u001aE\u0010i";
      int length = "@kB8\u0005H\u001bNvM8\u0008`\u000b~t@-\u0014\u0004yvY)\u0008+b~)\u001aE\u0010i".length();
      char chunkLength = '\u0013';
      int index = -1;
      while (true) {
         index++;
         String decoded = decode(21, toChars(packed.substring(index, index + chunkLength)));
         strings[count++] = decoded;
         if ((index += chunkLength) >= length) {
            break;
         }
         chunkLength = packed.charAt(index);
      }
      stringTable = strings;
   }

   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x77;
      }
      return chars;
   }

   private static String decode(int key, char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 24;
               break;
            case 1:
               mask = 17;
               break;
            case 2:
               mask = 57;
               break;
            case 3:
               mask = 89;
               break;
            case 4:
               mask = 120;
               break;
            case 5:
               mask = 49;
               break;
            default:
               mask = 119;
               break;
         }
         chars[i] = (char) (chars[i] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
