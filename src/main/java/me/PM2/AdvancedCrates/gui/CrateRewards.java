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

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CrateRewards extends Menu
{

  boolean removeMode = false;
  int page;
  Crate editedCrate;
  HashMap<Integer, Reward> slotRewards = new HashMap();
  private static final String[] strings;

  public CrateRewards(MonthlyCrate crate,Player player, Menu parent, Crate selectedCrate, int page)
  {
    super(crate, player, parent, strings[18] + page);
    this.page = page;
    this.editedCrate = selectedCrate;
  }

  @Override
  public void render() {
    setTitle(strings[24] + this.page);
    int size;
    List<Reward> rewards = this.editedCrate.getRewards();
    if (rewards == null) {
      size = 0;
    } else {
      int remaining = rewards.size() - (this.page - 1) * 30;
      if (remaining > 30) {
        size = 54;
      } else {
        size = calculateSize(4, this.editedCrate.getRewards().size(), this.page);
      }
    }
    // keep the inventory between 27 and 54 slots
    if (size < 27) {
      size = 27;
    } else if (size > 54) {
      size = 54;
    }

    InventoryBuilder ib = createInventory(size);

    ItemStack addItem = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(strings[28]).setLore(new String[]{strings[1]}).addLoreLine("").addLoreLine(strings[19]).build();

    new SkullProfile(strings[4]).applyTo(addItem);
    ib.setSlot(0, addItem);
    if (!this.removeMode) {
      InventoryBuilder inventory = getInventory();
      ItemBuilder carpet = new ItemBuilder(XMaterial.RED_CARPET);
      inventory.setSlot(8, carpet.setDisplayName(strings[6]).setLore(new String[] { strings[13] }).addLoreLine(strings[8]).addLoreLine(strings[21]));
    }
    else {
      InventoryBuilder inventory = getInventory();
      ItemBuilder carpet = new ItemBuilder(XMaterial.RED_CARPET);
      inventory.setSlot(8, carpet.setDisplayName(strings[30]).setLore(new String[] { strings[7] }).addLoreLine(strings[12]));
    }
    ib.setSlot(17, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[2]).setLore(new String[] { strings[15] }).addLoreLine(strings[17]));

    ib.setSlot(26, new ItemBuilder(XMaterial.CHEST_MINECART).setDisplayName(strings[27]).addLoreLine("").addLoreLine(strings[29]).addLoreLine(strings[11]).addLoreLine(strings[23]).addLoreLine(strings[20]).addLoreLine(strings[3]));

    int start = (this.page - 1) * 30;
    int skipped = 0;
    int itemMax = 0;
    if (this.editedCrate.getRewards() != null && this.editedCrate.getRewards().size() != 0)
    {
      // rewards fill columns 2 to 6 of each row, 30 per page
      int slot = 2;
      for (Reward reward : this.editedCrate.getRewards()) {
        if (skipped < start || itemMax >= 30) {
          skipped++;
          continue;
        }
        if (slot % 9 == 7)
        {
          slot += 4;
        }
        this.slotRewards.put(slot, reward);
        ItemStack rewardItem = new ItemBuilder(reward.getDisplayItem()).setDisplayName(new StringBuilder().append(strings[0]).append(Common.stripColors(reward.getSaveableBuilder().getDisplayName())).toString()).setLore(new String[] { strings[32] + reward.getDisplayItem().getType() }).addLoreLine(strings[32] + reward.getChance()).build();

        ib.setSlot(slot, rewardItem);
        slot++;
        itemMax++;
      }

      if (this.page != 1) {
        ib.setSlot(9, new ItemBuilder(XMaterial.ARROW).setDisplayName(strings[9]));
      }
      if ((this.editedCrate.getRewards().size() - 1) / 30 + 1 != this.page) {
        ib.setSlot(18, new ItemBuilder(XMaterial.ARROW).setDisplayName(strings[14]));
      }
    }
    ib.open();
    open();
  }

  @Override
  public void onClick(int slot)
  {
    if (getInventory().getBukkitInventory().getItem(slot) == null) {
      return;
    }
    if (slot == 0)
    {
      goBack();
    }
    else if (slot == 9)
    {
      this.page -= 1;
      refresh();
    }
    else if (slot == 18)
    {
      this.page += 1;
      refresh();
    }
    else if (slot == 17)
    {
      new InputMenu(getCrate(), getPlayer(), strings[33], strings[5], strings[16], String.class, this, true);
    }
    else if (slot == 26)
    {
      new DragAndDrop(getCrate(), getPlayer(), this, this.editedCrate).refresh();
    }
    else if (slot == 8)
    {
      this.removeMode = !this.removeMode;
      InventoryBuilder ib;
      if (this.removeMode)
      {
        ib = getInventory();
        ItemBuilder mat = new ItemBuilder(XMaterial.RED_CARPET);
        ib.setSlot(8, mat.setDisplayName(strings[30]).setLore(new String[] { strings[7] }).addLoreLine(strings[12]));
      }
      else
      {
        ib = getInventory();
        ItemBuilder mat = new ItemBuilder(XMaterial.RED_CARPET);
        ib.setSlot(8, mat.setDisplayName(strings[6]).setLore(new String[] { strings[13] }).addLoreLine(strings[8]).addLoreLine(strings[21]));
      }
    }
    else
    {
      ItemStack item = getInventory().getBukkitInventory().getItem(slot);
      if (item == null)
      {
        return;
      }
      String title = Common.stripColors(item.getItemMeta().getDisplayName());

      if (this.removeMode)
      {
        // in removal mode a click takes the reward out of the crate
        Reward reward = this.slotRewards.get(slot);
        reward.removeFromCrates(true);
        refresh();
      }
      else
      {
        new MenuReward(this.crate, getPlayer(), this, title, this.slotRewards.get(slot)).refresh();
      }
    }
  }

  @Override
  public boolean checkInput(String id, String input) {
    if (!id.equalsIgnoreCase(strings[33])) {
      return false;
    }
    boolean found = false;
    for (Reward temp : this.editedCrate.getRewards())
    {
      if (temp.getLabel().equalsIgnoreCase(input))
      {
        found = true;
      }
    }
    for (Reward temp : this.editedCrate.getBonusRewards())
    {
      if (temp.getLabel().equalsIgnoreCase(input))
      {
        found = true;
      }
    }

    if (found)
    {
      Common.sendPlayerMessage(getPlayer(), strings[25]);
      return true;
    }
    if (input.contains(" "))
    {
      Common.sendPlayerMessage(getPlayer(), strings[31]);
      return true;
    }
    MonthlyCrate plugin = getCrate();
    SimpleConfig config = this.editedCrate.getConfig();
    Reward reward = new Reward(plugin, config, new StringBuilder().append(strings[10]).append(input).toString());

    new MenuReward(this.crate, getPlayer(), this, input, reward).refresh();
    Common.sendPlayerMessage(getPlayer(), strings[26] + input);
    this.editedCrate.getRewards().add(reward);
    return false;
  }

  // decodes the string table used by this menu
  static
  {
    String[] decoded = new String[34];
    int index = 0;
    String data = "1\u0011\u00121@Ay}-@7\u0003m5s!\u000bu\u0016a~\u000e1\u0016CqpnJ7\u0005gbu<O\u00161@ppc/YsWms4-Cv\u0019ap4\u007f\u001b9\u00b4r\u000eH%N\u0016C'\u0013Z_x-R^Agl^\u001ax'\u001bM\\~>\u001c^\u0019Tlv\rb!>o}$*cVANl-~qO\u001f2qL\u0004Gt\u000e7au\u0019\u001e{.1_|\u0014EF\u0002`xB~g$%np\\\u001c\u001at\u001aWcM\u001aa\u007f9F}|\u0001oBELx]4qC%oOP\u001f\u001bY3KoN$az9V@!\u0014AU\u001dO']\u007ff@26[S\u0003QZ#P~Y\n@m-VC}\u0014oFEO'Z#qz>3Z@%\u001aY#n}] \u001a.\u0011S()\u001cy\u0018lp47Nc[\"|`nBdWc5z+\\7\u0005gbu<O\u00121\u0014Ppy!]rWozp+\u00117\u0018ds\u00131@Ay}-@7\u0016\"gq9Je\u0013\"a{\u00131@ppc/Ys\u0004\"l{;\u000bt\u001bkv\u007f\u000f1\u0012Rgq8Bx\u0002q5d/Lr\u0008e\u0012utf*X9\u00181@a}q=_7\u0003jt`nDg\u0012lf8n_\u007f\u0012l\u001b1@vt\u007f+\u000b~\u0003\"za:\u000bx\u0011\"a|+\u000bt\u0005caq`\u00181@V`f \u000b~\u0003\"zzn_xWvt\u007f+\u000bc\u001fg\u000b1\u0012Lpl:\u000bg\u0016ep\u00161@Ay}-@;Wv}q \u000bc\u000erp4:Cr\u0007s\u001ecx{ O\u001a1@lpcnYr\u0000cgpiX7\u001ef5} \u000bt\u001fca:\u000fE\u0012utf*X7Z\"eu)N7\u001c1@Ezq=\u000bu\u0016a~4:D7\u0003jp4\"Jd\u0003\"xq ^\u001b1@p|s&_-Wgtw&\u000bx\u0019g5v+Hx\u001agf4/\u00131@m``nDqWv}qnHe\u0016vp:\u0006e\u0012utf*\u001a1@ay}-@7\u0003jp4&Nv\u0013\"t`nIx\u0003vzy\u000fE\u0012utf*X7Z\"eu)N7-1\u0014V}}=\u000bt\u0005caqnCv\u0004\"t4<N`\u0016pq4!M7\u0003jt`nBsWcyf+Js\u000e,\u00151\u0016Agq/_r\u0013\"a|+\u000be\u0012utf*\u000b\u00161\u0012CqpnInWfgu)\u000bv\u0019f5p<Dg\u00061\u0014@tw%&1@R``nBc\u0012of4(Yx\u001a\"l{;Y7\u001elcq _x\u0005{5} \u000bc\u001fg\u00111\u0014Ppy!]rWozp+\u00117\u0018l\"1\u0014C5f+\\v\u0005f5}*\u000bz\u0016{5z!_7\u001fmypnXg\u0016apg`";
    int dataLength = "1\u0011\u00121@Ay}-@7\u0003m5s!\u000bu\u0016a~\u000e1\u0016CqpnJ7\u0005gbu<O\u00161@ppc/YsWms4-Cv\u0019ap4\u007f\u001b9\u00b4r\u000eH%N\u0016C'\u0013Z_x-R^Agl^\u001ax'\u001bM\\~>\u001c^\u0019Tlv\rb!>o}$*cVANl-~qO\u001f2qL\u0004Gt\u000e7au\u0019\u001e{.1_|\u0014EF\u0002`xB~g$%np\\\u001c\u001at\u001aWcM\u001aa\u007f9F}|\u0001oBELx]4qC%oOP\u001f\u001bY3KoN$az9V@!\u0014AU\u001dO']\u007ff@26[S\u0003QZ#P~Y\n@m-VC}\u0014oFEO'Z#qz>3Z@%\u001aY#n}] \u001a.\u0011S()\u001cy\u0018lp47Nc[\"|`nBdWc5z+\\7\u0005gbu<O\u00121\u0014Ppy!]rWozp+\u00117\u0018ds\u00131@Ay}-@7\u0016\"gq9Je\u0013\"a{\u00131@ppc/Ys\u0004\"l{;\u000bt\u001bkv\u007f\u000f1\u0012Rgq8Bx\u0002q5d/Lr\u0008e\u0012utf*X9\u00181@a}q=_7\u0003jt`nDg\u0012lf8n_\u007f\u0012l\u001b1@vt\u007f+\u000b~\u0003\"za:\u000bx\u0011\"a|+\u000bt\u0005caq`\u00181@V`f \u000b~\u0003\"zzn_xWvt\u007f+\u000bc\u001fg\u000b1\u0012Lpl:\u000bg\u0016ep\u00161@Ay}-@;Wv}q \u000bc\u000erp4:Cr\u0007s\u001ecx{ O\u001a1@lpcnYr\u0000cgpiX7\u001ef5} \u000bt\u001fca:\u000fE\u0012utf*X7Z\"eu)N7\u001c1@Ezq=\u000bu\u0016a~4:D7\u0003jp4\"Jd\u0003\"xq ^\u001b1@p|s&_-Wgtw&\u000bx\u0019g5v+Hx\u001agf4/\u00131@m``nDqWv}qnHe\u0016vp:\u0006e\u0012utf*\u001a1@ay}-@7\u0003jp4&Nv\u0013\"t`nIx\u0003vzy\u000fE\u0012utf*X7Z\"eu)N7-1\u0014V}}=\u000bt\u0005caqnCv\u0004\"t4<N`\u0016pq4!M7\u0003jt`nBsWcyf+Js\u000e,\u00151\u0016Agq/_r\u0013\"a|+\u000be\u0012utf*\u000b\u00161\u0012CqpnInWfgu)\u000bv\u0019f5p<Dg\u00061\u0014@tw%&1@R``nBc\u0012of4(Yx\u001a\"l{;Y7\u001elcq _x\u0005{5} \u000bc\u001fg\u00111\u0014Ppy!]rWozp+\u00117\u0018l\"1\u0014C5f+\\v\u0005f5}*\u000bz\u0016{5z!_7\u001fmypnXg\u0016apg`".length();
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
          data = "x\u0009f|\u0009\u000c[<=/cB7Z";
          dataLength = "x\u0009f|\u0009\u000c[<=/cB7Z".length();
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
