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

    public ColoredArmour(MonthlyCrate main, Player cr, Menu prevMenu, EditableItem editableItem) {
        super(main, cr, prevMenu, strings[6]);
        this.editableItem = editableItem;
    }

    @Override
    public void render() {
        InventoryBuilder inv = createInventory(27);

        ItemStack head = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(strings[5]).setLore(new String[]{strings[15]}).addLoreLine("").addLoreLine(strings[4]).build();
        new SkullProfile(strings[13]).applyTo(head);
        inv.setItem(0, head);

        ItemBuilder redBuilder = new ItemBuilder(XMaterial.RED_DYE).setName(strings[10]);
        redBuilder.addLoreLine("").addLoreLine(strings[1]).addLoreLine(strings[11]+editableItem.getColor().getRed());
        ItemBuilder greenBuilder = new ItemBuilder(XMaterial.LIME_DYE).setName(strings[3]);
        greenBuilder.addLoreLine("").addLoreLine(strings[1]).addLoreLine(strings[11]+editableItem.getColor().getGreen());
        ItemBuilder blueBuilder = new ItemBuilder(XMaterial.LIGHT_BLUE_DYE).setName(strings[14]);
        blueBuilder.addLoreLine("").addLoreLine(strings[1]).addLoreLine(strings[11]+editableItem.getColor().getBlue());

        inv.setSlot(11, redBuilder);
        inv.setSlot(13, greenBuilder);
        inv.setSlot(15, blueBuilder);

        inv.apply();
        this.open();
    }

    @Override
    public void onClick(int pos) {
        switch (pos){
            case 0:
                goBack();
                break;
            case 11:
                new InputMenu(this.main, getPlayer(), strings[12], editableItem.getColor().getRed()+ "", strings[2], Float.class, this);
                break;
            case 13:
                new InputMenu(this.main, getPlayer(), strings[19], editableItem.getColor().getGreen()+ "", strings[8], Float.class, this);
                break;
            case 15:
                new InputMenu(this.main, getPlayer(), strings[18], editableItem.getColor().getBlue()+ "", strings[7], Float.class, this);
                break;
        }
    }

    @Override
    public boolean checkInput(String title, String input) {
        int inta;
        try {
            inta = Integer.parseInt(input);
        } catch (Exception e){
            Common.sendPlayerMessage(getPlayer(), strings[16] +input+ strings[0]);
            return false;
        }

        RGBColor color = editableItem.getColor();
        if(title.equalsIgnoreCase(strings[12])){
            color.setRed(inta);
        } else if(title.equalsIgnoreCase(strings[19])) {
            color.setGreen(inta);
        } else if(title.equalsIgnoreCase(strings[18])) {
            color.setBlue(inta);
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
        String s = "";
        int length = "".length();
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
                        s = "";
                        length = "".length();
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
