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

        ItemStack masterBook = new ItemBuilder(XMaterial.PLAYER_HEAD).setLore(new String[]{strings[0]}).addLoreLine(strings[6]).setDisplayName(strings[5]).build();
        new SkullProfile(strings[14]).applyTo(masterBook);

        ItemStack lockedChest = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(strings[15]).setLore(new String[]{strings[1]}).addLoreLine(strings[9]).build();
        new SkullProfile(strings[18]).applyTo(lockedChest);

        ItemStack dragon = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(strings[10]).setLore(new String[]{strings[19]}).addLoreLine("").addLoreLine(strings[2]).build();
        new SkullProfile(strings[7]).applyTo(dragon);

        inv.setSlot(0, masterBook);
        inv.setSlot(9, lockedChest);
        inv.setSlot(27, dragon);
        ItemBuilder infoBook = new ItemBuilder(XMaterial.PAPER);


        infoBook.setDisplayName(strings[11]);
        infoBook.setLore(new String[]{""}).addLoreLine(strings[20]);
        inv.setSlot(11, infoBook);

        infoBook.setDisplayName(strings[16]);
        infoBook.setLore(new String[]{""}).addLoreLine(strings[3]);
        inv.setSlot(12, infoBook);

        infoBook = new ItemBuilder(XMaterial.CHEST);
        infoBook.setDisplayName(strings[13]).setLore(new String[]{""}).addLoreLine(strings[4]);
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
    public boolean checkInput(String title, String input) {
        return false;
    }

    // Decodes the menu texts from two encoded blocks, each made of length-prefixed chunks
    static {
        final String[] decoded = new String[22];
        int count = 0;
        String encoded = "\u00039k~$\r\u0009V.]`!Y\u000fMoRk(\nLQa\u0017\u00039ni,\u001d\u001f\u0005zTim\u001f\u0005IkO,,\u0017\u0009R5\u0013\u00039pi,\u000f\u0009V.Hd(Y\u0009AgHc?\u001d\u00039yh$\rLQfY,=\u0015\u0019B#Ubj\nLHkO\u007f,\u001e\u0009V";
        int length = "\u00039k~$\r\u0009V.]`!Y\u000fMoRk(\nLQa\u0017\u00039ni,\u001d\u001f\u0005zTim\u001f\u0005IkO,,\u0017\u0009R5\u0013\u00039pi,\u000f\u0009V.Hd(Y\u0009AgHc?\u001d\u00039yh$\rLQfY,=\u0015\u0019B#Ubj\nLHkO\u007f,\u001e\u0009V".length();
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
                        encoded = "\u0014.n\u007f3\u001aW\u0012zY~;\u001a\u001e\u0012vY;6\u000f\u0002\u0012v^oz\r\u0009SmNh\u0006\u0014xxz,\u000b\u0014\u0014._s?N\u001d[uNhz\u0001\u0015\u0012}Bh1@\u00b4W`a+\u00006\u0013\u0002}sQ6\r\u0002{/Nb\u0010:(\u0002udR0\u001eL{w}b8-2\u0004PFsj\n3s/gbc^!jq\u001b\u007f\u0002$\u0017Q`\u001eo;9N^@\u0018Q24\u0015clIv\u000c^7\u0001KG~\u0012<JQt~m\u0014\\6\u0007WAp# \u0001w`fv\u0000\u00065XWFB74\u0011|cz+\u0003\u0003.\u0003WAY3!,{*dL\u0003\u0014!uKGA\u001d<\u0011ks~a\u0017*6\u0001C|Vi4,\u007f*qO\u001f^5HOFU0,\u0010}Mnc\u0013\u0000J\u000b\u007fz&g2\u0014xxz,\u000b\u001f\u0012mC~z\u001d\u001eFmBu=\u001dW\u0012mC~z\u0003\u001eAjJ|?\u001d[SwO;.\u0006\u001e\u0012zYz.\u000b\u0008\u001c\u001b\u0014.^u)\u000f\rW}\u000bx2\u000f\u0015U|X;;\u001c\u001e\u0012uDh.@\u0007\u0014zhw5\u001d\u001e\n\u0014|x~.\u001a\u0012\\~X'\u0014zxz,\u0007\u0015U9Mz3\u0002\u001eV\"\u000bo2\u000b[QvEh5\u0002\u001e\u0012mNw6\u001d[EqR5\u0008\u0014|hi;\u001a\u001eA\u00b4W`a+\u00006\u0013\u0002}sQ6\r\u0002{/Nb\u0010:(\u0002udR0\u001eL{w}b8-2\u0004PFsj\n3s/gbc^!jq\u001b\u007f\u0002$\u0017Q`\u001eo;9N^@\u0018Q24\u0015clIv\u000c^7\u0001KG~\u0012<JQt~m\u0003:\u0017XC\u007fI24,|rq\\\u001f\\4fH\u001aA0/I}Mrb\u0014:=^V\u007f|##\u0001hpf_\u0003\u00176u_CU\u001d+K}]z+\u0014\u0014:HCoA0 \u0001wcqL\u0008\u00054vPRA0 \u0011\u007fsyv\u0013\u0000J\u000b\u007fz&g\u0008\u0014|y~6\u0001\u001aV\n\u0014|f~)\u001d\u001aU|X\u0008@|Gt;\n\u001eV\u00b4W`a+\u00006\u0013\u0002}sQ6\r\u0002{/Nb\u0010:(\u0002udR0\u001eL{w}b8-2\u0004PFsj\n3s/gbc^!jq\u001b\u007f\u0002$\u0017Q`\u001eo;9N^@\u0018Q24\u0015clIv\u000c^7\u0001KG~\u0012<JQt~m\u0000:>K@\u0019Q7!,dtrL\u001c\u0004\"H\\SB0$\u0011}]j(\u0017)2EWFBn \u0011`sqv\u0010\u00055H[GA\u001e/\u0003hsf*\u0017\u0004*JVlI2#\u0011^udL\u0000\u00036X@\u001eV \u0006\u0012hMz*\u0013\u0000J\u000b\u007fz&g\u0019\u0014.hw3\r\u0010\u0012mD;9\u0002\u0014A|\u000bo2\u000b[_|En!\u0014.n\u007f3\u001a[FqN;)\u000b\u000fFpE|)N\u0014T9Ht4\u0008\u0012U7Rv6\u0013\u007fvEo2\u0002\u0002qkJo?N\u001eVp_t(";
                        length = "\u0014.n\u007f3\u001aW\u0012zY~;\u001a\u001e\u0012vY;6\u000f\u0002\u0012v^oz\r\u0009SmNh\u0006\u0014xxz,\u000b\u0014\u0014._s?N\u001d[uNhz\u0001\u0015\u0012}Bh1@\u00b4W`a+\u00006\u0013\u0002}sQ6\r\u0002{/Nb\u0010:(\u0002udR0\u001eL{w}b8-2\u0004PFsj\n3s/gbc^!jq\u001b\u007f\u0002$\u0017Q`\u001eo;9N^@\u0018Q24\u0015clIv\u000c^7\u0001KG~\u0012<JQt~m\u0014\\6\u0007WAp# \u0001w`fv\u0000\u00065XWFB74\u0011|cz+\u0003\u0003.\u0003WAY3!,{*dL\u0003\u0014!uKGA\u001d<\u0011ks~a\u0017*6\u0001C|Vi4,\u007f*qO\u001f^5HOFU0,\u0010}Mnc\u0013\u0000J\u000b\u007fz&g2\u0014xxz,\u000b\u001f\u0012mC~z\u001d\u001eFmBu=\u001dW\u0012mC~z\u0003\u001eAjJ|?\u001d[SwO;.\u0006\u001e\u0012zYz.\u000b\u0008\u001c\u001b\u0014.^u)\u000f\rW}\u000bx2\u000f\u0015U|X;;\u001c\u001e\u0012uDh.@\u0007\u0014zhw5\u001d\u001e\n\u0014|x~.\u001a\u0012\\~X'\u0014zxz,\u0007\u0015U9Mz3\u0002\u001eV\"\u000bo2\u000b[QvEh5\u0002\u001e\u0012mNw6\u001d[EqR5\u0008\u0014|hi;\u001a\u001eA\u00b4W`a+\u00006\u0013\u0002}sQ6\r\u0002{/Nb\u0010:(\u0002udR0\u001eL{w}b8-2\u0004PFsj\n3s/gbc^!jq\u001b\u007f\u0002$\u0017Q`\u001eo;9N^@\u0018Q24\u0015clIv\u000c^7\u0001KG~\u0012<JQt~m\u0003:\u0017XC\u007fI24,|rq\\\u001f\\4fH\u001aA0/I}Mrb\u0014:=^V\u007f|##\u0001hpf_\u0003\u00176u_CU\u001d+K}]z+\u0014\u0014:HCoA0 \u0001wcqL\u0008\u00054vPRA0 \u0011\u007fsyv\u0013\u0000J\u000b\u007fz&g\u0008\u0014|y~6\u0001\u001aV\n\u0014|f~)\u001d\u001aU|X\u0008@|Gt;\n\u001eV\u00b4W`a+\u00006\u0013\u0002}sQ6\r\u0002{/Nb\u0010:(\u0002udR0\u001eL{w}b8-2\u0004PFsj\n3s/gbc^!jq\u001b\u007f\u0002$\u0017Q`\u001eo;9N^@\u0018Q24\u0015clIv\u000c^7\u0001KG~\u0012<JQt~m\u0000:>K@\u0019Q7!,dtrL\u001c\u0004\"H\\SB0$\u0011}]j(\u0017)2EWFBn \u0011`sqv\u0010\u00055H[GA\u001e/\u0003hsf*\u0017\u0004*JVlI2#\u0011^udL\u0000\u00036X@\u001eV \u0006\u0012hMz*\u0013\u0000J\u000b\u007fz&g\u0019\u0014.hw3\r\u0010\u0012mD;9\u0002\u0014A|\u000bo2\u000b[_|En!\u0014.n\u007f3\u001a[FqN;)\u000b\u000fFpE|)N\u0014T9Ht4\u0008\u0012U7Rv6\u0013\u007fvEo2\u0002\u0002qkJo?N\u001eVp_t(".length();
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
