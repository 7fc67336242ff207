package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MessagesFileMenu extends Menu {
    public MessagesFileMenu(MonthlyCrate crate, Player player, Menu menu) {
        super(crate, player, menu, messageKeys[5]);
    }

    private static final String[] messageKeys;

    @Override
    public void render() {
        InventoryBuilder inventory = createInventory(27);
        ItemStack head = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(messageKeys[68]).setLore(new String[]{messageKeys[33]}).addLore("").addLore(messageKeys[28]).build();
        new SkullProfile(messageKeys[1]).applyTo(head);
        inventory.setSlot(0, head);

        inventory.setSlot(2, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[16]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[44])).addLore("").setLore(messageKeys[29], 50, messageKeys[51]));
        inventory.setSlot(3, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[59]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[48])).addLore("").setLore(messageKeys[29], 50, messageKeys[19]));
        inventory.setSlot(4, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[14]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[17])).addLore("").setLore(messageKeys[29], 50, messageKeys[41]));
        inventory.setSlot(5, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[35]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[4])).addLore("").setLore(messageKeys[29], 50, messageKeys[41]));
        inventory.setSlot(6, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[63]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[9])).addLore("").setLore(messageKeys[29], 50, messageKeys[25]));
        inventory.setSlot(7, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[8]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[13])).addLore("").setLore(messageKeys[29], 50, messageKeys[54]));

        inventory.setSlot(11, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[67]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[45])).addLore("").setLore(messageKeys[29], 50, messageKeys[20]));
        inventory.setSlot(12, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[24]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[56])).addLore("").setLore(messageKeys[29], 50, messageKeys[32]));
        inventory.setSlot(13, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[11]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[55])).addLore("").setLore(messageKeys[29], 50, messageKeys[36]));
        inventory.setSlot(14, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[21]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[23])).addLore("").setLore(messageKeys[29], 50, messageKeys[64]));
        inventory.setSlot(15, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[53]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[15])).addLore("").setLore(messageKeys[29], 50, messageKeys[6]));
        inventory.setSlot(16, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[2]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[40])).addLore("").setLore(messageKeys[29], 50, messageKeys[27]));

        inventory.setSlot(20, new ItemBuilder(XMaterial.PAPER).setName(messageKeys[18]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getMessages().get(messageKeys[47])).addLore("").setLore(messageKeys[29], 50, messageKeys[10]));
        inventory.setSlot(21, new ItemBuilder(XMaterial.BOOK).setName(messageKeys[7]).setLore(messageKeys[29], 50, true, messageKeys[61] + crate.getListMessages().get(messageKeys[49])).addLore("").setLore(messageKeys[29], 50, messageKeys[70]));
        inventory.setSlot(22, new ItemBuilder(XMaterial.BOOK).setName(messageKeys[60]).setLore(messageKeys[29], 70, true, messageKeys[61] + crate.getListMessages().get(messageKeys[34])).addLore("").setLore(messageKeys[29], 50, messageKeys[62]));
        inventory.setSlot(23, new ItemBuilder(XMaterial.BOOK).setName(messageKeys[37]).setLore(messageKeys[29], 70, true, messageKeys[61] + crate.getListMessages().get(messageKeys[66])).addLore("").setLore(messageKeys[29], 50, messageKeys[50]));

        getInventory().open();
        open();
    }

    @Override
    public void onClick(int slot) {
        switch (slot){
            case 0:
                goBack();
                return;

            case 2:
                new InputMenu(crate, getPlayer(), messageKeys[57], crate.getMessages().get(messageKeys[44]), String.class, this);
                return;
            case 3:
                new InputMenu(crate, getPlayer(), messageKeys[38], crate.getMessages().get(messageKeys[48]), String.class, this);
                return;
            case 4:
                new InputMenu(crate, getPlayer(), messageKeys[22], crate.getMessages().get(messageKeys[17]), String.class, this);
                return;
            case 5:
                new InputMenu(crate, getPlayer(), messageKeys[42], crate.getMessages().get(messageKeys[4]), String.class, this);
                return;
            case 6:
                new InputMenu(crate, getPlayer(), messageKeys[26], crate.getMessages().get(messageKeys[9]), String.class, this);
                return;
            case 7:
                new InputMenu(crate, getPlayer(), messageKeys[65], crate.getMessages().get(messageKeys[13]), String.class, this);
                return;

            case 11:
                new InputMenu(crate, getPlayer(), messageKeys[58], crate.getMessages().get(messageKeys[45]), String.class, this);
                return;
            case 12:
                new InputMenu(crate, getPlayer(), messageKeys[56], crate.getMessages().get(messageKeys[56]), String.class, this);
                return;
            case 13:
                new InputMenu(crate, getPlayer(), messageKeys[12], crate.getMessages().get(messageKeys[55]), String.class, this);
                return;
            case 14:
                new InputMenu(crate, getPlayer(), messageKeys[39], crate.getMessages().get(messageKeys[23]), String.class, this);
                return;
            case 15:
                new InputMenu(crate, getPlayer(), messageKeys[31], crate.getMessages().get(messageKeys[15]), String.class, this);
                return;
            case 16:
                new InputMenu(crate, getPlayer(), messageKeys[3], crate.getMessages().get(messageKeys[40]), String.class, this);
                return;

            case 20:
                new InputMenu(crate, getPlayer(), messageKeys[43], crate.getMessages().get(messageKeys[47]), String.class, this);
                return;
            case 21:
                new ListEditor(crate, getPlayer(), this, messageKeys[46], messageKeys[49], crate.getListMessages(), XMaterial.OAK_SIGN, 1).open();
                return;
            case 22:
                new ListEditor(crate, getPlayer(), this, messageKeys[52], messageKeys[34], crate.getListMessages(), XMaterial.OAK_SIGN, 1).open();
                return;
            case 23:
                new ListEditor(crate, getPlayer(), this, messageKeys[69], messageKeys[66], crate.getListMessages(), XMaterial.OAK_SIGN, 1).open();
        }
    }

    @Override
    public boolean checkInput(String title, String answer) {
        if (title.equalsIgnoreCase(messageKeys[57])) {
            crate.getMessages().put(messageKeys[44], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[38])) {
            crate.getMessages().put(messageKeys[48], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[22])) {
            crate.getMessages().put(messageKeys[17], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[42])) {
            crate.getMessages().put(messageKeys[4], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[26])) {
            crate.getMessages().put(messageKeys[9], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[65])) {
            crate.getMessages().put(messageKeys[13], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }

        if (title.equalsIgnoreCase(messageKeys[58])) {
            crate.getMessages().put(messageKeys[45], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[56])) {
            crate.getMessages().put(messageKeys[56], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[12])) {
            crate.getMessages().put(messageKeys[55], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[39])) {
            crate.getMessages().put(messageKeys[23], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[31])) {
            crate.getMessages().put(messageKeys[15], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[3])) {
            crate.getMessages().put(messageKeys[40], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }

        if (title.equalsIgnoreCase(messageKeys[43])) {
            crate.getMessages().put(messageKeys[47], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }

        return false;
    }

    // Decodes the packed string table: chunks are length-prefixed and XOR-decoded.
    static {
        String[] array = new String[71];
        int n = 0;
        String s = "";
        int length = "".length();
        char c = '\u0004';
        int beginIndex = -1;
        outer:
        while (true) {
            int key = 45;
            ++beginIndex;
            String substring = s.substring(beginIndex, beginIndex + c);
            int pass = -1;
            while (true) {
                String s2 = xorDecode(key, toXorChars7(substring));
                switch (pass) {
                    case 0:
                        array[n++] = s2;
                        if ((beginIndex += c) < length) {
                            c = s.charAt(beginIndex);
                            break;
                        }
                        messageKeys = array;
                        break outer;
                    default:
                        array[n++] = s2;
                        if ((beginIndex += c) < length) {
                            c = s.charAt(beginIndex);
                            continue outer;
                        }
                        s = "";
                        length = "".length();
                        c = '\u001d';
                        beginIndex = -1;
                        break;
                }
                key = 29;
                ++beginIndex;
                substring = s.substring(beginIndex, beginIndex + c);
                pass = 0;
            }
        }
    }

    private static char[] toXorChars7(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x2d;
        }
        return charArray;
    }

    private static String xorDecode(final int n, final char[] array) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            int n5;
            switch (i % 7) {
                case 0:
                    n5 = 3;
                    break;
                case 1:
                    n5 = 126;
                    break;
                case 2:
                    n5 = 7;
                    break;
                case 3:
                    n5 = 63;
                    break;
                case 4:
                    n5 = 68;
                    break;
                case 5:
                    n5 = 21;
                    break;
                default:
                    n5 = 45;
                    break;
            }
            array[i] = (char) (array[i] ^ (n ^ n5));
        }
        return new String(array).intern();
    }
}
