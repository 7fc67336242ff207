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
        ItemStack backItem = backBuilder.setDisplayName(strings[2]).setLore(new String[]{strings[8]}).addLoreLine("").addLoreLine(strings[7]).build();
        SkullProfile skullProfile = new SkullProfile(strings[1]);
        skullProfile.applyTo(backItem);
        ItemBuilder rewardsBuilder = new ItemBuilder(XMaterial.LIGHT_BLUE_DYE);
        rewardsBuilder.setDisplayName(strings[3]);
        rewardsBuilder.addWrappedLore(strings[5], 30, strings[4]);
        ItemBuilder previewBuilder = new ItemBuilder(XMaterial.CHEST);
        previewBuilder.setDisplayName(strings[9]);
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
        String packed = "<\u000c(.\u000bVtL\u000b9y\u001eLu\u001fY5`_Jy\u0009Y3|\u001b[cL\r4o\u000b\u001ee\u0004\u001c|m\r_e\u0009Y,|\u001aHx\u0009\u000e|}\u0017Qf\u001fW\u00b4\u0009\u0000\u0016>%fy\\\u001d\u0004D\u0013]h%O9w5jB\\\u0015\u0013G\u0015N&%\u0017\nw\u001d}XZ01fOZY-O\u0010wF\u000eK4\u0011lj't}\u000f\u0000iz\u001ei$\u0000 oD\u0017d\u007f=\u000c>c)\u000e]_+0k7l \u000f\u0014\u0009x&j[\u00047\u0018f\u0017qU9K\u0012c6DK8+1T;o!\"=\u0015t%T[\u00017\u0008[Jd{.\u0013\u0011<6\u000f\\;<h@8sk!-\u000ee2zz\u0016#\u0008X\u0016dU=K\u0011<1SK\u00010mA+U \"-0f6P U\u001f\r3B\u0006J\u001a\u001eo\u001cU\u0009J\u001c\u000ek\u0008_c\u0008\n";
        int packedLength = "<\u000c(.\u000bVtL\u000b9y\u001eLu\u001fY5`_Jy\u0009Y3|\u001b[cL\r4o\u000b\u001ee\u0004\u001c|m\r_e\u0009Y,|\u001aHx\u0009\u000e|}\u0017Qf\u001fW\u00b4\u0009\u0000\u0016>%fy\\\u001d\u0004D\u0013]h%O9w5jB\\\u0015\u0013G\u0015N&%\u0017\nw\u001d}XZ01fOZY-O\u0010wF\u000eK4\u0011lj't}\u000f\u0000iz\u001ei$\u0000 oD\u0017d\u007f=\u000c>c)\u000e]_+0k7l \u000f\u0014\u0009x&j[\u00047\u0018f\u0017qU9K\u0012c6DK8+1T;o!\"=\u0015t%T[\u00017\u0008[Jd{.\u0013\u0011<6\u000f\\;<h@8sk!-\u000ee2zz\u0016#\u0008X\u0016dU=K\u0011<1SK\u00010mA+U \"-0f6P U\u001f\r3B\u0006J\u001a\u001eo\u001cU\u0009J\u001c\u000ek\u0008_c\u0008\n".length();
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
                        packed = "&\u00163)TVr\u0006\u001c0`TZhG\u00002h\u001bC\u007fG\u0011%d\u0000P:\u0015\u0017 d\u0006QiI\u0002AE\u00135\u0017 d\u0006QiG\u00139aTEh\u0002\u0004>`\u0003\u001dAE\u0010j\u0011F:\u0005\u00134nTAuG\u0006?`TVh\u0006\u00062%\u0019Pt\u0012\u0012AE\u0014i\u001dVqG\u00068%\u0013Z:\u0005\u00134n\u0010A\u0017\u0007w\u0011Cs\u0002\u0005wi\u0015Lu\u0012\u0006";
                        packedLength = "&\u00163)TVr\u0006\u001c0`TZhG\u00002h\u001bC\u007fG\u0011%d\u0000P:\u0015\u0017 d\u0006QiI\u0002AE\u00135\u0017 d\u0006QiG\u00139aTEh\u0002\u0004>`\u0003\u001dAE\u0010j\u0011F:\u0005\u00134nTAuG\u0006?`TVh\u0006\u00062%\u0019Pt\u0012\u0012AE\u0014i\u001dVqG\u00068%\u0013Z:\u0005\u00134n\u0010A\u0017\u0007w\u0011Cs\u0002\u0005wi\u0015Lu\u0012\u0006".length();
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
