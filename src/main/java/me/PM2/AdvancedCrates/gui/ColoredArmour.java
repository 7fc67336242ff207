package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.EditableItem;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.RGBColor;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ColoredArmour extends Menu {

    EditableItem editableItem;

    public ColoredArmour(MonthlyCrate main, Player player, Menu prevMenu, EditableItem editableItem) {
        super(main, player, prevMenu, strings[6]);
        this.editableItem = editableItem;
    }

    @Override
    public void render() {
        InventoryBuilder inv = createInventory(27);

        ItemStack head = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(strings[5]).setLore(new String[]{strings[15]}).addLoreLine("").addLoreLine(strings[4]).build();
        new SkullProfile(strings[13]).applyTo(head);
        inv.setSlot(0, head);

        ItemBuilder redBuilder = new ItemBuilder(XMaterial.RED_DYE).setDisplayName(strings[10]);
        redBuilder.addLoreLine("").addLoreLine(strings[1]).addLoreLine(strings[11]+editableItem.getColor().getRed());
        ItemBuilder greenBuilder = new ItemBuilder(XMaterial.LIME_DYE).setDisplayName(strings[3]);
        greenBuilder.addLoreLine("").addLoreLine(strings[1]).addLoreLine(strings[11]+editableItem.getColor().getGreen());
        ItemBuilder blueBuilder = new ItemBuilder(XMaterial.LIGHT_BLUE_DYE).setDisplayName(strings[14]);
        blueBuilder.addLoreLine("").addLoreLine(strings[1]).addLoreLine(strings[11]+editableItem.getColor().getBlue());

        inv.setSlot(11, redBuilder);
        inv.setSlot(13, greenBuilder);
        inv.setSlot(15, blueBuilder);

        inv.open();
        this.open();
    }

    @Override
    public void onClick(int pos) {
        switch (pos){
            case 0:
                goBack();
                break;
            case 11:
                new InputMenu(this.crate, getPlayer(), strings[12], editableItem.getColor().getRed()+ "", strings[2], Integer.class, this);
                break;
            case 13:
                new InputMenu(this.crate, getPlayer(), strings[19], editableItem.getColor().getGreen()+ "", strings[8], Integer.class, this);
                break;
            case 15:
                new InputMenu(this.crate, getPlayer(), strings[18], editableItem.getColor().getBlue()+ "", strings[7], Integer.class, this);
                break;
        }
    }

    @Override
    public boolean checkInput(String title, String input) {
        int value;
        try {
            value = Integer.parseInt(input);
        } catch (Exception e){
            Common.sendPlayerMessage(getPlayer(), strings[16] +input+ strings[0]);
            return false;
        }

        RGBColor color = editableItem.getColor();
        if(title.equalsIgnoreCase(strings[12])){
            color.setRed(value);
        } else if(title.equalsIgnoreCase(strings[19])) {
            color.setGreen(value);
        } else if(title.equalsIgnoreCase(strings[18])) {
            color.setBlue(value);
        }
        editableItem.setColor(color);
        Common.sendPlayerMessage(getPlayer(), strings[17] +title+ strings[9] +input+ "");
        return true;
    }
    private static final String[] strings;
    // Decodes the class's string table from its encoded chunks.
    static {
        final String[] decoded = new String[20];
        int count = 0;
        String s = "I>\u0011gp=ZI6B0v=B\u000cw\u000c2s0K\u001by\u0017O`!+w1EI#\rgj+^\u000cw\u0003gh3B\u001c2\u0003[bW\u0007O6%5{7@\u001cO`0\"j'\\\u0007$B3qrZ\u00012B.j7CI2\u0006.j=\\\u0006O4 &}9\u000e%2\u00033v7\\I4\r+q'\\\u0003[bW\u0003[bW\u000cO6B4{&\u000e\u001d8Bax\u0005O40\"z\u0009O`,(ih\u000eO1\u0003;2\u0006\u00b4\u000c.(wD\nFY3:\rr1W a\u0007>T\u0006}Y;-\u000et\"\u0019 94>|\u0011g_\u001e\u000f/.6f(a.>'bt1?R#F\u0018B\n.W3\u007f\u0005\u001b\u0005\u000eQ\rv\u0008@8\"\u0000*HbbZ\u0005\u000e\"V\u0000\u001f\n:71G\u0006d\u0001\u0019&/v\u001dj<e,*W(t=\u0005\u000f\u001dZ\u0003\u001e'\u0013+=D8d\u0004\u00196\u0012+\u0008D+=/uWcc>\u0012V\u0009Y\u001fT$\u00030,S\u0016E\u0013\r6\u0011w\u0008j8e/uP?t\u0004\u001eS\u0008J9\u001f'\u0003\u000e/W<\u001fP13z#\u0006O5 +k7\u0012O`!+w1EI#\rgy=\u000e\u000b6\u0001,\u0002O4\u0002O6";
        int length = "I>\u0011gp=ZI6B0v=B\u000cw\u000c2s0K\u001by\u0017O`!+w1EI#\rgj+^\u000cw\u0003gh3B\u001c2\u0003[bW\u0007O6%5{7@\u001cO`0\"j'\\\u0007$B3qrZ\u00012B.j7CI2\u0006.j=\\\u0006O4 &}9\u000e%2\u00033v7\\I4\r+q'\\\u0003[bW\u0003[bW\u000cO6B4{&\u000e\u001d8Bax\u0005O40\"z\u0009O`,(ih\u000eO1\u0003;2\u0006\u00b4\u000c.(wD\nFY3:\rr1W a\u0007>T\u0006}Y;-\u000et\"\u0019 94>|\u0011g_\u001e\u000f/.6f(a.>'bt1?R#F\u0018B\n.W3\u007f\u0005\u001b\u0005\u000eQ\rv\u0008@8\"\u0000*HbbZ\u0005\u000e\"V\u0000\u001f\n:71G\u0006d\u0001\u0019&/v\u001dj<e,*W(t=\u0005\u000f\u001dZ\u0003\u001e'\u0013+=D8d\u0004\u00196\u0012+\u0008D+=/uWcc>\u0012V\u0009Y\u001fT$\u00030,S\u0016E\u0013\r6\u0011w\u0008j8e/uP?t\u0004\u001eS\u0008J9\u001f'\u0003\u000e/W<\u001fP13z#\u0006O5 +k7\u0012O`!+w1EI#\rgy=\u000e\u000b6\u0001,\u0002O4\u0002O6".length();
        char chunkLength = '\u0017';
        int pos = -1;
        outer:
        while (true) {
            int seed = 80;
            pos++;
            String chunk = s.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                final String value = decryptString(seed, toXorChars2(chunk));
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
                        s = "\u0004\u00148\r\u0005\u0001\n(\r_";
                        length = "\u0004\u00148\r\u0005\u0001\n(\r_".length();
                        chunkLength = '\u0004';
                        pos = -1;
                        break;
                    }
                }
                seed = 127;
                pos++;
                chunk = s.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
    }
    private static char[] toXorChars2(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= '~';
        }
        return charArray;
    }
    private static String decryptString(int seed, final char[] array) {
        for (int n = 0; n < array.length; n++) {
            int key;
            switch (n % 7) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 23;
                    break;
                case 4:
                    key = 78;
                    break;
                case 5:
                    key = 2;
                    break;
                default:
                    key = 126;
                    break;
            }
            array[n] = (char) (array[n] ^ (seed ^ key));
        }
        return new String(array).intern();
    }
}
