package me.PM2.AdvancedCrates.rewards;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;

import org.bukkit.inventory.ItemStack;

/**
 * One reward of a crate, read from its section of the crate file: the item, the chance, the commands run for the
 * winner, the random amount range ({@code min}/{@code max}, whole or decimal) and the broadcast flag.
 */
public class Reward implements Comparable<Reward> {
    private final MonthlyCrate plugin;
    private final SimpleConfig config;
    private final String path;
    private final String label;
    private final SaveableItemBuilder builder;
    private final String name;
    private double chance;
    private List<String> commands;
    private double minValue;
    private double maxValue;
    private boolean decimal;
    private boolean broadcast;

    /** @throws IllegalArgumentException when the section holds no item of a known material */
    public Reward(MonthlyCrate plugin, SimpleConfig config, String path) {
        this.plugin = plugin;
        this.config = config;
        this.path = path;
        this.label = path.substring(path.lastIndexOf('.') + 1);
        this.builder = new SaveableItemBuilder(new ItemStack(org.bukkit.Material.STONE));
        if (!builder.load(config, path + ".item")) throw new IllegalArgumentException("no item of a known material");
        this.name = config.getString(path + ".name");
        this.chance = config.getDouble(path + ".chance", 1);
        this.commands = config.getStringList(path + ".commands");
        this.minValue = config.getDouble(path + ".min", 1);
        this.maxValue = config.getDouble(path + ".max", minValue);
        this.decimal = config.getBoolean(path + ".decimal", false);
        this.broadcast = config.getBoolean(path + ".broadcast", false);
    }

    public String getLabel() {
        return label;
    }

    /** The reward's own name for messages, or null to use the item's name. */
    public String getName() {
        return name;
    }

    public SaveableItemBuilder getSaveableBuilder() {
        return builder;
    }

    public double getChance() {
        return chance;
    }

    public ItemStack getDisplayItem() {
        return builder.build();
    }

    public List<String> getCommands() {
        return commands;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public boolean isDecimal() {
        return decimal;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    /** Writes this reward back to its section (the crate saves the file). */
    public void save() {
        builder.save(config, path + ".item", false);
        config.set(path + ".name", name);
        config.set(path + ".chance", chance);
        config.set(path + ".commands", commands.isEmpty() ? null : new ArrayList<>(commands));
        config.set(path + ".min", minValue);
        config.set(path + ".max", maxValue);
        config.set(path + ".decimal", decimal);
        config.set(path + ".broadcast", broadcast);
    }

    @Override
    public int compareTo(Reward o) {
        return Double.compare(chance, o.chance);
    }
}
