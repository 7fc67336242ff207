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
    Crate editedCrate;
    private static final String[] strings;

    // Decodes the encoded string table used by this menu.
    static {
        String[] table = new String[32];
        int index = 0;
        String data = "$st.6U~d\"t3-\u00101r(5> \u00071n-'3~Ubc2=)\"Uxld / U|c-:g(\u0010\u007fwd#5,\u0001tqd / Uwk(14k\u001a$st.6U~d\"t3-\u00101r(5> \u00071n-'3k\u0002$s\u001d$s\u0006\"1\u0000cl7t3*Uej!t$7\u0014egc'g(\u0010\u007fw\r$s\u0011)$\u0017}g ngc\u0013.N-:\"6Ubg* g1\u001a1v,1g5\u0019p{!&g2\u001d~\"+$\"+\u00061v,=4e\u0016cc01i\rP!9(3\u00101r(5> \u0007\u0007$%\u0000(*\u001e1\u00b4g=\u001ew\u001f-y2 \u000c\r)\u0016hKr1>\u000f!B2(\u001b\u000e/\u0005&K*\u0002>'6X4\r9/u\u0011YCr\u0018>|EKZ,d#\u001d?}a=a3$\"$n\u001dg\r-/\u007fS16*\u0013E]1\u00168\"\r' a)\u00011\u001c![j\n\u0010/-:UWv\u001a*\u000c\u000fKV\u00169\u001d\u0001$!L\u0000\u001d=\u001f\u001f[o\n\u0000\u0012p/{@.\u0019u\u000cD\\U\u0001`\u0009\u00028kO\u0010\u0006,\u00081zx\u001e\u0000\u0011,/USv\u0019u\u000b\u0018Ko\re\u0008\u0011\u001e L\u00108/\u000c\u001b ;\"\u0005zx\u0006$'\u0016&&\u001eCU,13-\u0010c\"0<\"e\u0016~o)5)!\u00061p1:g2\u001dtld / Urp% \"e\u001cb\"+$\"+\u0010u,d\u0017+,\u0016z\"0;g6\u0002xv'<i\u0012$s\u0017+,\u0016z\"0;g\"\u001a1`%7,\u0019$%t.6U~ld / Uan%-\"7U}k7 i\u000e$|\u00175$\u0001t\"%73,\u001a\u007f\u0014$!\u0019\"6\u0006pe!'g*\u001b1m6t(#\u0013HU,13-\u0010c\"0<\"e\u0018tq75  \u00061c61g6\u0010\u007fvd#/ \u001b1v,1g&\u0007pv!t.6U~r!:\"![1A(=$.Uemd'0,\u0001rjj\u0006$%\u000421U";
        int dataLength = "$st.6U~d\"t3-\u00101r(5> \u00071n-'3~Ubc2=)\"Uxld / U|c-:g(\u0010\u007fwd#5,\u0001tqd / Uwk(14k\u001a$st.6U~d\"t3-\u00101r(5> \u00071n-'3k\u0002$s\u001d$s\u0006\"1\u0000cl7t3*Uej!t$7\u0014egc'g(\u0010\u007fw\r$s\u0011)$\u0017}g ngc\u0013.N-:\"6Ubg* g1\u001a1v,1g5\u0019p{!&g2\u001d~\"+$\"+\u00061v,=4e\u0016cc01i\rP!9(3\u00101r(5> \u0007\u0007$%\u0000(*\u001e1\u00b4g=\u001ew\u001f-y2 \u000c\r)\u0016hKr1>\u000f!B2(\u001b\u000e/\u0005&K*\u0002>'6X4\r9/u\u0011YCr\u0018>|EKZ,d#\u001d?}a=a3$\"$n\u001dg\r-/\u007fS16*\u0013E]1\u00168\"\r' a)\u00011\u001c![j\n\u0010/-:UWv\u001a*\u000c\u000fKV\u00169\u001d\u0001$!L\u0000\u001d=\u001f\u001f[o\n\u0000\u0012p/{@.\u0019u\u000cD\\U\u0001`\u0009\u00028kO\u0010\u0006,\u00081zx\u001e\u0000\u0011,/USv\u0019u\u000b\u0018Ko\re\u0008\u0011\u001e L\u00108/\u000c\u001b ;\"\u0005zx\u0006$'\u0016&&\u001eCU,13-\u0010c\"0<\"e\u0016~o)5)!\u00061p1:g2\u001dtld / Urp% \"e\u001cb\"+$\"+\u0010u,d\u0017+,\u0016z\"0;g6\u0002xv'<i\u0012$s\u0017+,\u0016z\"0;g\"\u001a1`%7,\u0019$%t.6U~ld / Uan%-\"7U}k7 i\u000e$|\u00175$\u0001t\"%73,\u001a\u007f\u0014$!\u0019\"6\u0006pe!'g*\u001b1m6t(#\u0013HU,13-\u0010c\"0<\"e\u0018tq75  \u00061c61g6\u0010\u007fvd#/ \u001b1v,1g&\u0007pv!t.6U~r!:\"![1A(=$.Uemd'0,\u0001rjj\u0006$%\u000421U"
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
                        data = "\u0012xjywH&\"7s{6T7?\u0014wrD{{K#?st4yHb>e'{p@\u0010\u001crtgwA'\"7s{6U'?s\r\u0012ef`s\u0006#2cn{xU\u0016wv'{x\u000669r'dzG;4e'x\u007fU6\u007f\n\u0010sc4fJ#(ru\nwrJqeU#6rtW\u0012xjywH&\"7s|s\u0006!>yt{zCb#big6@-#7s|s\u00062=v~qd\u000659x'{fC,\"7s|\u007fUb2ef`s\u001dbtgkuoC0t7ng6R*0c'dzG;4e)\u0002wt\nwrD{{K#?st\u001dwt'}e\u0006,>c'{x\u000669r'dzG;4e'x\u007fU6\u007f\u000b\u0005vlq6V.0nbf\n\u0001bs4fJ#(ru\u00082xjywH&\"\u0008<rtgwA'\"";
                        dataLength = "\u0012xjywH&\"7s{6T7?\u0014wrD{{K#?st4yHb>e'{p@\u0010\u001crtgwA'\"7s{6U'?s\r\u0012ef`s\u0006#2cn{xU\u0016wv'{x\u000669r'dzG;4e'x\u007fU6\u007f\n\u0010sc4fJ#(ru\nwrJqeU#6rtW\u0012xjywH&\"7s|s\u0006!>yt{zCb#big6@-#7s|s\u00062=v~qd\u000659x'{fC,\"7s|\u007fUb2ef`s\u001dbtgkuoC0t7ng6R*0c'dzG;4e)\u0002wt\nwrD{{K#?st\u001dwt'}e\u0006,>c'{x\u000669r'dzG;4e'x\u007fU6\u007f\u000b\u0005vlq6V.0nbf\n\u0001bs4fJ#(ru\u00082xjywH&\"\u0008<rtgwA'\"".length();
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
        this.editedCrate = crate;
    }

    @Override
    public void render() {
        InventoryBuilder inv = createInventory(27);

        ItemStack head = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(strings[9]).setLore(new String[]{strings[11]}).addLoreLine("").addLoreLine(strings[3]).build();

        new SkullProfile(strings[8]).applyTo(head);
        inv.setSlot(0, head);
        inv.setSlot(2, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[23]).setLore(new String[]{strings[13]}).addLoreLine("").addWrappedLore(strings[2], 30, strings[5]).build());
        inv.setSlot(3, new ItemBuilder(XMaterial.COMMAND_BLOCK).setDisplayName(strings[26]).setLore(new String[]{strings[13]}).addLoreLine("").addWrappedLore(strings[2], 30, strings[24]).build());
        inv.setSlot(4, new ItemBuilder(XMaterial.ITEM_FRAME).setDisplayName(strings[14]).setLore(new String[]{strings[13]}).addLoreLine(strings[4] + editedCrate.isMessagesEnabled()).addLoreLine("").addWrappedLore(strings[2], 30, strings[15]).build());
        inv.setSlot(5, new ItemBuilder(XMaterial.ITEM_FRAME).setDisplayName(strings[18]).setLore(new String[]{strings[13]}).addLoreLine(strings[4] + editedCrate.isCommandsEnabled()).addLoreLine("").addWrappedLore(strings[2], 30, strings[10]).build());

        getInventory().open();
        this.open();
    }

    @Override
    public void onClick(int slot) {
        switch (slot) {
            case 0: {
                goBack();
                break;
            }
            case 2: {
                new ListEditor(crate, getPlayer(), this, strings[19], strings[31], this.editedCrate.getMessages(), XMaterial.OAK_SIGN, 1).refresh();
                break;
            }
            case 3: {
                new ListEditor(crate, getPlayer(), this, strings[17], strings[30], this.editedCrate.getCommands(), XMaterial.OAK_SIGN, 1).refresh();
                break;
            }
            case 5: {
                boolean enabled = this.editedCrate.isCommandsEnabled();
                this.editedCrate.setCommandsEnabled(!enabled);
                this.refresh();
                break;
            }
            case 4: {
                boolean enabled = this.editedCrate.isMessagesEnabled();
                this.editedCrate.setMessagesEnabled(!enabled);
                this.refresh();
                break;
            }
        }
    }

    // Adds or removes the given name from the crate's player list depending on the action.
    @Override
    public boolean checkInput(String prompt, String playerName) {
        if (prompt.equalsIgnoreCase(strings[22])) {
            this.editedCrate.getPlayers().add(playerName.replace(" ", ""));
            Common.sendPlayerMessage(this.player, new StringBuilder().append(strings[16]).append(playerName).append(strings[12]).toString());
        } else if (prompt.equalsIgnoreCase(strings[6])) {
            for (String entry : this.editedCrate.getPlayers()) {
                if (entry.equalsIgnoreCase(playerName)) {
                    this.editedCrate.getPlayers().remove(entry);
                    Common.sendPlayerMessage(this.player, new StringBuilder().append(strings[7]).append(playerName).append(strings[1]).toString());
                    return true;
                }
            }
            Common.sendPlayerMessage(this.player, new StringBuilder().append(strings[25]).append(playerName).append(strings[27]).toString());
            return false;
        }

        if (prompt.equalsIgnoreCase(strings[29])) {
            this.editedCrate.getPlayers().add(playerName.replace(" ", ""));
            Common.sendPlayerMessage(this.player, new StringBuilder().append(strings[16]).append(playerName).append(strings[21]).toString());
            return false;
        }
        if (!prompt.equalsIgnoreCase(strings[28])) {
            return false;
        }
        for (String entry : this.editedCrate.getPlayers()) {
            if (entry.equalsIgnoreCase(playerName)) {
                this.editedCrate.getPlayers().remove(entry);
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
