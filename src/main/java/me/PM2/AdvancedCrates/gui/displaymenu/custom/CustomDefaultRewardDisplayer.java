package me.PM2.AdvancedCrates.gui.displaymenu.custom;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.displaymenu.RewardDisplayer;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CustomDefaultRewardDisplayer extends RewardDisplayer {
    public static final String pagesConfigKey;
    private final HashMap<Integer, DisplayPage> pages;
    private final HashMap<String, SaveableItemBuilder> itemBuilders;
    private String nextKey;
    private String previousKey;
    private String fillerKey;
    private static final String[] strings;

    static {
        // Decodes the string table
        final String[] decoded = new String[17];
        int count = 0;
        String data = "wNAoR<[>SKo[\u000f5Bbm[+K|RA?N<Ev\u000b5B|zF)\u0002cFUz\u0004}BJk\u000ewNAoR<[>NFzS.\u000c\u0006uN^s[/\u000ewNAoR<[>NFzS.\u000c\u001bwNAoR<[>ISiW:CgN]q\u0010-PvQ[pK.\u0004\"\u0017\u0002/\u000ePraKq\u0010}Wbt^k\u0011v\u000ewNAoR<[>NFzS.\u000c\u00065\u0010\u001f?\u0018;";
        int dataLength = "wNAoR<[>SKo[\u000f5Bbm[+K|RA?N<Ev\u000b5B|zF)\u0002cFUz\u0004}BJk\u000ewNAoR<[>NFzS.\u000c\u0006uN^s[/\u000ewNAoR<[>NFzS.\u000c\u001bwNAoR<[>ISiW:CgN]q\u0010-PvQ[pK.\u0004\"\u0017\u0002/\u000ePraKq\u0010}Wbt^k\u0011v\u000ewNAoR<[>NFzS.\u000c\u00065\u0010\u001f?\u0018;".length();
        char chunkLength = '\u000c';
        int position = -1;
    outer:
        while (true) {
            int key = 102;
            ++position;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                decoded[count++] = decrypt(key, toXoredChars(chunk));
                if (stage == 0) {
                    if ((position += chunkLength) < dataLength) {
                        chunkLength = data.charAt(position);
                    }
                    else {
                        break outer;
                    }
                }
                else {
                    if ((position += chunkLength) < dataLength) {
                        chunkLength = data.charAt(position);
                        continue outer;
                    }
                    data = "9,:\u0010%_8];9\u00061A(]9=\u00165@l\u0010(8\u0014\u0017\u0019 /\u0001<R5P'=\u00079T-\u0009 3\u001f~])\u0005=\r\u0019 /\u0001<R5P (\u0014=@\u0012\u0019 /\u0001<R5P'=\u00079T-\u0009 3\u001f\u0008\r;9\u00079\\9\u000e";
                    dataLength = "9,:\u0010%_8];9\u00061A(]9=\u00165@l\u0010(8\u0014\u0017\u0019 /\u0001<R5P'=\u00079T-\u0009 3\u001f~])\u0005=\r\u0019 /\u0001<R5P (\u0014=@\u0012\u0019 /\u0001<R5P'=\u00079T-\u0009 3\u001f\u0008\r;9\u00079\\9\u000e".length();
                    chunkLength = '\u0019';
                    position = -1;
                }
                key = 8;
                ++position;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
        pagesConfigKey = strings[14];
    }
    
    public CustomDefaultRewardDisplayer(final Crate crate) {
        super(crate);
        this.pages = new HashMap<Integer, DisplayPage>();
        this.itemBuilders = new HashMap<String, SaveableItemBuilder>();
    }
    
    @Override
    public void open(final Player player) {
        this.buildInventory(player);
        PlayerData.getOrCreate(this.getCrate().getPlugin(), player.getUniqueId()).setActive(true);
    }
    
    @Override
    public InventoryBuilder buildInventory(final Player player) {
        final String flow = CustomRewardDisplayer.flowToken();
        return (flow == null && !this.pages.containsKey(1)) ? null : this.pages.get(1).buildInventory(player);
    }
    
    @Override
    public void loadRewards() {
        final String flow = CustomRewardDisplayer.flowToken();
        this.loadConfig();
        final Reward[] rewards = this.getCrate().getRewards().toArray(new Reward[0]);
        final SimpleConfig config = this.getCrate().getConfig();
        final boolean hasMode = config.contains(CustomDefaultRewardDisplayer.strings[0]);
        int i;
        if (flow != null) {
            i = hasMode ? 1 : 0;
        }
        else {
            // The navigation section is read when the mode matches or when the section exists
            if ((hasMode && config.getString(CustomDefaultRewardDisplayer.strings[0]).equalsIgnoreCase(CustomDefaultRewardDisplayer.strings[9]))
                    || config.isConfigurationSection(CustomDefaultRewardDisplayer.strings[15])) {
                final ConfigurationSection configurationSection = config.getConfigurationSection(CustomDefaultRewardDisplayer.strings[15]);
                if (configurationSection == null) {
                    this.setNextKey(this.nextFreeId());
                    this.itemBuilders.put(this.nextKey, new SaveableItemBuilder(new ItemBuilder(XMaterial.ARROW).setDisplayName(CustomDefaultRewardDisplayer.strings[2]).build()));
                    config.set(CustomDefaultRewardDisplayer.strings[13], this.nextKey);
                    this.itemBuilders.get(this.nextKey).save(config, CustomDefaultRewardDisplayer.strings[6] + this.getNextKey(), true);
                    this.setPreviousKey(this.nextFreeId());
                    this.itemBuilders.put(this.getPreviousKey(), new SaveableItemBuilder(new ItemBuilder(XMaterial.ARROW).setDisplayName(CustomDefaultRewardDisplayer.strings[1]).build()));
                    config.set(CustomDefaultRewardDisplayer.strings[7], this.getPreviousKey());
                    this.itemBuilders.get(this.previousKey).save(config, CustomDefaultRewardDisplayer.strings[6] + this.getPreviousKey(), true);
                }
                else {
                    final SaveableItemBuilder saveableItemBuilder = new SaveableItemBuilder(new ItemBuilder(XMaterial.ARROW).setDisplayName(CustomDefaultRewardDisplayer.strings[2]).build());
                    if (configurationSection.contains(CustomDefaultRewardDisplayer.strings[3])) {
                        this.nextKey = configurationSection.getString(CustomDefaultRewardDisplayer.strings[3]);
                        saveableItemBuilder.load(config, CustomDefaultRewardDisplayer.strings[10] + this.nextKey);
                        this.itemBuilders.put(this.nextKey, saveableItemBuilder);
                    }
                    else {
                        final String nextFreeId = this.nextFreeId();
                        this.nextKey = nextFreeId;
                        this.itemBuilders.put(nextFreeId, new SaveableItemBuilder(new ItemBuilder(XMaterial.ARROW).setDisplayName(CustomDefaultRewardDisplayer.strings[2]).build()));
                        configurationSection.set(CustomDefaultRewardDisplayer.strings[3], nextFreeId);
                    }
                    if (configurationSection.contains(CustomDefaultRewardDisplayer.strings[16])) {
                        this.previousKey = configurationSection.getString(CustomDefaultRewardDisplayer.strings[16]);
                        this.itemBuilders.put(this.previousKey, new SaveableItemBuilder(new ItemBuilder(XMaterial.ARROW).setDisplayName(CustomDefaultRewardDisplayer.strings[1]).build()));
                        this.itemBuilders.get(this.previousKey).load(config, CustomDefaultRewardDisplayer.strings[4] + this.previousKey);
                    }
                    else {
                        final String nextFreeId2 = this.nextFreeId();
                        this.previousKey = nextFreeId2;
                        this.itemBuilders.put(nextFreeId2, new SaveableItemBuilder(new ItemBuilder(XMaterial.ARROW).setDisplayName(CustomDefaultRewardDisplayer.strings[1]).build()));
                        configurationSection.set(CustomDefaultRewardDisplayer.strings[16], nextFreeId2);
                    }
                    if (configurationSection.contains(CustomDefaultRewardDisplayer.strings[5])) {
                        this.fillerKey = configurationSection.getString(CustomDefaultRewardDisplayer.strings[5]);
                    }
                }
            }
            i = 1;
        }
        // Pages hold 45 rewards each; the row below the rewards holds the navigation buttons
        while (i < rewards.length / 45 + 2) {
            final int pageNumber = i;
            final DisplayPage displayPage = new DisplayPage(this, pageNumber);
            final Reward[][] pageRewards = new Reward[6][9];
            final SaveableItemBuilder[][] items = new SaveableItemBuilder[6][9];
            int rows = (rewards.length - (i - 1) * 45) / 9;
            final int remainder = (rewards.length - (i - 1) * 45) % 9;
            if (flow != null) {
                // With a flow token set, this page is stored over and over without end
                if (remainder >= rows) {
                    displayPage.setRewards(pageRewards);
                    displayPage.setItems(items);
                }
                while (true) {
                    this.pages.put(pageNumber, displayPage);
                    ++i;
                    displayPage.setNavigation(null, rows, 8, this.previousKey, rows, 0);
                }
            }
            if (remainder > 0) {
                ++rows;
            }
            if (rows > 5) {
                rows = 5;
            }
            displayPage.setRows(rows + 1);
            for (int row = 0; row < rows; ++row) {
                for (int column = 0; column < 9; ++column) {
                    final int index = (i - 1) * 45 + column + row * 9;
                    if (rewards.length <= index) {
                        break;
                    }
                    pageRewards[row][column] = rewards[index];
                    items[row][column] = rewards[index].getSaveableBuilder();
                }
            }
            displayPage.setRewards(pageRewards);
            displayPage.setItems(items);
            final boolean hasNextPage = (rewards.length + 0.0) / 45.0 > i;
            if (hasNextPage && i > 1) {
                items[rows][8] = this.itemBuilders.get(this.nextKey);
                items[rows][0] = this.itemBuilders.get(this.previousKey);
                displayPage.setNavigation(this.nextKey, rows, 8, this.previousKey, rows, 0);
            }
            else if (hasNextPage) {
                items[rows][8] = this.itemBuilders.get(this.nextKey);
                displayPage.setNavigation(this.nextKey, rows, 8, null, rows, 0);
            }
            else if (i > 1) {
                items[rows][0] = this.itemBuilders.get(this.previousKey);
                displayPage.setNavigation(null, rows, 8, this.previousKey, rows, 0);
            }
            this.pages.put(pageNumber, displayPage);
            ++i;
        }
        if (MonthlyCrate.getInstance() != null) {
            CustomRewardDisplayer.debug(CustomDefaultRewardDisplayer.strings[12]);
        }
    }
    
    public void saveLayout() {
        final String flow = CustomRewardDisplayer.flowToken();
        final Iterator<DisplayPage> iterator = this.getPages().values().iterator();
        while (iterator.hasNext()) {
            iterator.next().save();
            if (flow != null) {
                break;
            }
        }
        final SimpleConfig config = this.getCrate().getConfig();
        config.set(CustomDefaultRewardDisplayer.strings[14], null);
        for (final String key : this.getItemBuilders().keySet()) {
            this.getItemBuilders().get(key).save(config, CustomDefaultRewardDisplayer.strings[6] + key, true);
            if (flow != null) {
                break;
            }
        }
    }
    
    public String nextFreeId() {
        final String flow = CustomRewardDisplayer.flowToken();
        for (int i = 0; i < 1000; ++i) {
            if (!this.getItemBuilders().containsKey("" + i + "")) {
                return "" + i + "";
            }
            if (flow != null) {
                break;
            }
        }
        return CustomDefaultRewardDisplayer.strings[8];
    }
    
    public List<String> getRewardLines() {
        final String flow = CustomRewardDisplayer.flowToken();
        final ArrayList<String> list = new ArrayList<String>();
        for (final SaveableItemBuilder saveableItemBuilder : this.getItemBuilders().values()) {
            if (flow != null) {
                break;
            }
            list.add(CustomDefaultRewardDisplayer.strings[11] + saveableItemBuilder.getDescription());
        }
        return list;
    }
    
    public Map<String, SaveableItemBuilder> getItemBuilders() {
        return this.itemBuilders;
    }
    
    public String getNextKey() {
        return this.nextKey;
    }
    
    public void setNextKey(final String nextKey) {
        this.nextKey = nextKey;
    }
    
    public String getPreviousKey() {
        return this.previousKey;
    }
    
    public void setPreviousKey(final String previousKey) {
        this.previousKey = previousKey;
    }
    
    public String getFillerKey() {
        return this.fillerKey;
    }
    
    public void setFillerKey(final String fillerKey) {
        this.fillerKey = fillerKey;
    }
    
    public Map<Integer, DisplayPage> getPages() {
        return this.pages;
    }
    
    private static char[] toXoredChars(final String s) {
        final char[] array = s.toCharArray();
        if (array.length < 2) {
            array[0] ^= 0x44;
        }
        return array;
    }
    
    private static String decrypt(final int key, final char[] array) {
        for (int index = 0; index < array.length; ++index) {
            final int mask;
            switch (index % 7) {
                case 0: {
                    mask = 117;
                    break;
                }
                case 1: {
                    mask = 65;
                    break;
                }
                case 2: {
                    mask = 84;
                    break;
                }
                case 3: {
                    mask = 121;
                    break;
                }
                case 4: {
                    mask = 88;
                    break;
                }
                case 5: {
                    mask = 59;
                    break;
                }
                default: {
                    mask = 68;
                    break;
                }
            }
            array[index] = (char)(array[index] ^ (key ^ mask));
        }
        return new String(array).intern();
    }
}
