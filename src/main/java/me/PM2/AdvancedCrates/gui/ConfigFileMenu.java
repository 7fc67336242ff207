package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ConfigFileMenu extends Menu {
	// Encoded string table, decoded once when the class loads.
	private static final String[] strings;

	static {
	    String[] decoded = new String[107];
	    int count = 0;
	    String data = "";
	    int length = data.length();
	    char chunkLength = '"';
	    int pos = -1;
	    outer: while (true) {
	        int key = 77;
	        pos++;
	        String chunk = data.substring(pos, pos + chunkLength);
	        int segment = -1;
	        while (true) {
	            String value = decode(key, prepare(chunk));
	            switch (segment) {
	            case 0:
	                decoded[count++] = value;
	                if ((pos += chunkLength) < length) {
	                    chunkLength = data.charAt(pos);
	                    break;
	                }
	                strings = decoded;
	                break outer;
	            default:
	                decoded[count++] = value;
	                if ((pos += chunkLength) < length) {
	                    chunkLength = data.charAt(pos);
	                    continue outer;
	                }
	                // Switch over to the second encoded segment.
	                data = "";
	                length = data.length();
	                chunkLength = '\u001a';
	                pos = -1;
	                break;
	            }
	            key = 83;
	            pos++;
	            chunk = data.substring(pos, pos + chunkLength);
	            segment = 0;
	        }
	    }
	}

	public ConfigFileMenu(MonthlyCrate crate, Player player, Menu prev) {
		super(crate, player, prev, strings[50]);
	}

	@Override
	public void render() {
	    InventoryBuilder inv = createInventory(45);
	    ItemStack head = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(strings[88]).setLore(new String[] { strings[48] }).addLore("").addLore(strings[94]).build();
	    new SkullProfile(strings[34]).applyTo(head);
	    inv.setSlot(0, head);
	    inv.setSlot(2, new ItemBuilder(XMaterial.PAPER).setName(strings[42]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[29])).addLore("").addWrappedLore(strings[8], 50, strings[71]));
	    inv.setSlot(3, new ItemBuilder(XMaterial.PAPER).setName(strings[83]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[58])).addLore("").addWrappedLore(strings[8], 50, strings[57]));
	    inv.setSlot(4, new ItemBuilder(XMaterial.PAPER).setName(strings[104]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[55])).addLore("").addWrappedLore(strings[8], 50, strings[81]));
	    inv.setSlot(5, new ItemBuilder(XMaterial.PAPER).setName(strings[59]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[46])).addLore("").addWrappedLore(strings[8], 50, strings[96]));
	    inv.setSlot(6, new ItemBuilder(XMaterial.PAPER).setName(strings[106]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[1])).addLore("").addWrappedLore(strings[8], 50, strings[79]));
	    inv.setSlot(7, new ItemBuilder(XMaterial.PAPER).setName(strings[98]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[15])).addLore("").addWrappedLore(strings[8], 50, strings[19]));
	    inv.setSlot(11, new ItemBuilder(XMaterial.PAPER).setName(strings[0]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[22])).addLore("").addWrappedLore(strings[8], 50, strings[102]));
	    inv.setSlot(12, new ItemBuilder(XMaterial.PAPER).setName(strings[30]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[52])).addLore("").addWrappedLore(strings[8], 50, strings[20]));
	    inv.setSlot(13, new ItemBuilder(XMaterial.PAPER).setName(strings[28]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[69])).addLore("").addWrappedLore(strings[8], 50, strings[16]));
	    inv.setSlot(14, new ItemBuilder(XMaterial.PAPER).setName(strings[39]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[67])).addLore("").addWrappedLore(strings[8], 50, strings[100]));
	    inv.setSlot(15, new ItemBuilder(XMaterial.PAPER).setName(strings[82]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[49])).addLore("").addWrappedLore(strings[8], 50, strings[31]));
	    inv.setSlot(16, new ItemBuilder(XMaterial.PAPER).setName(strings[6]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[92])).addLore("").addWrappedLore(strings[8], 50, strings[75]));
	    inv.setSlot(20, new ItemBuilder(XMaterial.PAPER).setName(strings[36]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[60])).addLore("").addWrappedLore(strings[8], 50, strings[2]));
	    inv.setSlot(21, new ItemBuilder(XMaterial.BOOK).setName(strings[9]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[43])).addLore("").addWrappedLore(strings[8], 50, strings[85]));
	    inv.setSlot(22, new ItemBuilder(XMaterial.BOOK).setName(strings[74]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[37])).addLore("").addWrappedLore(strings[8], 50, strings[97]));
	    inv.setSlot(23, new ItemBuilder(XMaterial.BOOK).setName(strings[21]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[93])).addLore("").addWrappedLore(strings[8], 50, strings[3]));
	    inv.setSlot(24, new ItemBuilder(XMaterial.BOOK).setName(strings[73]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[17])).addLore("").addWrappedLore(strings[8], 50, strings[64]));
	    inv.setSlot(25, new ItemBuilder(XMaterial.BOOK).setName(strings[91]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[41])).addLore("").addWrappedLore(strings[8], 50, strings[11]));
	    inv.setSlot(29, new ItemBuilder(XMaterial.BOOK).setName(strings[95]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[105])).addLore("").addWrappedLore(strings[8], 50, strings[89]));
	    inv.setSlot(30, new ItemBuilder(XMaterial.BOOK).setName(strings[53]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[45])).addLore("").addWrappedLore(strings[8], 50, strings[86]));
	    inv.setSlot(31, new ItemBuilder(XMaterial.BOOK).setName(strings[33]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[13])).addLore("").addWrappedLore(strings[8], 50, strings[77]));
	    inv.setSlot(32, new ItemBuilder(XMaterial.BOOK).setName(strings[35]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[23])).addLore("").addWrappedLore(strings[8], 50, strings[66]));
	    inv.setSlot(33, new ItemBuilder(XMaterial.BOOK).setName(strings[78]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[99])).addLore("").addWrappedLore(strings[8], 50, strings[65]));
	    inv.setSlot(34, new ItemBuilder(XMaterial.BOOK).setName(strings[47]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[18])).addLore("").addWrappedLore(strings[8], 50, strings[24]));
	    inv.setSlot(38, new ItemBuilder(XMaterial.BOOK).setName(strings[10]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[87])).addLore("").addWrappedLore(strings[8], 50, strings[56]));
	    inv.setSlot(39, new ItemBuilder(XMaterial.BOOK).setName(strings[7]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[12])).addLore("").addWrappedLore(strings[8], 50, strings[70]));
	    inv.setSlot(40, new ItemBuilder(XMaterial.BOOK).setName(strings[40]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[38])).addLore("").addWrappedLore(strings[8], 50, strings[62]));
	    inv.setSlot(41, new ItemBuilder(XMaterial.BOOK).setName(strings[32]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[84])).addLore("").addWrappedLore(strings[8], 50, strings[44]));
	    getInventory().open();
	    open();
	}

	// Boolean settings are flipped in place; the others open an input prompt.
	@Override
	public void onClick(int slot) {
	    switch (slot) {
	    case 0:
	      goBack();
	      return;
	    case 2:
	      MonthlyCrate.settings.put(strings[29], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[29])).booleanValue()));
	      refresh();
	      return;
	    case 3:
	      MonthlyCrate.settings.put(strings[58], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[58])).booleanValue()));
	      refresh();
	      return;
	    case 4:
	      new InputMenu(this.crate, getPlayer(), strings[55], (String)MonthlyCrate.settings.get(strings[55]), String.class, this);
	      return;
	    case 5:
	      MonthlyCrate.settings.put(strings[46], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[46])).booleanValue()));
	      refresh();
	      return;
	    case 6:
	      new InputMenu(this.crate, getPlayer(), strings[26], Integer.toString(((Integer)MonthlyCrate.settings.get(strings[1])).intValue()), Integer.class, this);
	      return;
	    case 7:
	      new InputMenu(this.crate, getPlayer(), strings[14], Integer.toString(((Integer)MonthlyCrate.settings.get(strings[15])).intValue()), Integer.class, this);
	      return;
	    case 11:
	      new InputMenu(this.crate, getPlayer(), strings[101], Integer.toString(((Integer)MonthlyCrate.settings.get(strings[22])).intValue()), Integer.class, this);
	      return;
	    case 12:
	      new InputMenu(this.crate, getPlayer(), strings[76], Double.toString(((Double)MonthlyCrate.settings.get(strings[52])).doubleValue()), Double.class, this);
	      return;
	    case 13:
	      new InputMenu(this.crate, getPlayer(), strings[25], Double.toString(((Double)MonthlyCrate.settings.get(strings[69])).doubleValue()), Double.class, this);
	      return;
	    case 14:
	      new InputMenu(this.crate, getPlayer(), strings[27], Double.toString(((Double)MonthlyCrate.settings.get(strings[67])).doubleValue()), Double.class, this);
	      return;
	    case 15:
	      new InputMenu(this.crate, getPlayer(), strings[80], Double.toString(((Double)MonthlyCrate.settings.get(strings[49])).doubleValue()), Double.class, this);
	      return;
	    case 16:
	      MonthlyCrate.settings.put(strings[92], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[92])).booleanValue()));
	      refresh();
	      return;
	    case 20:
	      MonthlyCrate.settings.put(strings[60], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[60])).booleanValue()));
	      refresh();
	      return;
	    case 21:
	      MonthlyCrate.settings.put(strings[43], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[43])).booleanValue()));
	      refresh();
	      return;
	    case 22:
	      new InputMenu(this.crate, getPlayer(), strings[51], (String)MonthlyCrate.settings.get(strings[37]), String.class, this);
	      return;
	    case 23:
	      new InputMenu(this.crate, getPlayer(), strings[63], (String)MonthlyCrate.settings.get(strings[93]), String.class, this);
	      return;
	    case 24:
	      new InputMenu(this.crate, getPlayer(), strings[61], Double.toString(((Double)MonthlyCrate.settings.get(strings[17])).doubleValue()), Double.class, this);
	      return;
	    case 25:
	      new InputMenu(this.crate, getPlayer(), strings[72], Integer.toString(((Integer)MonthlyCrate.settings.get(strings[41])).intValue()), Integer.class, this);
	      return;
	    case 29:
	      MonthlyCrate.settings.put(strings[105], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[105])).booleanValue()));
	      refresh();
	      return;
	    case 30:
	      new InputMenu(this.crate, getPlayer(), strings[103], Double.toString(((Double)MonthlyCrate.settings.get(strings[45])).doubleValue()), Double.class, this);
	      return;
	    case 31:
	      new InputMenu(this.crate, getPlayer(), strings[68], Double.toString(((Double)MonthlyCrate.settings.get(strings[13])).doubleValue()), Double.class, this);
	      return;
	    case 32:
	      new InputMenu(this.crate, getPlayer(), strings[90], Integer.toString(((Integer)MonthlyCrate.settings.get(strings[23])).intValue()), Integer.class, this);
	      return;
	    case 33:
	      MonthlyCrate.settings.put(strings[99], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[99])).booleanValue()));
	      refresh();
	      return;
	    case 34:
	      MonthlyCrate.settings.put(strings[18], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[18])).booleanValue()));
	      refresh();
	      return;
	    case 38:
	      MonthlyCrate.settings.put(strings[87], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[87])).booleanValue()));
	      refresh();
	      return;
	    case 39:
	      MonthlyCrate.settings.put(strings[12], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[12])).booleanValue()));
	      refresh();
	      return;
	    case 40:
	      MonthlyCrate.settings.put(strings[38], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[38])).booleanValue()));
	      refresh();
	      return;
	    case 41:
	      MonthlyCrate.settings.put(strings[84], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[84])).booleanValue()));
	      refresh();
	      return;
	    default:
	      return;
	    }
	}

	@Override
	public boolean checkInput(String t, String input) {
	    if (t.equalsIgnoreCase(strings[55])) {
	      MonthlyCrate.settings.put(strings[55], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[26])) {
	      MonthlyCrate.settings.put(strings[1], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[14])) {
	      MonthlyCrate.settings.put(strings[15], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[101])) {
	      MonthlyCrate.settings.put(strings[22], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[76])) {
	      MonthlyCrate.settings.put(strings[52], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[25])) {
	      MonthlyCrate.settings.put(strings[69], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[27])) {
	      MonthlyCrate.settings.put(strings[67], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[80])) {
	      MonthlyCrate.settings.put(strings[49], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[51])) {
	      MonthlyCrate.settings.put(strings[37], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[63])) {
	      MonthlyCrate.settings.put(strings[93], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[61])) {
	      MonthlyCrate.settings.put(strings[17], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[72])) {
	      MonthlyCrate.settings.put(strings[41], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[103])) {
	      MonthlyCrate.settings.put(strings[45], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[68])) {
	      MonthlyCrate.settings.put(strings[13], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[90])) {
	      MonthlyCrate.settings.put(strings[23], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    return false;
	}

	private static char[] prepare(String s) {
	    char[] chars = s.toCharArray();
	    if (chars.length < 2) {
	        chars[0] ^= 0x25;
	    }
	    return chars;
	}

	private static String decode(int key, char[] chars) {
	    for (int pos = 0; pos < chars.length; pos++) {
	        int mask;
	        switch (pos % 7) {
	        case 0:
	            mask = 94;
	            break;
	        case 1:
	            mask = 104;
	            break;
	        case 2:
	            mask = 55;
	            break;
	        case 3:
	            mask = 119;
	            break;
	        case 4:
	            mask = 32;
	            break;
	        case 5:
	            mask = 23;
	            break;
	        default:
	            mask = 37;
	            break;
	        }
	        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
	    }
	    return new String(chars).intern();
	}
}
