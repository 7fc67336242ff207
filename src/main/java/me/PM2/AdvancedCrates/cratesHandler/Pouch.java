package me.PM2.AdvancedCrates.cratesHandler;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;

import org.bukkit.inventory.ItemStack;

/**
 * A pouch, read from its file in the pouches folder: an item that a player opens from the hand into its reward items
 * and its commands, which run with a random amount between {@code min} and {@code max}.
 */
public class Pouch {
    /** The NBT key that marks a pouch item; its value is the pouch's name. */
    public static final String NBT_KEY = "MonthlyCratePouch";
    private final String name;
    private final ItemStack item;
    private final List<ItemStack> rewards = new ArrayList<>();
    private final List<String> commands;
    private final double minAmount;
    private final double maxAmount;
    private final boolean decimals;
    private final boolean special;

    public Pouch(String name, SimpleConfig config) {
        this.name = name;
        SaveableItemBuilder builder = new SaveableItemBuilder(XMaterial.PAPER);
        builder.load(config, "item");
        NBTItem tagged = new NBTItem(builder.build());
        tagged.setString(NBT_KEY, name);
        this.item = tagged.getItem();
        if (config.isConfigurationSection("rewards")) {
            for (String id : config.getConfigurationSection("rewards").getKeys(false)) {
                SaveableItemBuilder reward = new SaveableItemBuilder(XMaterial.STONE);
                if (reward.load(config, "rewards." + id)) rewards.add(reward.build());
            }
        }
        this.commands = config.getStringList("commands");
        this.minAmount = config.getDouble("min", 0);
        this.maxAmount = config.getDouble("max", minAmount);
        this.decimals = config.getBoolean("decimal", false);
        this.special = config.getBoolean("special", false);
    }

    public String getName() {
        return name;
    }

    /** The pouch item, tagged so that using it opens this pouch. */
    public ItemStack getItem() {
        return item.clone();
    }

    /** The items the pouch holds, each given when it is opened. */
    public List<ItemStack> getRewards() {
        return rewards;
    }

    /** The console commands run when it is opened; {@code %player%} and {@code %amount%} are filled in. */
    public List<String> getCommands() {
        return commands;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    /** Whether the amount keeps two decimals rather than being whole. */
    public boolean useDecimals() {
        return decimals;
    }

    /** A special pouch opens higher up and names its rewards in gold. */
    public boolean isSpecial() {
        return special;
    }
}
