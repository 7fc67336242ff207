package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ListSelector extends Menu {
    int page;
    String listTitle;
    XMaterial material;
    List items;
    List<ItemBuilder> itemBuilders = null;
    List<String> loreLines = null;
    boolean clickable = true;

    public ListSelector(MonthlyCrate plugin, Player p, Menu parent, String title, List items, XMaterial material, int page, List<String> loreLines, boolean clickable) {
        super(plugin, p, parent, stringTable[3] + title + stringTable[7] + page);
        this.listTitle = title;
        this.items = items;
        this.page = page;
        this.material = material;
        this.loreLines = loreLines;
        this.clickable = clickable;
    }

    public ListSelector(MonthlyCrate plugin, Player p, Menu parent, String title, List items, XMaterial material, int page, List<String> loreLines) {
        this(plugin, p, parent, title, items, material, page, loreLines, true);
    }

    public ListSelector(MonthlyCrate plugin, Player p, Menu parent, String title, List items, XMaterial material, int page, List<String> loreLines, List<ItemBuilder> itemBuilders) {
        this(plugin, p, parent, title, items, material, page, loreLines);
        this.itemBuilders = itemBuilders;
    }

    @Override
    public void render() {
        int size;
        if (items.size() - (page-1) * 28 > 28)
            size = 28;
        else
            size = items.size() - (page-1) * 28;
        size = 9 + calculateSize(2, size, 1);
        setTitle(stringTable[3] + listTitle + stringTable[7] + page);
        InventoryBuilder inv = createPagedInventory(size, 18);
        ItemStack head = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(stringTable[8]).setLore(new String[]{stringTable[4]}).addLoreLine("").addLoreLine(stringTable[1]).build();
        new SkullProfile(stringTable[0]).applyTo(head);
        inv.setSlot(0,head);
        int counter = 10;
        int startIndex = (page - 1) * 28;
        int index = 0;
        int j=0;
        for(Object s : items) {
            if (index < startIndex) {
                index++;
                continue;
            } else if ( !( j < 28) ) {
                break;
            }
            if (counter % 9 == 8)
                counter+=2;

            ItemBuilder b = null;
            if ( itemBuilders == null ) {
                b = new ItemBuilder(material).setDisplayName(stringTable[2]+ s);
                if (loreLines != null)
                    b.addWrappedLore(stringTable[6], 30, loreLines.get(startIndex + j));
                b.addLoreLine("");
                b.addLoreLine(stringTable[9]);
            }
            else {
                b = new ItemBuilder(itemBuilders.get(startIndex + j).getItemStack());
                b.setDisplayName(b.getDisplayName()+s);
            }
            inv.setSlot(counter, b);
            j++;
            counter++;
        }
        if (page != 1) inv.setSlot(2, new ItemBuilder(XMaterial.ARROW).setDisplayName(stringTable[10]));
        int totalpages = (items.size() / 28) + ((items.size() % 28)==0 ? 0 : 1);

        if (totalpages != page && items.size() != 0)
            inv.setSlot(6, new ItemBuilder(XMaterial.ARROW).setDisplayName(stringTable[5]));
        inv.open();
        open();
    }

    @Override
    public boolean checkInput(String title, String input) { return true; }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            goBack();
            return;
        }
        else if (slot == 2 && getInventory().getBukkitInventory().getItem(slot).getType() == Material.ARROW) {
            page--;
            refresh();
            return;
        }
        else if (slot == 6 && getInventory().getBukkitInventory().getItem(slot).getType() == Material.ARROW) {
            page++;
            refresh();
            return;
        }
        ItemStack is = getInventory().getBukkitInventory().getItem(slot);
        if (is != null) {
            int row = slot/9;
            int column = slot%9;
            int index = (page - 1) * 28 + (row-1) * 7 + (column - 1);

            parent.checkInput(listTitle, items.get(index).toString());
            if (clickable)
                parent.onClick(25);
        }
    }

    private static final String[] stringTable;

    // Decodes the obfuscated string table in chunks.
    static {
        String[] table = new String[11];
        int count = 0;
        String data = "V\u0007?WrR+\u0003\u001a--Di:zH\u0010\u001eb^\u0010\u0003\u0012:.Bztz\u0010#\u001eJI\n\u00057\u0018\u000f\u0018n\u000brH9\u001e\u0011:\u0019k\u0016E\u0003p@/P\u0007@\u0013I]v_'F-@P-b\u000b\u0017\n~:\u000f\u0000,\u0019\u0002`XrP\u0013 \u0011gN$\u00073\u000f&QG\u0017zM,Uys\u001ag\u0015@=\u007fX/i*;\u000fr^\u0011Y'\u001f-ED\u0004}\u0017; rf\rt;@=EGs}98Rr]\u0012\u000102\"\u0018P\u0007e\u0013;\u001dy>\u000ew4\u001f)\u007fC:z\u0010D^N[~\u000e\u001a\u0015I'\u0002\\\u007f1]\rU\u0013G*7[\u001bU\u000bIy7\u0013\u0013\u0010\u0009]\u0002\u0015\u0018\u0002\u0015F\u0012\u0015I6\u000bAi(\u0013\n\u001aGOecQ\u001f\u0016\u000c\u000b\u0015\u001b;\u0002P~cC\u001f\u0012\u0002\u0002\u0015I\u0002\u0013]\u0006\u0015\u001d7\u0006Ka";
        int length = "V\u0007?WrR+\u0003\u001a--Di:zH\u0010\u001eb^\u0010\u0003\u0012:.Bztz\u0010#\u001eJI\n\u00057\u0018\u000f\u0018n\u000brH9\u001e\u0011:\u0019k\u0016E\u0003p@/P\u0007@\u0013I]v_'F-@P-b\u000b\u0017\n~:\u000f\u0000,\u0019\u0002`XrP\u0013 \u0011gN$\u00073\u000f&QG\u0017zM,Uys\u001ag\u0015@=\u007fX/i*;\u000fr^\u0011Y'\u001f-ED\u0004}\u0017; rf\rt;@=EGs}98Rr]\u0012\u000102\"\u0018P\u0007e\u0013;\u001dy>\u000ew4\u001f)\u007fC:z\u0010D^N[~\u000e\u001a\u0015I'\u0002\\\u007f1]\rU\u0013G*7[\u001bU\u000bIy7\u0013\u0013\u0010\u0009]\u0002\u0015\u0018\u0002\u0015F\u0012\u0015I6\u000bAi(\u0013\n\u001aGOecQ\u001f\u0016\u000c\u000b\u0015\u001b;\u0002P~cC\u001f\u0012\u0002\u0002\u0015I\u0002\u0013]\u0006\u0015\u001d7\u0006Ka"
                .length();
        char chunkLength = '\u00b0';
        int pos = -1;
        outer: while (true) {
            int key = 28;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                String decoded = decode(key, prepare(chunk));
                switch (state) {
                    case 0:
                        table[count++] = decoded;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        stringTable = table;
                        break outer;
                    default:
                        table[count++] = decoded;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "`nC~4\u001c]fce`8_B)+cz2\u0010E#+if\u000f`nP`8\u0009_)~s2-\u001eQ#";
                        length = "`nC~4\u001c]fce`8_B)+cz2\u0010E#+if\u000f`nP`8\u0009_)~s2-\u001eQ#".length();
                        chunkLength = '\u0019';
                        pos = -1;
                        break;
                }
                key = 105;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }

    private static char[] prepare(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5f;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 98;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 123;
                    break;
                case 4:
                    mask = 52;
                    break;
                case 5:
                    mask = 22;
                    break;
                default:
                    mask = 95;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
