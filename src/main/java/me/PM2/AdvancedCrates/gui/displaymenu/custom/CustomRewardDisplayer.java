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
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CustomRewardDisplayer extends RewardDisplayer {

    private static String current;
    /** guard read by CustomDefaultRewardDisplayer: null keeps the normal path */
    private static String flow;
    private static final String[] strings;


    // Decodes the embedded string table.
    static {
        final String[] decoded = new String[9];
        int count = 0;
        String data = "\u0015$Zqj~)\u0015+>%)u\u000cWz`ucrp\u001egv}{\u0004\u0002##5\u0008@fqqfgeV\u0006U||qja";
        int dataLength = "\u0015$Zqj~)\u0015+>%)u\u000cWz`ucrp\u001egv}{\u0004\u0002##5\u0008@fqqfgeV\u0006U||qja"
                .length();
        char partLength = '\r';
        int index = -1;
        setCurrent(null);
        outer:
        while (true) {
            int key = 4;
            index++;
            String part = data.substring(index, index + partLength);
            int stage = -1;
            while (true) {
                String value = decode(key, prepare(part));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += partLength) < dataLength) {
                            partLength = data.charAt(index);
                            break;
                        }
                        strings = decoded;
                        defaultKey = CustomRewardDisplayer.strings[6];
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += partLength) < dataLength) {
                            partLength = data.charAt(index);
                            continue outer;
                        }
                        data = "\u0006+1$2#!O+6131v\r\u0006+1$2#!O+6131\r\u0006+1$2#!O2#3;1\u0006\n'#0;0";
                        dataLength = "\u0006+1$2#!O+6131v\r\u0006+1$2#!O+6131\r\u0006+1$2#!O2#3;1\u0006\n'#0;0"
                                .length();
                        partLength = '\u000e';
                        index = -1;
                        break;
                }
                key = 85;
                index++;
                part = data.substring(index, index + partLength);
                stage = 0;
            }
        }
    }
    public static final String defaultKey;
    private final HashMap<Integer, DisplayPage> pages;
    private final HashMap<String, SaveableItemBuilder> builders;
    private String header;
    private String subtitle;
    private String footer;

    public CustomRewardDisplayer(final Crate crate) {
        super(crate);
        this.pages = new HashMap<Integer, DisplayPage>();
        this.builders = new HashMap<String, SaveableItemBuilder>();
    }

    @Override
    public void open(final Player player) {
        this.buildInventory(player);
        PlayerData.getOrCreate(this.getCrate().getPlugin(), player.getUniqueId()).setActive(true);
    }

    @Override
    public InventoryBuilder buildInventory(final Player player) {
        if (!this.pages.containsKey(1)) {
            return null;
        }
        return this.pages.get(1).buildInventory(player);
    }


    @Override
    public void loadRewards() {
        this.loadConfig();
        final SimpleConfig config = this.getCrate().getConfig();
        if (config.isConfigurationSection(CustomRewardDisplayer.strings[6])) {
            for (final String key : config.getConfigurationSection(CustomRewardDisplayer.strings[6]).getKeys(false)) {
                final SaveableItemBuilder saveableItemBuilder = new SaveableItemBuilder(XMaterial.STONE);
                if (saveableItemBuilder.load(this.getCrate().getConfig(), CustomRewardDisplayer.strings[5] + key)) {
                    this.builders.put(key, saveableItemBuilder);
                }
            }
        }
        if (config.isConfigurationSection(CustomRewardDisplayer.strings[1])) {
            final ConfigurationSection configurationSection = config.getConfigurationSection(CustomRewardDisplayer.strings[1]);
            if (configurationSection.contains(CustomRewardDisplayer.strings[8])) {
                this.header = configurationSection.getString(CustomRewardDisplayer.strings[8]);
            }
            if (configurationSection.contains(CustomRewardDisplayer.strings[3])) {
                this.subtitle = configurationSection.getString(CustomRewardDisplayer.strings[3]);
            }
            if (configurationSection.contains(CustomRewardDisplayer.strings[4])) {
                this.footer = configurationSection.getString(CustomRewardDisplayer.strings[4]);
            }
        }
        if (!config.isConfigurationSection(CustomRewardDisplayer.strings[7])) {
            return;
        }
        for (final String key : config.getConfigurationSection(CustomRewardDisplayer.strings[7]).getKeys(false)) {
            if (!Utils.isInt(key)) {
                continue;
            }
            final int number = Integer.parseInt(key);
            final DisplayPage displayPage = new DisplayPage(this, number);
            if (displayPage.load()) {
                this.pages.put(number, displayPage);
            }
        }
    }

    public void save() {
        final Iterator<DisplayPage> iterator = this.getPages().values().iterator();
        while (iterator.hasNext()) {
            iterator.next().save();
        }
        final SimpleConfig config = this.getCrate().getConfig();
        config.set(CustomRewardDisplayer.strings[6], null);
        for (final String s : this.getBuilders().keySet()) {
            this.getBuilders().get(s).save(config, CustomRewardDisplayer.strings[5] + s, true);
        }
    }

    public String nextKey() {
        int i = 0;
        while (i < 1000) {
            if (!this.getBuilders().containsKey(String.valueOf(i))) {
                return String.valueOf(i);
            }
            ++i;
        }
        return CustomRewardDisplayer.strings[2];
    }

    public List<String> describeBuilders() {
        final ArrayList<String> list = new ArrayList<String>();
        for (final SaveableItemBuilder saveableItemBuilder : this.getBuilders().values()) {
            list.add(CustomRewardDisplayer.strings[0] + saveableItemBuilder.getDisplayName());
        }
        return list;
    }

    public Map<String, SaveableItemBuilder> getBuilders() {
        return this.builders;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(final String header) {
        this.header = header;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public String getFooter() {
        return this.footer;
    }

    public void setFooter(final String footer) {
        this.footer = footer;
    }

    public Map<Integer, DisplayPage> getPages() {
        return this.pages;
    }

    public static void setCurrent(final String current) {
        CustomRewardDisplayer.current = current;
    }

    public static String getCurrent() {
        return CustomRewardDisplayer.current;
    }

    public static String flowToken() {
        return CustomRewardDisplayer.flow;
    }

    /** logs a message at debug (fine) level */
    public static void debug(final String message) {
        MonthlyCrate.getInstance().getLogger().fine(message);
    }

    private static char[] prepare(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xd;
        }
        return chars;
    }

    private static String decode(final int key, final char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 55;
                    break;
                case 1:
                    mask = 23;
                    break;
                case 2:
                    mask = 23;
                    break;
                case 3:
                    mask = 1;
                    break;
                case 4:
                    mask = 11;
                    break;
                case 5:
                    mask = 23;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
