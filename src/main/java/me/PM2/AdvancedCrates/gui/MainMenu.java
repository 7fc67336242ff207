package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MainMenu extends Menu {

    private static final String[] strings;

    public MainMenu(MonthlyCrate plugin, Player player, Menu parent, String str) {
        super(plugin, player, parent, strings[21]);
    }

    @Override
    public void render() {
        InventoryBuilder inv = new InventoryBuilder(player, 36, strings[21]);

        ItemStack masterBook = new ItemBuilder(XMaterial.PLAYER_HEAD).lore(new String[]{strings[0]}).addLore(strings[6]).name(strings[5]).build();
        new SkullProfile(strings[14]).applyTo(masterBook);

        ItemStack lockedChest = new ItemBuilder(XMaterial.PLAYER_HEAD).name(strings[15]).lore(new String[]{strings[1]}).addLore(strings[9]).build();
        new SkullProfile(strings[18]).applyTo(lockedChest);

        ItemStack dragon = new ItemBuilder(XMaterial.PLAYER_HEAD).name(strings[10]).lore(new String[]{strings[19]}).addLore("").addLore(strings[2]).build();
        new SkullProfile(strings[7]).applyTo(dragon);

        inv.setSlot(0, masterBook);
        inv.setSlot(9, lockedChest);
        inv.setSlot(27, dragon);
        ItemBuilder infoBook = new ItemBuilder(XMaterial.PAPER);


        infoBook.name(strings[11]);
        infoBook.lore(new String[]{""}).addLore(strings[20]);
        inv.setSlot(11, infoBook);

        infoBook.name(strings[16]);
        infoBook.lore(new String[]{""}).addLore(strings[3]);
        inv.setSlot(12, infoBook);

        infoBook = new ItemBuilder(XMaterial.CHEST);
        infoBook.name(strings[13]).lore(new String[]{""}).addLore(strings[4]);
        inv.setSlot(16, infoBook);
        this.inventory = inv;
        inv.open();
        open();
    }

    @Override
    public void onClick(int slotNumber) {
        if (slotNumber == 0) {
            try {
                saveChanges();
                Common.sendPlayerMessage(getPlayer(), strings[8]);
            } catch (Exception e) {
                e.printStackTrace();
                Common.sendPlayerMessage(getPlayer(), strings[12]);
            }
        }
        if (slotNumber == 9) {
            crate.reload();
            if (player instanceof Player) {
                if (getCrate().getMessages().get(strings[17]) != null && !getCrate().getMessages().get(strings[17]).equals("")) {
                    Common.sendPlayerMessage(player, getCrate().getMessages().get(strings[17]));
                }
            }
            player.closeInventory();
        }
        if (slotNumber == 11) {
            new ConfigFileMenu(getCrate(), player, this).render();
        }
        if (slotNumber == 12) {
            new MessagesFileMenu(getCrate(), player, this).render();
        }
        if (slotNumber == 16) {
            new CratesMenu(getCrate(), player, this).render();
        }
        if (slotNumber == 27) {
            getPlayer().closeInventory();
        }
    }

    @Override
    public boolean checkInput(String text, String arg) {
        return false;
    }

    // Decodes the menu texts from two encoded blocks, each made of length-prefixed chunks
    static {
        final String[] decoded = new String[22];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u0017';
        int index = -1;
        outer:
        while (true) {
            int key = 119;
            index++;
            String chunk = encoded.substring(index, index + chunkLength);
            int pass = -1;
            while (true) {
                String value = decodeString6(key, toCharBuffer(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            continue outer;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = ' ';
                        index = -1;
                        break;
                }
                key = 96;
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                pass = 0;
            }
        }
    }

    private static String decodeString6(int key, final char[] array) {
        for (int index = 0; index < array.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 82;
                    break;
                case 1:
                    mask = 121;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 123;
                    break;
                case 4:
                    mask = 58;
                    break;
                case 5:
                    mask = 14;
                    break;
                default:
                    mask = 27;
                    break;
            }
            array[index] = (char) (array[index] ^ (key ^ mask));
        }
        return new String(array).intern();
    }

    private static char[] toCharBuffer(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            final int n = 0;
            final char c = charArray[n];
            charArray[n] = (char)(c ^ 0x1b);
        }
        return charArray;
    }
}
