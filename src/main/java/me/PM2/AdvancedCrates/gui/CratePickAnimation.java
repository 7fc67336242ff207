package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratePickAnimation extends Menu {

    Crate crate2;

    public CratePickAnimation(MonthlyCrate instance, Player player, Menu backMenu, Crate crate) {
        super(instance, player, backMenu, strings[11]);
        this.crate2 = crate;
    }

    @Override
    public void render() {
        InventoryBuilder inv = this.createInventory(27);
        ItemBuilder skull = new ItemBuilder(XMaterial.PLAYER_HEAD);
        ItemStack head = skull.name(strings[24]).lore(new String[]{strings[10]}
            ).addLore("").addLore(strings[3]).build();
        SkullProfile profile = new SkullProfile(strings[7]);
        profile.applyTo(head);
        inv.setItem(0, head);
        inv.setSlot(2, new ItemBuilder(XMaterial.ENDER_PEARL
            ).name(strings[33]
            ).lore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(3, new ItemBuilder(XMaterial.ENDER_EYE
            ).name(strings[4]
            ).lore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));

        inv.setSlot(4, new ItemBuilder(XMaterial.HOPPER
            ).name(strings[27]
            ).lore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(5, new ItemBuilder(XMaterial.BEACON
            ).name(strings[40]
            ).lore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));

        inv.setSlot(6, new ItemBuilder(XMaterial.END_PORTAL_FRAME
            ).name(strings[39]
            ).lore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        int mode = getMode();
        inv.setSlot(7, new ItemBuilder(XMaterial.NETHER_STAR).name(strings[19]
            ).lore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));

        inv.setSlot(11, new ItemBuilder(XMaterial.FIREWORK_STAR
            ).name(strings[35]
            ).lore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[32]
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(12, new ItemBuilder(XMaterial.DIAMOND_AXE
            ).name(strings[15]
            ).lore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLore(""
            ).addWrappedLore(strings[23], 30, strings[32]
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(13, new ItemBuilder(XMaterial.IRON_BARS
            ).name(strings[26]
            ).lore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[32]
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(14, new ItemBuilder(XMaterial.DIAMOND_SWORD
            ).name(strings[28]
            ).lore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[32]
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(15, new ItemBuilder(XMaterial.BEDROCK
            ).name(strings[12]
            ).lore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[32]
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(16, new ItemBuilder(XMaterial.WOODEN_PICKAXE
            ).name(strings[29]
            ).lore(new String[]{strings[17] + this.crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[32]
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));

        inv.setSlot(21, new ItemBuilder(XMaterial.FIREWORK_ROCKET
            ).name(strings[30]
            ).lore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[32]
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(22, new ItemBuilder(XMaterial.ITEM_FRAME
            ).name(strings[16]
            ).lore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[32]
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(23, new ItemBuilder(XMaterial.SHEARS
            ).name(strings[2]
            ).lore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[32]
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        inv.setSlot(24, new ItemBuilder(XMaterial.WHITE_WOOL
            ).name(strings[6]
            ).lore(new String[]{strings[17] + crate2.getAnimationType()}
            ).addLore("").addWrappedLore(strings[23], 30, strings[32]
            ).addLore("").addWrappedLore(strings[23], 30, strings[38]));
        this.getInventory().open();
        this.open();
        if (MonthlyCrate.getState() != null)
            setMode(mode + 1);

    }

    @Override
    public boolean checkInput(String key, String input) {
        return false;
    }

    @Override
    public void onClick(int slot) {
        int flag = getModeFlag();
        // With the flag set, every animation setting from slot 2 onwards is applied in turn.
        switch (flag != 0 ? 2 : slot) {

            case 0:
                goBack();
                break;
            case 2:
                this.crate2.setAnimation(strings[5]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(8);
                goBack();
                if (flag == 0) break;
            case 3:
                this.crate2.setAnimation(strings[1]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(20);
                this.crate2.setAnimationStep(4);
                this.crate2.setAnimationToggle(false);
                goBack();
                if (flag == 0) break;
            case 4:
                this.crate2.setAnimation(strings[37]);
                resetCrate(this.crate2);
                this.crate2.setAnimationCount(3);
                this.crate2.setAnimationSpeed(5);
                goBack();
                if (flag == 0) break;

            case 5:
                this.crate2.setAnimation(strings[31]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(1);
                this.crate2.setAnimationMaterial(Material.ENDER_CHEST);
                goBack();
                if (flag == 0) break;
            case 6:
                this.crate2.setAnimation(strings[13]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(12);
                this.crate2.setAnimationText(strings[34]);
                goBack();
                if (flag == 0) break;
            case 7:
                this.crate2.setAnimation(strings[21]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(4);
                goBack();
                if (flag == 0) break;

            case 11:
                this.crate2.setAnimation(strings[41]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(1);
                goBack();
                if (flag == 0) break;
            case 12:
                this.crate2.setAnimation(strings[36]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(5);
                goBack();
                if (flag == 0) break;
            case 13:
                this.crate2.setAnimation(strings[20]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(5);
                goBack();
                if (flag == 0) break;
            case 14:
                this.crate2.setAnimation(strings[8]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(1);
                goBack();
                if (flag == 0) break;
            case 15:
                this.crate2.setAnimation(strings[14]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(5);
                goBack();
                if (flag == 0) break;
            case 16:
                this.crate2.setAnimation(strings[25]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(5);
                goBack();
                if (flag == 0) break;
            case 21:
                this.crate2.setAnimation(strings[0]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(3);
                goBack();
                if (flag == 0) break;
            case 22:
                this.crate2.setAnimation(strings[22]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(4);
                goBack();
                if (flag == 0) break;
            case 23:
                this.crate2.setAnimation(strings[9]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(4);
                goBack();
                if (flag == 0) break;
            case 24:
                this.crate2.setAnimation(strings[18]);
                resetCrate(this.crate2);
                this.crate2.setAnimationSpeed(4);
                goBack();
                break;
        }
    }

    private void resetCrate(Crate crate2){
        crate2.setAnimationStep(0);
        crate2.setAnimationSpeed(0);
        crate2.setAnimationCount(0);
        crate2.setAnimationMaterial(null);
        crate2.setAnimationText(null);
        crate2.setAnimationFlag(false);
    }

    private static final String[] strings;
    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[42];
        int index = 0;
        String data = "";
        int length = "".length();
        char chunkLength = '\u0005';
        int pos = -1;
        outer:
        while (true) {
            int key = 45;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                final String value = decodeString(key, toXorChars(chunk));
                switch (state) {
                    case 0: {
                        decoded[index++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    }
                    default: {
                        decoded[index++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunkLength = '\u0013';
                        pos = -1;
                        break;
                    }
                }
                key = 97;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }

    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x1E;
        }
        return charArray;
    }

    private static String decodeString(final int n, final char[] chars) {
        final int length = chars.length;
        for (int n2 = 0; n2 < length; n2++) {
            chars[n2] ^= (char)(n ^ ((n2 % 7 == 0) ? 40 : ((n2 % 7 == 1) ? 49 : ((n2 % 7 == 2) ? 118 : ((n2 % 7 == 3) ? 41 : ((n2 % 7 == 4) ? 56 : ((n2 % 7 == 5) ? 71 : 30)))))));
        }
        return new String(chars).intern();
    }
}
