package me.PM2.AdvancedCrates.previeweditor;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.CrateRewards;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.previeweditor.CratePreviewMenu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratePreviewOrRewardMenu extends Menu {
    Crate crate;
    MonthlyCrate monthlyCrate;

    public CratePreviewOrRewardMenu(MonthlyCrate monthlyCrate, Player player, Crate crate, Menu menu) {
        super(monthlyCrate, player, menu, strings[6]);
        this.crate = crate;
        this.monthlyCrate = monthlyCrate;
    }

    @Override
    public void render() {
        InventoryBuilder inventoryBuilder = this.createInventory(9);
        ItemBuilder backBuilder = new ItemBuilder(XMaterial.PLAYER_HEAD);
        ItemStack backItem = backBuilder.name(strings[2]).lore(new String[]{strings[8]}).addLoreLine("").addLoreLine(strings[7]).build();
        SkullProfile skullProfile = new SkullProfile(strings[1]);
        skullProfile.applyTo(backItem);
        ItemBuilder rewardsBuilder = new ItemBuilder(XMaterial.LIGHT_BLUE_DYE);
        rewardsBuilder.name(strings[3]);
        rewardsBuilder.addWrappedLore(strings[5], 30, strings[4]);
        ItemBuilder previewBuilder = new ItemBuilder(XMaterial.CHEST);
        previewBuilder.name(strings[9]);
        previewBuilder.addWrappedLore(strings[5], 30, strings[0]);
        inventoryBuilder.setSlot(0, backItem);
        inventoryBuilder.setSlot(3, rewardsBuilder);
        inventoryBuilder.setSlot(5, previewBuilder);
        inventoryBuilder.open();
        this.open();
    }

    @Override
    public void onClick(int slot) {
        int n = RewardPreviewDroppedItem.probeState();
        try {
            if (!(n == 0 || n == 0)) {
                switch (slot) {
                    case 0: {
                        this.goBack();
                        return;
                    }
                    case 3: {
                        break;
                    }
                    case 5: {
                        new CratePreviewMenu(this.monthlyCrate, this.getPlayer(), this.crate, this).refresh();
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            new CrateRewards(this.monthlyCrate, this.getPlayer(), this, this.crate, 1).refresh();
            if (n != 0) return;
            new CratePreviewMenu(this.monthlyCrate, this.getPlayer(), this.crate, this).refresh();
            return;
        } catch (RuntimeException runtimeException) {
            throw CratePreviewOrRewardMenu.rethrow(runtimeException);
        }
    }

    @Override
    public boolean checkInput(String first, String second) {
        return false;
    }

    private static RuntimeException rethrow(RuntimeException runtimeException) {
        return runtimeException;
    }

    private static final String[] strings;

    private static char[] unmask(String string) {
        char[] chars = string.toCharArray();
        if (chars.length >= 2) return chars;
        chars[0] = (char)(chars[0] ^ 0x76);
        return chars;
    }

    private static String decrypt(int seed, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0: {
                    key = 11;
                    break;
                }
                case 1: {
                    key = 30;
                    break;
                }
                case 2: {
                    key = 59;
                    break;
                }
                case 3: {
                    key = 105;
                    break;
                }
                case 4: {
                    key = 24;
                    break;
                }
                case 5: {
                    key = 89;
                    break;
                }
                default: {
                    key = 118;
                    break;
                }
            }
            chars[index] = (char)(chars[index] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }

    // Builds the menu's text table from two length-prefixed packed blocks.
    static {
        String[] decoded = new String[10];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = ':';
        int offset = -1;
        outer: while (true) {
            int seed = 103;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = CratePreviewOrRewardMenu.decrypt(seed, CratePreviewOrRewardMenu.unmask(chunk));
                switch (stage) {
                    case 0: {
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    }
                    default: {
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '$';
                        offset = -1;
                        break;
                    }
                }
                seed = 108;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }
}
