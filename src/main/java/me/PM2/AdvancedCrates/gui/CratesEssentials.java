package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.entity.Player;

public class CratesEssentials extends Menu {

    Crate editedCrate;

    public CratesEssentials(MonthlyCrate main, Player player, Menu prevMenu, Crate editedCrate) {
        super(main, player, prevMenu, strings[4]);
        this.editedCrate = editedCrate;
    }

    @Override
    public void render() {
        InventoryBuilder inv = createInventory(27);
        ItemBuilder item = new ItemBuilder(XMaterial.LIME_DYE).setDisplayName(strings[5]).setLore(new String[]{strings[0]});

        inv.setSlot(0, item.addLoreLine(strings[6]));

        ItemBuilder chestItem = new ItemBuilder(XMaterial.CHEST).setDisplayName(strings[3]).addLoreLine("").addWrappedLore(strings[1], 30, strings[2]);
        inv.setSlot(8, chestItem);

        getInventory().open();
        this.open();
    }

    @Override
    public void onClick(int pos) {
        switch (pos){
            case 0:
                goBack();
                break;
            case 8:
                new ItemEditor(this.crate, getPlayer(), this, editedCrate.getEditableItem()).refresh();
                break;
        }
    }

    @Override
    public boolean checkInput(String title, String input) {
        return false;
    }
    private static final String[] strings;
    // Decodes the class's string table from its encoded chunks.
    static {
        final String[] decoded = new String[7];
        int count = 0;
        String s = "[|q$v50\u001f*U 32\u007f]?^.3+u\u0013>\u0002[|Z>#W%t#0\u0009#Skz2u\u0010kB#r20\r'W(v50\u0009#_83%b\u001c?Sq3/d\u000ekX*~#<]'Y9vj0\u001a'Y<?fq\u0010$C%gj0\u0010*B.a/q\u0011kW%wfs\u0012'Y>ah\u000c[.u9r2u]\"B.~\u0013>9W?vfy\u0009.[kr(t]'Y$x";
        int length = "[|q$v50\u001f*U 32\u007f]?^.3+u\u0013>\u0002[|Z>#W%t#0\u0009#Skz2u\u0010kB#r20\r'W(v50\u0009#_83%b\u001c?Sq3/d\u000ekX*~#<]'Y9vj0\u001a'Y<?fq\u0010$C%gj0\u0010*B.a/q\u0011kW%wfs\u0012'Y>ah\u000c[.u9r2u]\"B.~\u0013>9W?vfy\u0009.[kr(t]'Y$x".length();
        char chunkLength = '\u0017';
        int pos = -1;
        outer:
        while (true) {
            int seed = 123;
            pos++;
            String chunk = s.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                final String value = decryptString(seed, toXorChars5(chunk));
                switch (stage) {
                    case 0: {
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = s.charAt(pos);
                            break;
                        }
                        break outer;
                    }
                    default: {
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = s.charAt(pos);
                            continue outer;
                        }
                        s = "=L\u0012L\u0016K\u000e=\u001a?KUT\u001e~\r3_\u0014T\u0013";
                        length = "=L\u0012L\u0016K\u000e=\u001a?KUT\u001e~\r3_\u0014T\u0013".length();
                        chunkLength = '\u0006';
                        pos = -1;
                        break;
                    }
                }
                seed = 29;
                pos++;
                chunk = s.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
    }
    private static char[] toXorChars5(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 'k';
        }
        return charArray;
    }
    private static String decryptString(int seed, final char[] array) {
        for (int n = 0; n < array.length; n++) {
            int key;
            switch (n % 7) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 48;
                    break;
                case 4:
                    key = 104;
                    break;
                case 5:
                    key = 61;
                    break;
                default:
                    key = 107;
                    break;
            }
            array[n] = (char) (array[n] ^ (seed ^ key));
        }
        return new String(array).intern();
    }
}
