package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MessagesFileMenu extends Menu {
    public MessagesFileMenu(MonthlyCrate crate, Player player, Menu menu) {
        super(crate, player, menu, messageKeys[5]);
    }

    private static final String[] messageKeys;

    @Override
    public void render() {
        InventoryBuilder inventory = createInventory(27);
        ItemStack head = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(messageKeys[68]).setLore(new String[]{messageKeys[33]}).addLoreLine("").addLoreLine(messageKeys[28]).build();
        new SkullProfile(messageKeys[1]).applyTo(head);
        inventory.setSlot(0, head);

        inventory.setSlot(2, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[16]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[44])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[51]));
        inventory.setSlot(3, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[59]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[48])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[19]));
        inventory.setSlot(4, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[14]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[17])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[41]));
        inventory.setSlot(5, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[35]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[4])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[41]));
        inventory.setSlot(6, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[63]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[9])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[25]));
        inventory.setSlot(7, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[8]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[13])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[54]));

        inventory.setSlot(11, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[67]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[45])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[20]));
        inventory.setSlot(12, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[24]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[56])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[32]));
        inventory.setSlot(13, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[11]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[55])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[36]));
        inventory.setSlot(14, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[21]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[23])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[64]));
        inventory.setSlot(15, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[53]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[15])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[6]));
        inventory.setSlot(16, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[2]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[40])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[27]));

        inventory.setSlot(20, new ItemBuilder(XMaterial.PAPER).setDisplayName(messageKeys[18]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getMessages().get(messageKeys[47])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[10]));
        inventory.setSlot(21, new ItemBuilder(XMaterial.BOOK).setDisplayName(messageKeys[7]).addWrappedLore(messageKeys[29], 50, messageKeys[61] + crate.getListMessages().get(messageKeys[49])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[70]));
        inventory.setSlot(22, new ItemBuilder(XMaterial.BOOK).setDisplayName(messageKeys[60]).addWrappedLore(messageKeys[29], 70, messageKeys[61] + crate.getListMessages().get(messageKeys[34])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[62]));
        inventory.setSlot(23, new ItemBuilder(XMaterial.BOOK).setDisplayName(messageKeys[37]).addWrappedLore(messageKeys[29], 70, messageKeys[61] + crate.getListMessages().get(messageKeys[66])).addLoreLine("").addWrappedLore(messageKeys[29], 50, messageKeys[50]));

        getInventory().open();
        open();
    }

    @Override
    public void onClick(int slot) {
        switch (slot){
            case 0:
                goBack();
                return;

            case 2:
                new InputMenu(crate, getPlayer(), messageKeys[57], crate.getMessages().get(messageKeys[44]), String.class, this);
                return;
            case 3:
                new InputMenu(crate, getPlayer(), messageKeys[38], crate.getMessages().get(messageKeys[48]), String.class, this);
                return;
            case 4:
                new InputMenu(crate, getPlayer(), messageKeys[22], crate.getMessages().get(messageKeys[17]), String.class, this);
                return;
            case 5:
                new InputMenu(crate, getPlayer(), messageKeys[42], crate.getMessages().get(messageKeys[4]), String.class, this);
                return;
            case 6:
                new InputMenu(crate, getPlayer(), messageKeys[26], crate.getMessages().get(messageKeys[9]), String.class, this);
                return;
            case 7:
                new InputMenu(crate, getPlayer(), messageKeys[65], crate.getMessages().get(messageKeys[13]), String.class, this);
                return;

            case 11:
                new InputMenu(crate, getPlayer(), messageKeys[58], crate.getMessages().get(messageKeys[45]), String.class, this);
                return;
            case 12:
                new InputMenu(crate, getPlayer(), messageKeys[56], crate.getMessages().get(messageKeys[56]), String.class, this);
                return;
            case 13:
                new InputMenu(crate, getPlayer(), messageKeys[12], crate.getMessages().get(messageKeys[55]), String.class, this);
                return;
            case 14:
                new InputMenu(crate, getPlayer(), messageKeys[39], crate.getMessages().get(messageKeys[23]), String.class, this);
                return;
            case 15:
                new InputMenu(crate, getPlayer(), messageKeys[31], crate.getMessages().get(messageKeys[15]), String.class, this);
                return;
            case 16:
                new InputMenu(crate, getPlayer(), messageKeys[3], crate.getMessages().get(messageKeys[40]), String.class, this);
                return;

            case 20:
                new InputMenu(crate, getPlayer(), messageKeys[43], crate.getMessages().get(messageKeys[47]), String.class, this);
                return;
            case 21:
                new ListEditor(crate, getPlayer(), this, messageKeys[46], messageKeys[49], crate.getListMessages(), XMaterial.OAK_SIGN, 1).refresh();
                return;
            case 22:
                new ListEditor(crate, getPlayer(), this, messageKeys[52], messageKeys[34], crate.getListMessages(), XMaterial.OAK_SIGN, 1).refresh();
                return;
            case 23:
                new ListEditor(crate, getPlayer(), this, messageKeys[69], messageKeys[66], crate.getListMessages(), XMaterial.OAK_SIGN, 1).refresh();
        }
    }

    @Override
    public boolean checkInput(String title, String answer) {
        if (title.equalsIgnoreCase(messageKeys[57])) {
            crate.getMessages().put(messageKeys[44], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[38])) {
            crate.getMessages().put(messageKeys[48], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[22])) {
            crate.getMessages().put(messageKeys[17], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[42])) {
            crate.getMessages().put(messageKeys[4], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[26])) {
            crate.getMessages().put(messageKeys[9], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[65])) {
            crate.getMessages().put(messageKeys[13], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }

        if (title.equalsIgnoreCase(messageKeys[58])) {
            crate.getMessages().put(messageKeys[45], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[56])) {
            crate.getMessages().put(messageKeys[56], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[12])) {
            crate.getMessages().put(messageKeys[55], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[39])) {
            crate.getMessages().put(messageKeys[23], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[31])) {
            crate.getMessages().put(messageKeys[15], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }
        if (title.equalsIgnoreCase(messageKeys[3])) {
            crate.getMessages().put(messageKeys[40], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }

        if (title.equalsIgnoreCase(messageKeys[43])) {
            crate.getMessages().put(messageKeys[47], answer);
            Common.sendPlayerMessage(getPlayer(), messageKeys[30] + title + messageKeys[0] + answer);
            return true;
        }

        return false;
    }

    // Decodes the packed string table: chunks are length-prefixed and XOR-decoded.
    static {
        String[] array = new String[71];
        int n = 0;
        String s = "\u0008d\u00102\u00b4K*`\"3`h\u001e7rX\u0005[ygeOk#lS\u001e?e[\u0003H7g=|k\u000b{I\u0018\u001aGzY\\HoefkP\u0008Zv;\u001av1rlM*\u001ff\u0008o5B\n\u0019X\u0001bn\u007f&H\u007f?\u0008L\u001d\u0001Fw!j1M>\u007fd0lJF\u001dnz\u0001wD{ad\u007f BZz\u0001GH-i0`\u0017ch3RJC\u001d~G\\bjl9g  \u0009My\u0016\u001e\\.uzc\u0007xy$|kT\u0009~D\u0000bD\u007fag 'UZC\u001a\u001b]=S1`\u0007Fz V1\u00175{/T\u000f\u00086\u007f|\u0002VoY=\nq\u001bYtK\u0015{=A|\u0006On\u000e0Xs\u001d] C6Ya\u0008_e\u000f@<^?\u000cVo[4B?\u0002]y]\u0008c6Ya\u0008_e],}6DfIYfZ6X2\u0008\u0018c\\2^wIQs\u000e0Xw\u0008LeJsC|ILhKsOv\u0000Lo\\}\u0006\u00086bw\u0005H\u000e\u00086i`\u0008Le\u000e:D2\u001cKe\u0013@<\u0007q\u001bYtK~Zw\u001bUi] C}\u0007G}6DfIOhK=\ny\u000cAs\u000e2XwI_iX6D)I\u001daC<_|\u001d\u001d,\u000evI`\u0008Le\u000bsK|\r\u0018%^?Kk\u000cJ%\u000e2XwI^iB?OvIQn\u0000\u000f\u00086i`\u0008Le\u000e!O\u007f\u0006NeJ\u0015m!Kf\u000c\u0018rK>Ed\u000c\\ C6Ya\u0008_e\u000cM!Kf\u000c\u0015i@~_a\u000c\u0008\u00086d}ISeW\rM!Kf\u000c\u0015c\\6Kf\u000c\\\u000f\u00086d}IHe\\>Ca\u001aQo@\u0006@<\u0007y\u000cA\u000c\u00086aw\u0010K I:\\w\u0007;}6DfIOhK=\nsIHlO*O`ILrG6Y2\u001dW A#O|IY M!Kf\u000c\u0018wF:FwIWpK=C|\u000e\u0018o@6\u0004\"}6DfIOhK=\ns\u0007\u0018aJ>C|IHlO0OaIY M!Kf\u000c\u0016\n\u00086xw\u0005WaJ6N\u000e`<\ny\u000cA C6Ya\u0008_e\u0008\\6F}\u0008\\eJ\u0011\u00086xw\u001eYrJsXw\n]iX6N9}6DfIOhK=\nsI[rO'O2\u0008Kk]sL}\u001b\u0018a\u000e#O`\u0004Qs]:E|ILhKsZ~\u0008Ae\\sFs\nSs\u0000\u001b`<\nq\u001bYtKsZw\u001bUi] C}\u0007\u0018mK Ys\u000e]6}6DfIOhK=\nsI[oC>K|\r\u0018nO>OaIY M!Kf\u000c\u0018tF2^2\rWe]sD}\u001d\u0018eV:YfG\u001a\u0008dxw\u001dMr@ \nf\u0006\u0018tF6\n\u007f\u0008Qn\u000e>O|\u001c\u0002\u0008d\n\u00082iz\u0008VgK7\n\u0015m!Kf\u000c\u0018c\\6Kf\u000c\\ C6Ya\u0008_eG}6DfI^o\\sOs\nP \\6]s\u001b\\ OsZ~\u0008Ae\\s]{\u0007K;\u000evXw\u001eYrJv\ns\u0007\\ \u000b0Xs\u001d]%\u000e2XwI^iB?OvIQn\u0000\u0012\u0008di~\u0000[k\u000e'E2\u000eW L2Iy\u0008E6S?\u0000VfA\u000e\u00086~}\u0006\u0018fK$\ny\u000cAs*}6DfIOhK=\ns\u0007\u0018aJ>C|IJeC<\\w\u001a\u0018a\u000e#Fs\n]d\u000e0Xs\u001d].\u000c\u00086i`\u0008Le\u000e:Dt\u0006\u0017o?Xw\u0008\\y\u000e<Zw\u0007QnIsGw\u001aKaI6\u0010|6F}\u0008\\eJsGw\u001aKaI6\r[=A|\u0006On\u00030Xs\u001d]^}6DfIOhK=\nsIHlO*O`IPa]s^}\u0006\u0018fK$\ny\u000cAs\u000e'E2\u0006He@sK2\nJaZ6\u00112L[rO'O7E\u0018%F2\\wL\u0018a@7\n7\u0007]eJv\ns\u001b] H:F~\u000c\\ G=\u0004\u0014z<E2\u000f]w\u000e8Ok\u001a\u0018mK Ys\u000e]\u0012e6SaI_iX6D2\u0004]s]2Mw\r@<\u0007b\u000cJmG Y{\u0006V\u000cM!Kf\u000c\u0015pB2Iw\r\nf6FbITi@6Y\nE6SaD_iX6D\u000fO?Xw\u0008\\y\u0003<Zw\u0007QnI\u0004F6Fb(b:Dw\u001a\u0018tF2^2\u001d]lBsZ~\u0008Ae\\ \nz\u0006O M!Kf\u000cK Y<XyGC}6DfIOhK=\nsIHlO*O`ITaM8Y2\u001dPe\u000e#O`\u0004Qs]:E|I^o\\sK2\nWmC2DvIWr\u000e2D2\u0008[tG<D<\u000ee6S2\u0000VfAsF{\u0007]s\u000f\u00086i`\u0008Le\u000e0Xw\u0008LeJ,}6DfIOhK=\na\u0006UeA=O2\u000cTsKsCaIWpK=C|\u000e\u0018tF6\nq\u001bYtK}\rM!Kf\u000c\u0015rK>Ed\u000c\\\u000f\\6]s\u001b\\-\\6Iw\u0000NeJ\u0015`<\nb\u000cJmG Y{\u0006V C6Ya\u0008_e\u0014m!Kf\u000c\u0018pB2Iw\r\u0018mK Ys\u000e]\u0011\u00086k~\u001b]aJ*\n}\u0019]nG=M\n\u00086aw\u0010\u0018i@5E\u0009\u00085d}\u001e\u0002 \u0008!(b:Dw\u001a\u0018tF2^2\u001d]lBsZ~\u0008Ae\\ \nz\u0006O Z<\nu\u000cL E6SaG\u0015\u00086d}I[rO'O2\u0019]rC:Ya\u0000Wn";
        int length = "\u0008d\u00102\u00b4K*`\"3`h\u001e7rX\u0005[ygeOk#lS\u001e?e[\u0003H7g=|k\u000b{I\u0018\u001aGzY\\HoefkP\u0008Zv;\u001av1rlM*\u001ff\u0008o5B\n\u0019X\u0001bn\u007f&H\u007f?\u0008L\u001d\u0001Fw!j1M>\u007fd0lJF\u001dnz\u0001wD{ad\u007f BZz\u0001GH-i0`\u0017ch3RJC\u001d~G\\bjl9g  \u0009My\u0016\u001e\\.uzc\u0007xy$|kT\u0009~D\u0000bD\u007fag 'UZC\u001a\u001b]=S1`\u0007Fz V1\u00175{/T\u000f\u00086\u007f|\u0002VoY=\nq\u001bYtK\u0015{=A|\u0006On\u000e0Xs\u001d] C6Ya\u0008_e\u000f@<^?\u000cVo[4B?\u0002]y]\u0008c6Ya\u0008_e],}6DfIYfZ6X2\u0008\u0018c\\2^wIQs\u000e0Xw\u0008LeJsC|ILhKsOv\u0000Lo\\}\u0006\u00086bw\u0005H\u000e\u00086i`\u0008Le\u000e:D2\u001cKe\u0013@<\u0007q\u001bYtK~Zw\u001bUi] C}\u0007G}6DfIOhK=\ny\u000cAs\u000e2XwI_iX6D)I\u001daC<_|\u001d\u001d,\u000evI`\u0008Le\u000bsK|\r\u0018%^?Kk\u000cJ%\u000e2XwI^iB?OvIQn\u0000\u000f\u00086i`\u0008Le\u000e!O\u007f\u0006NeJ\u0015m!Kf\u000c\u0018rK>Ed\u000c\\ C6Ya\u0008_e\u000cM!Kf\u000c\u0015i@~_a\u000c\u0008\u00086d}ISeW\rM!Kf\u000c\u0015c\\6Kf\u000c\\\u000f\u00086d}IHe\\>Ca\u001aQo@\u0006@<\u0007y\u000cA\u000c\u00086aw\u0010K I:\\w\u0007;}6DfIOhK=\nsIHlO*O`ILrG6Y2\u001dW A#O|IY M!Kf\u000c\u0018wF:FwIWpK=C|\u000e\u0018o@6\u0004\"}6DfIOhK=\ns\u0007\u0018aJ>C|IHlO0OaIY M!Kf\u000c\u0016\n\u00086xw\u0005WaJ6N\u000e`<\ny\u000cA C6Ya\u0008_e\u0008\\6F}\u0008\\eJ\u0011\u00086xw\u001eYrJsXw\n]iX6N9}6DfIOhK=\nsI[rO'O2\u0008Kk]sL}\u001b\u0018a\u000e#O`\u0004Qs]:E|ILhKsZ~\u0008Ae\\sFs\nSs\u0000\u001b`<\nq\u001bYtKsZw\u001bUi] C}\u0007\u0018mK Ys\u000e]6}6DfIOhK=\nsI[oC>K|\r\u0018nO>OaIY M!Kf\u000c\u0018tF2^2\rWe]sD}\u001d\u0018eV:YfG\u001a\u0008dxw\u001dMr@ \nf\u0006\u0018tF6\n\u007f\u0008Qn\u000e>O|\u001c\u0002\u0008d\n\u00082iz\u0008VgK7\n\u0015m!Kf\u000c\u0018c\\6Kf\u000c\\ C6Ya\u0008_eG}6DfI^o\\sOs\nP \\6]s\u001b\\ OsZ~\u0008Ae\\s]{\u0007K;\u000evXw\u001eYrJv\ns\u0007\\ \u000b0Xs\u001d]%\u000e2XwI^iB?OvIQn\u0000\u0012\u0008di~\u0000[k\u000e'E2\u000eW L2Iy\u0008E6S?\u0000VfA\u000e\u00086~}\u0006\u0018fK$\ny\u000cAs*}6DfIOhK=\ns\u0007\u0018aJ>C|IJeC<\\w\u001a\u0018a\u000e#Fs\n]d\u000e0Xs\u001d].\u000c\u00086i`\u0008Le\u000e:Dt\u0006\u0017o?Xw\u0008\\y\u000e<Zw\u0007QnIsGw\u001aKaI6\u0010|6F}\u0008\\eJsGw\u001aKaI6\r[=A|\u0006On\u00030Xs\u001d]^}6DfIOhK=\nsIHlO*O`IPa]s^}\u0006\u0018fK$\ny\u000cAs\u000e'E2\u0006He@sK2\nJaZ6\u00112L[rO'O7E\u0018%F2\\wL\u0018a@7\n7\u0007]eJv\ns\u001b] H:F~\u000c\\ G=\u0004\u0014z<E2\u000f]w\u000e8Ok\u001a\u0018mK Ys\u000e]\u0012e6SaI_iX6D2\u0004]s]2Mw\r@<\u0007b\u000cJmG Y{\u0006V\u000cM!Kf\u000c\u0015pB2Iw\r\nf6FbITi@6Y\nE6SaD_iX6D\u000fO?Xw\u0008\\y\u0003<Zw\u0007QnI\u0004F6Fb(b:Dw\u001a\u0018tF2^2\u001d]lBsZ~\u0008Ae\\ \nz\u0006O M!Kf\u000cK Y<XyGC}6DfIOhK=\nsIHlO*O`ITaM8Y2\u001dPe\u000e#O`\u0004Qs]:E|I^o\\sK2\nWmC2DvIWr\u000e2D2\u0008[tG<D<\u000ee6S2\u0000VfAsF{\u0007]s\u000f\u00086i`\u0008Le\u000e0Xw\u0008LeJ,}6DfIOhK=\na\u0006UeA=O2\u000cTsKsCaIWpK=C|\u000e\u0018tF6\nq\u001bYtK}\rM!Kf\u000c\u0015rK>Ed\u000c\\\u000f\\6]s\u001b\\-\\6Iw\u0000NeJ\u0015`<\nb\u000cJmG Y{\u0006V C6Ya\u0008_e\u0014m!Kf\u000c\u0018pB2Iw\r\u0018mK Ys\u000e]\u0011\u00086k~\u001b]aJ*\n}\u0019]nG=M\n\u00086aw\u0010\u0018i@5E\u0009\u00085d}\u001e\u0002 \u0008!(b:Dw\u001a\u0018tF2^2\u001d]lBsZ~\u0008Ae\\ \nz\u0006O Z<\nu\u000cL E6SaG\u0015\u00086d}I[rO'O2\u0019]rC:Ya\u0000Wn".length();
        char c = '\u0004';
        int beginIndex = -1;
        outer:
        while (true) {
            int key = 45;
            ++beginIndex;
            String substring = s.substring(beginIndex, beginIndex + c);
            int pass = -1;
            while (true) {
                String s2 = xorDecode(key, toXorChars7(substring));
                switch (pass) {
                    case 0:
                        array[n++] = s2;
                        if ((beginIndex += c) < length) {
                            c = s.charAt(beginIndex);
                            break;
                        }
                        messageKeys = array;
                        break outer;
                    default:
                        array[n++] = s2;
                        if ((beginIndex += c) < length) {
                            c = s.charAt(beginIndex);
                            continue outer;
                        }
                        s = "M\u0006tVyiVj\u0006h\u00028(B{\u000fuC=(Vw\rsQ1mC0\u0014]\u0011{V<(YpCoQ<(]{\u0010iC>m\n}\u0011{V<%Yp\u0005u\u000e8\u0006YP8|U>\u0013vC:mT\u00068\u0000XC:c\u0010]\u0011{V<(Yp\u0005u\u00025a^{\u0010 J\u000b\u007f\u00025a^{\u0010:M?(Dv\u0006:A6e]\u007f\r~\u0005*(X{\u000fj\u000c";
                        length = "M\u0006tVyiVj\u0006h\u00028(B{\u000fuC=(Vw\rsQ1mC0\u0014]\u0011{V<(YpCoQ<(]{\u0010iC>m\n}\u0011{V<%Yp\u0005u\u000e8\u0006YP8|U>\u0013vC:mT\u00068\u0000XC:c\u0010]\u0011{V<(Yp\u0005u\u00025a^{\u0010 J\u000b\u007f\u00025a^{\u0010:M?(Dv\u0006:A6e]\u007f\r~\u0005*(X{\u000fj\u000c".length();
                        c = '\u001d';
                        beginIndex = -1;
                        break;
                }
                key = 29;
                ++beginIndex;
                substring = s.substring(beginIndex, beginIndex + c);
                pass = 0;
            }
        }
    }

    private static char[] toXorChars7(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x2d;
        }
        return charArray;
    }

    private static String xorDecode(final int n, final char[] array) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            int n5;
            switch (i % 7) {
                case 0:
                    n5 = 3;
                    break;
                case 1:
                    n5 = 126;
                    break;
                case 2:
                    n5 = 7;
                    break;
                case 3:
                    n5 = 63;
                    break;
                case 4:
                    n5 = 68;
                    break;
                case 5:
                    n5 = 21;
                    break;
                default:
                    n5 = 45;
                    break;
            }
            array[i] = (char) (array[i] ^ (n ^ n5));
        }
        return new String(array).intern();
    }
}
