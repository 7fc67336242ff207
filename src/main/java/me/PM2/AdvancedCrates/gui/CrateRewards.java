package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.HashMap;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CrateRewards extends Menu
{

  boolean reversed = false;
  int page;
  Crate crate3;
  HashMap<Integer, Reward> slotRewards = new HashMap();
  private static final String[] strings;

  public CrateRewards(MonthlyCrate crate,Player player, Menu parent, Crate selectedCrate, int page)
  {
    super(crate, player, parent, strings[18] + page);
    this.page = page;
    this.crate3 = selectedCrate;
  }

  @Override
  public void render() {
    setTitle(strings[24] + this.page);
    int size;
    List<Reward> rewards = this.crate3.getRewards();
    if (rewards == null) {
      size = 0;
    } else {
      int itemCounter = rewards.size() - (this.page - 1) * 30;
      if (itemCounter > 30) {
        size = 54;
      } else {
        size = Utils.calculateSize(4, this.crate3.getRewards().size() - (this.page - 1) * 30);
      }
    }
    // keep the inventory between 27 and 54 slots
    if (size < 27) {
      size = 27;
    } else if (size > 54) {
      size = 54;
    }

    InventoryBuilder ib = createInventory(size);

    ItemStack addItem = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(strings[28]).setLore(new String[]{strings[1]}).addLore("").addLore(strings[19]).build();

    new SkullProfile(strings[4]).applyTo(addItem);
    ib.setSlot(0, addItem);
    if (!this.reversed) {
      InventoryBuilder inventory = getInventory();
      ItemBuilder carpet = new ItemBuilder(XMaterial.RED_CARPET);
      inventory.setSlot(8, carpet.setName(strings[6]).setLore(new String[] { strings[13] }).addLore(strings[8]).addLore(strings[21]));
    }
    else {
      InventoryBuilder inventory = getInventory();
      ItemBuilder carpet = new ItemBuilder(XMaterial.RED_CARPET);
      inventory.setSlot(8, carpet.setName(strings[30]).setLore(new String[] { strings[7] }).addLore(strings[12]));
    }
    ib.setSlot(17, new ItemBuilder(XMaterial.PAPER).setName(strings[2]).setLore(new String[] { strings[15] }).addLore(strings[17]));

    ib.setSlot(26, new ItemBuilder(XMaterial.CHEST_MINECART).setName(strings[27]).addLore("").addLore(strings[29]).addLore(strings[11]).addLore(strings[23]).addLore(strings[20]).addLore(strings[3]));

    int start = (this.page - 1) * 30;
    int skipped = 0;
    int itemMax = 0;
    if (this.crate3.getRewards() != null && this.crate3.getRewards().size() != 0)
    {
      // rewards fill columns 2 to 6 of each row, 30 per page
      int slot = 2;
      for (Reward reward : this.crate3.getRewards()) {
        if (skipped < start || itemMax >= 30) {
          skipped++;
          continue;
        }
        if (slot % 9 == 7)
        {
          slot += 4;
        }
        this.slotRewards.put(slot, reward);
        ItemStack rewardItem = new ItemBuilder(reward.getDisplayItem()).setName(new StringBuilder().append(strings[0]).append(Utils.stripColor(reward.getSaveableBuilder().getName())).toString()).setLore(new String[] { strings[32] + reward.getDisplayItem().getType() }).addLore(strings[32] + reward.getChance()).build();

        ib.setSlot(slot, rewardItem);
        slot++;
        itemMax++;
      }

      if (this.page != 1) {
        ib.setSlot(9, new ItemBuilder(XMaterial.ARROW).setName(strings[9]));
      }
      if ((this.crate3.getRewards().size() - 1) / 30 + 1 != this.page) {
        ib.setSlot(18, new ItemBuilder(XMaterial.ARROW).setName(strings[14]));
      }
    }
    ib.open();
    refresh();
  }

  @Override
  public void onClick(int slot)
  {
    if (getInventory().getInventory().getItem(slot) == null) {
      return;
    }
    if (slot == 0)
    {
      goBack();
    }
    else if (slot == 9)
    {
      this.page -= 1;
      show();
    }
    else if (slot == 18)
    {
      this.page += 1;
      show();
    }
    else if (slot == 17)
    {
      new InputMenu(getCrate(), getPlayer(), strings[33], strings[5], strings[16], String.class, this, true);
    }
    else if (slot == 26)
    {
      new DragAndDrop(getCrate(), getPlayer(), this, this.crate3).show();
    }
    else if (slot == 8)
    {
      this.reversed = !this.reversed;
      InventoryBuilder ib;
      if (this.reversed)
      {
        ib = getInventory();
        ItemBuilder mat = new ItemBuilder(XMaterial.RED_CARPET);
        ib.setSlot(8, mat.setName(strings[30]).setLore(new String[] { strings[7] }).addLore(strings[12]));
      }
      else
      {
        ib = getInventory();
        ItemBuilder mat = new ItemBuilder(XMaterial.RED_CARPET);
        ib.setSlot(8, mat.setName(strings[6]).setLore(new String[] { strings[13] }).addLore(strings[8]).addLore(strings[21]));
      }
    }
    else
    {
      ItemStack item = getInventory().getInventory().getItem(slot);
      if (item == null)
      {
        return;
      }
      String title = Utils.stripColor(item.getItemMeta().getDisplayName());

      if (this.reversed)
      {
        // in removal mode a click takes the reward out of the crate
        Reward reward = this.slotRewards.get(slot);
        reward.removeFromCrates(true);
        show();
      }
      else
      {
        MenuReward reward1 = new MenuReward(this.crate, getPlayer(), this, title, this.slotRewards.get(slot));
        reward1.show();
      }
    }
  }

  @Override
  public boolean checkInput(String id, String input) {
    if (!id.equalsIgnoreCase(strings[33])) {
      return false;
    }
    boolean found = false;
    for (Reward temp : this.crate3.getRewards())
    {
      if (temp.getLabel().equalsIgnoreCase(strings[22]))
      {
        found = true;
      }
    }
    for (Reward temp : this.crate3.getBonusRewards())
    {
      if (temp.getLabel().equalsIgnoreCase(strings[22]))
      {
        found = true;
      }
    }

    if (found)
    {
      Common.sendPlayerMessage(getPlayer(), strings[25]);
      new CratesMenu(getCrate(), getPlayer(), getParent()).show();
      return false;
    }
    if (input.contains(" "))
    {
      Common.sendPlayerMessage(getPlayer(), strings[31]);
      new CratesMenu(getCrate(), getPlayer(), getParent()).show();
      return false;
    }
    MonthlyCrate plugin = getCrate();
    SimpleConfig config = this.crate3.getConfig();
    Reward reward = new Reward(plugin, config, new StringBuilder().append(strings[10]).append(input).toString());

    MenuReward menu = new MenuReward(this.crate, getPlayer(), this, input, reward);
    menu.show();
    Common.sendPlayerMessage(getPlayer(), strings[26] + input);
    this.crate3.getRewards().add(reward);
    return false;
  }

  // decodes the string table used by this menu
  static
  {
    String[] decoded = new String[34];
    int index = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0002';
    int pos = -1;
    outer: while (true) {
      int key = 4;
      pos++;
      String chunk = data.substring(pos, pos + chunkLength);
      int phase = -1;
      while (true) {
        String value = decode(key, toChars(chunk));
        switch (phase) {
        case 0:
          decoded[index++] = value;
          if ((pos += chunkLength) < dataLength) {
            chunkLength = data.charAt(pos);
            break;
          }
          strings = decoded;
          break outer;
        default:
          decoded[index++] = value;
          if ((pos += chunkLength) < dataLength) {
            chunkLength = data.charAt(pos);
            continue outer;
          }
          data = "";
          dataLength = "".length();
          chunkLength = '\u0004';
          pos = -1;
          break;
        }
        key = 77;
        pos++;
        chunk = data.substring(pos, pos + chunkLength);
        phase = 0;
      }
    }
  }

  private static char[] toChars(String value) {
    char[] chars = value.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x2f;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
      case 0:
        mask = 19;
        break;
      case 1:
        mask = 115;
        break;
      case 2:
        mask = 6;
        break;
      case 3:
        mask = 17;
        break;
      case 4:
        mask = 16;
        break;
      case 5:
        mask = 74;
        break;
      default:
        mask = 47;
        break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
