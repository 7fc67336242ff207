package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.Collections;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.files.FileHandler;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratesMenu extends Menu {

    int page;

    private static final String[] STRINGS;

    // Decodes the encoded string table in chunks; each chunk starts with its length
    static {
        final String[] decoded = new String[29];
        int count = 0;
        String data = "`wFaoKP2/$tdEP )vsx\u0000\u001d#.q cFP2(a iD\u00192/v\u0012`wGleC\u001bf4k kOP$!gk\u000b`%JetTP6!ce\u0007+9grmT\u0015";
        int length = "`wFaoKP2/$tdEP )vsx\u0000\u001d#.q cFP2(a iD\u00192/v\u0012`wGleC\u001bf4k kOP$!gk\u000b`%JetTP6!ce\u0007+9grmT\u0015"
                .length();
        char chunkLength = '&';
        int offset = -1;
        outer:
        while (true) {
            int key = 87;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int part = -1;
            while (true) {
                final String value = decode(key, toChars(chunk));
                switch (part) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = data.charAt(offset);
                            continue outer;
                        }
                        data = ">\u0009^ORhkP[OZP~k\u0019.\u0013PLD;?\u0015\u001e\u001fURc?]H\u000f\u001bTi*\u0009\u001eL\u0015\u001b\u0013\u0014Q^\u0017b.\u0009W\u001fRC;\"\u000e[^\u001bY~<]\u0018MZC~\u00100\u0014QO_w2>\u0009^ORR?\u0018\u0016\u0004\u0009\u0009J^\u00100\u0014QO_w2>\u0009^ORU*\u0010\u001e\u000b[Cq^@;(\u000f\u001aK^\u001d.\u0013PLD;?\u0015\u001e\u001fKE~=\u0014\u0014JH\u0017({]\u0018MZC~8S\u0007\u001e\u0009^ORhd\n>\u0009^OR;%\u001c\u0016Z\u0002[L#[\u0018~\u001bTi*\u0009\u001e\u001fUVv.]\u0016^B\u0017u$\u0009[WT[\u007fk\u000e\u000b^XRhe\u000e[\u001a|IRz?\u0018[\\IVo.\u0006\u001e\u0009^ORh\u0006[\u0018}ZTp\u0002[M\u0017[LVU\u0017x#\u001c\u000f\u0013\u001b^uk\u0012\u0015Z\u001b@t9\u0019U\u0004S\u0002RW\u0014[\u001a|IRz?\u0018\u001f\u001fO_~k\u001e\u0009^OR;\u0016[L|W^x Q[KSRuk\u0009\u0002O^\u0017o#\u0018\u0012[LQ^@;(\u000f\u001aK^\u0010hk\u0013\u001aR^\u00b4\u0018\u0002u\u000bmC#M\u001fgq[x24MZB}O\u0018M\u0017pr]k|4\u0015iBUX\u0002K2RS\u0007\u007f\u0003<MsB\u000e+\u0011%\u0013\u000f_oQ'\u001e\u0002\nOVL~\u0011\"\u000cq_A%,\u000e]Va+\u0007N)S^\u007fIz\u001e\u0016jMnO\u0001\u00155{S_T\u000f(IqV~a\u0011))RasJ{3?vAmq\u0001\u00105kn\u0002A!?\u0011r\u0009~*\u0006*>\u000bupV10/mPz_ \u0007!km^A\u000f,Ir\u0009yv\u0011\u00102\u000etcpz3/SS~uzD\u001dn\u0006\n\u000f[\u001eoIRm\"\u0012\u000eL\u001bGz,\u0018\r\u001e\u0009^OR6(\u000f\u001e^OR\u007f&[\u0018~\u001bTi*\u0009\u001e\u001fTQ;?\u0015\u001aK\u001bYz&\u0018[ZC^h?\u000e[^WE~*\u0019\u0002\u0011";
                        length = ">\u0009^ORhkP[OZP~k\u0019.\u0013PLD;?\u0015\u001e\u001fURc?]H\u000f\u001bTi*\u0009\u001eL\u0015\u001b\u0013\u0014Q^\u0017b.\u0009W\u001fRC;\"\u000e[^\u001bY~<]\u0018MZC~\u00100\u0014QO_w2>\u0009^ORR?\u0018\u0016\u0004\u0009\u0009J^\u00100\u0014QO_w2>\u0009^ORU*\u0010\u001e\u000b[Cq^@;(\u000f\u001aK^\u001d.\u0013PLD;?\u0015\u001e\u001fKE~=\u0014\u0014JH\u0017({]\u0018MZC~8S\u0007\u001e\u0009^ORhd\n>\u0009^OR;%\u001c\u0016Z\u0002[L#[\u0018~\u001bTi*\u0009\u001e\u001fUVv.]\u0016^B\u0017u$\u0009[WT[\u007fk\u000e\u000b^XRhe\u000e[\u001a|IRz?\u0018[\\IVo.\u0006\u001e\u0009^ORh\u0006[\u0018}ZTp\u0002[M\u0017[LVU\u0017x#\u001c\u000f\u0013\u001b^uk\u0012\u0015Z\u001b@t9\u0019U\u0004S\u0002RW\u0014[\u001a|IRz?\u0018\u001f\u001fO_~k\u001e\u0009^OR;\u0016[L|W^x Q[KSRuk\u0009\u0002O^\u0017o#\u0018\u0012[LQ^@;(\u000f\u001aK^\u0010hk\u0013\u001aR^\u00b4\u0018\u0002u\u000bmC#M\u001fgq[x24MZB}O\u0018M\u0017pr]k|4\u0015iBUX\u0002K2RS\u0007\u007f\u0003<MsB\u000e+\u0011%\u0013\u000f_oQ'\u001e\u0002\nOVL~\u0011\"\u000cq_A%,\u000e]Va+\u0007N)S^\u007fIz\u001e\u0016jMnO\u0001\u00155{S_T\u000f(IqV~a\u0011))RasJ{3?vAmq\u0001\u00105kn\u0002A!?\u0011r\u0009~*\u0006*>\u000bupV10/mPz_ \u0007!km^A\u000f,Ir\u0009yv\u0011\u00102\u000etcpz3/SS~uzD\u001dn\u0006\n\u000f[\u001eoIRm\"\u0012\u000eL\u001bGz,\u0018\r\u001e\u0009^OR6(\u000f\u001e^OR\u007f&[\u0018~\u001bTi*\u0009\u001e\u001fTQ;?\u0015\u001aK\u001bYz&\u0018[ZC^h?\u000e[^WE~*\u0019\u0002\u0011"
                                .length();
                        chunkLength = '\u000e';
                        offset = -1;
                        break;
                }
                key = 108;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                part = 0;
            }
        }
    }

    public CratesMenu(final MonthlyCrate plugin, final Player player, final Menu parent) {
        this(plugin, player, parent, 1);
    }

    public CratesMenu(final MonthlyCrate plugin, final Player player, final Menu parent, final int page) {
        super(plugin, player, parent, STRINGS[4] + page);

        this.page = page;
    }

    public CratesMenu(final MonthlyCrate plugin, final Player player, final Menu parent, final String title,
                      final Crate crate) {
        super(plugin, player, parent, title);
    }

    @Override
    public void render() {
        final ArrayList<String> crates = new ArrayList<>();

        for (final Crate crate : MonthlyCrate.getCratesHandler().getLoadedCrates())
            crates.add(crate.getName());

        Collections.sort(crates);

        final int size = crates.size();
        final int remaining = size - 30 * (this.page - 1);

        final InventoryBuilder builder = new InventoryBuilder(this.player, calculateSize(4, size, this.page), title,
                18);

        final ItemStack backItem = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(STRINGS[18])
                .setLore(new String[]{STRINGS[1]}).addLoreLine("")
                .addLoreLine(STRINGS[0]).build();
        new SkullProfile(STRINGS[25]).applyTo(backItem);
        builder.setSlot(0, backItem);
        builder.setSlot(8, new ItemBuilder(XMaterial.PAPER).setDisplayName(STRINGS[16]).setLore(new String[]{STRINGS[23]})
                .addLoreLine(STRINGS[24]).addLoreLine(STRINGS[20]));

        final ItemBuilder next = new ItemBuilder(XMaterial.ARROW);
        next.setDisplayName(STRINGS[2]);
        next.addLoreLine("");
        next.addWrappedLore(STRINGS[14], 30, STRINGS[5]);

        final ItemBuilder previous = new ItemBuilder(XMaterial.ARROW);
        previous.setDisplayName(STRINGS[26]);
        previous.addLoreLine("");
        previous.addWrappedLore(STRINGS[14], 30, STRINGS[11]);

        if (this.page != 1)
            builder.setSlot(9, previous);

        if (remaining > 30)
            builder.setSlot(18, next);

        // 30 crates per page, five per row, skipping the rightmost columns
        int index = 2;
        int start = (this.page - 1) * 30;
        int i = 0;

        for (final String name : crates) {
            if (index % 9 == 7)
                index += 4;

            if (index > 54)
                break;

            if (i < start) {
                i++;
                continue;
            }

            builder.setSlot(index, new ItemBuilder(XMaterial.CHEST)
                    .setDisplayName(STRINGS[19] + name));

            index++;
        }

        this.inventory = builder;
        getInventory().open();
        open();
    }

    @Override
    public void onClick(final int slot) {
        if (slot == 0) {
            goBack();
            return;
        }

        if (slot == 8) {
            new InputMenu(getCrate(), getPlayer(), STRINGS[13], STRINGS[6], STRINGS[3],
                    String.class, this, true);
            return;

        } else if (slot == 9 && getInventory().getBukkitInventory().getItem(slot) != null) {
            new CratesMenu(getCrate(), getPlayer(), getParent(), this.page - 1).refresh();
        } else if (slot == 18 && getInventory().getBukkitInventory().getItem(slot) != null)
            new CratesMenu(getCrate(), getPlayer(), getParent(), this.page + 1).refresh();
        else if (getInventory().getBukkitInventory().getItem(slot) != null
                && XMaterial.CHEST.isSimilar(getInventory().getBukkitInventory().getItem(slot))) {
            final String name = Common.stripColors(
                    getInventory().getBukkitInventory().getItem(slot).getItemMeta().getDisplayName());
            new CratesEditMenu(getCrate(), getPlayer(), this, MonthlyCrate.getCratesHandler().getCrate(name))
                    .refresh();
        }
    }

    @Override
    public boolean checkInput(final String label, final String input) {

        if (!label.equalsIgnoreCase(STRINGS[13]))
            return false;

        if (MonthlyCrate.crateExists(input)) {
            Common.sendPlayerMessage(getPlayer(), STRINGS[28]);
            return false;
        }

        if (!input.contains(" ")) {
            final FileHandler h = new FileHandler(this.crate, input + STRINGS[21], STRINGS[17],
                    true, true, true);
            h.create();
            final SimpleConfig cc = new SimpleConfig(STRINGS[12] + h.getFileName(), false, false);
            final Crate c = new Crate(input, cc, getCrate(), true);
            c.setTitle(STRINGS[10]);
            c.setSize(8);

            final ItemBuilder chestItem = new ItemBuilder(XMaterial.ENDER_CHEST);
            chestItem.setDisplayName(input);
            final NBTItem nbti = new NBTItem(chestItem.build());
            nbti.setString(STRINGS[7], STRINGS[8]);

            nbti.setString(STRINGS[9], input);

            chestItem.setItemStack(nbti.getItem());
            c.setItem(chestItem);
            c.saveCrate();
            Common.sendPlayerMessage(getPlayer(), STRINGS[22] + input);
            MonthlyCrate.getCratesHandler().addCrate(c);
            this.crate.saveCrates();
            if ((this
                    .player instanceof Player) && getCrate().getMessages().get(STRINGS[27]) != null
                    && !((String) getCrate().getMessages().get(STRINGS[27])).equals("")) {
                Common.sendPlayerMessage(this.player,
                        (String) getCrate().getMessages().get(STRINGS[27]));
            }
        } else
            Common.sendPlayerMessage(getPlayer(), STRINGS[15]);

        new CratesMenu(getCrate(), getPlayer(), getParent()).refresh();

        return false;
    }

    private static char[] toChars(final String value) {
        final char[] chars = value.toCharArray();

        if (chars.length < 2)
            chars[0] ^= 0x27;

        return chars;
    }

    private static String decode(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            final int mask;

            switch (i % 7) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 23;
                    break;
                case 2:
                    mask = 83;
                    break;
                case 3:
                    mask = 87;
                    break;
                case 4:
                    mask = 91;
                    break;
                case 5:
                    mask = 119;
                    break;
                default:
                    mask = 39;
                    break;
            }

            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }

}
