package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratesActions extends Menu {
    Crate crate4;
    private static final String[] strings;

    // Decodes the encoded string table used by this menu.
    static {
        String[] table = new String[32];
        int index = 0;
        String data = "";
        int dataLength = ""
                .length();
        char partLength = 'D';
        int position = -1;
        outer: while (true) {
            int key = 108;
            position++;
            String part = data.substring(position, position + partLength);
            int stage = -1;
            while (true) {
                String decoded = decode(key, toChars(part));
                switch (stage) {
                    case 0:
                        table[index++] = decoded;
                        if ((position += partLength) < dataLength) {
                            partLength = data.charAt(position);
                            break;
                        }
                        strings = table;
                        break outer;
                    default:
                        table[index++] = decoded;
                        if ((position += partLength) < dataLength) {
                            partLength = data.charAt(position);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        partLength = '\u000f';
                        position = -1;
                        break;
                }
                key = 63;
                position++;
                part = data.substring(position, position + partLength);
                stage = 0;
            }
        }
    }

    public CratesActions(MonthlyCrate plugin, Player player, Menu menu, Crate crate) {
        super(plugin, player, menu, strings[20]);
        this.crate4 = crate;
    }

    @Override
    public void render() {
        InventoryBuilder inv = createInventory(27);

        ItemStack head = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(strings[9]).setLore(new String[]{strings[11]}).addLore("").addLore(strings[3]).build();

        new SkullProfile(strings[8]).applyTo(head);
        inv.setSlot(0, head);
        inv.setSlot(2, new ItemBuilder(XMaterial.BOOK).setName(strings[23]).setLore(new String[]{strings[13]}).addLore("").buildWithTag(strings[2], 30, strings[5]));
        inv.setSlot(3, new ItemBuilder(XMaterial.COMMAND_BLOCK).setName(strings[26]).setLore(new String[]{strings[13]}).addLore("").buildWithTag(strings[2], 30, strings[24]));
        inv.setSlot(4, new ItemBuilder(XMaterial.ITEM_FRAME).setName(strings[14]).setLore(new String[]{strings[13]}).addLore(strings[4] + crate4.isMessagesEnabled()).addLore("").buildWithTag(strings[2], 30, strings[15]));
        inv.setSlot(5, new ItemBuilder(XMaterial.ITEM_FRAME).setName(strings[18]).setLore(new String[]{strings[13]}).addLore(strings[4] + crate4.isCommandsEnabled()).addLore("").buildWithTag(strings[2], 30, strings[10]));

        getInventory().open();
        this.open();
    }

    @Override
    public void onClick(int key) {
        switch (key) {
            case 0: {
                goBack();
                break;
            }
            case 2: {
                new ListEditor(crate, getPlayer(), this, strings[19], strings[31], this.crate4.getMessages(), XMaterial.OAK_SIGN, 1).refresh();
                break;
            }
            case 3: {
                new ListEditor(crate, getPlayer(), this, strings[17], strings[30], this.crate4.getCommands(), XMaterial.OAK_SIGN, 1).refresh();
                break;
            }
            case 5: {
                Crate crate2 = this.crate4;
                boolean enabled = this.crate4.isCommandsEnabled();
                crate2.setCommandsEnabled(!enabled);
                this.refresh();
                break;
            }
            case 4: {
                Crate crate3 = this.crate4;
                boolean enabled = this.crate4.isMessagesEnabled();
                crate3.setMessagesEnabled(!enabled);
                this.refresh();
                break;
            }
        }
    }

    // Adds or removes the given name from the crate's player list depending on the action.
    @Override
    public boolean checkInput(String add, String playerName) {
        if (add.equalsIgnoreCase(strings[22])) {
            this.crate4.getPlayers().add(playerName.replace("", ""));
            Common.sendPlayerMessage(this.player, new StringBuilder().append(strings[16]).append(playerName).append(strings[12]).toString());
        } else if (add.equalsIgnoreCase(strings[6])) {
            for (String entry : this.crate4.getPlayers()) {
                if (entry.equalsIgnoreCase(playerName)) {
                    this.crate4.getPlayers().remove(entry);
                    Common.sendPlayerMessage(this.player, new StringBuilder().append(strings[7]).append(playerName).append(strings[1]).toString());
                    return true;
                }
            }
            Common.sendPlayerMessage(this.player, new StringBuilder().append(strings[25]).append(playerName).append(strings[27]).toString());
            return false;
        }

        if (add.equalsIgnoreCase(strings[29])) {
            this.crate4.getPlayers().add(playerName.replace("", ""));
            Common.sendPlayerMessage(this.player, new StringBuilder().append(strings[16]).append(playerName).append(strings[21]).toString());
            return false;
        }
        if (!add.equalsIgnoreCase(strings[28])) {
            return false;
        }
        for (String entry : this.crate4.getPlayers()) {
            if (entry.equalsIgnoreCase(playerName)) {
                this.crate4.getPlayers().remove(entry);
                Common.sendPlayerMessage(this.player, new StringBuilder().append(strings[7]).append(playerName).append(strings[0]).toString());
                return true;
            }
        }
        Common.sendPlayerMessage(this.player, new StringBuilder().append(strings[25]).append(playerName).append(strings[27]).toString());
        return false;
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7d;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 40;
                    break;
                case 2:
                    mask = 56;
                    break;
                case 3:
                    mask = 43;
                    break;
                case 4:
                    mask = 41;
                    break;
                case 5:
                    mask = 25;
                    break;
                default:
                    mask = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
