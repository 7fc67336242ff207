package me.PM2.AdvancedCrates.rewards;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One reward of a crate, read from its section of the crate file: the item, the chance, the commands run for the
 * winner and the random amount range ({@code min}/{@code max}, whole or decimal).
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
    private final boolean giveItem;
    private double minValue;
    private double maxValue;
    private boolean decimal;

    /**
     * A path with no section yet makes a new reward: a stone until its item is set.
     *
     * @throws IllegalArgumentException when the section holds no item of a known material
     */
    public Reward(MonthlyCrate plugin, SimpleConfig config, String path) {
        this.plugin = plugin;
        this.config = config;
        this.path = path;
        this.label = path.substring(path.lastIndexOf('.') + 1);
        this.builder = new SaveableItemBuilder(new ItemStack(org.bukkit.Material.STONE));
        if (!builder.load(config, path + ".item") && config.contains(path)) throw new IllegalArgumentException("no item of a known material");
        this.name = config.getString(path + ".name");
        this.chance = config.getDouble(path + ".chance", ((Number) MonthlyCrate.settings.getOrDefault("default-chance", 1.0)).doubleValue());
        this.commands = config.getStringList(path + ".commands");
        this.minValue = config.getDouble(path + ".min", 1);
        this.maxValue = config.getDouble(path + ".max", minValue);
        this.decimal = config.getBoolean(path + ".decimal", false);
        this.giveItem = config.getBoolean(path + ".give-item", commands.isEmpty());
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

    public void setChance(double chance) {
        this.chance = chance;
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

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public boolean isDecimal() {
        return decimal;
    }

    /**
     * Gives the reward to the player: the item (unless the reward only runs commands), with {@code %amount%} in its
     * name, then its commands, run by the console with {@code %player%} and {@code %amount%} filled in.
     */
    public void giveReward(Player player, Crate crate, double amount) {
        giveReward(player, crate, amount, true);
    }

    /** As above; without {@code runCommands} the caller runs the reward's commands itself. */
    public void giveReward(Player player, Crate crate, double amount, boolean runCommands) {
        if (amount <= 0 && maxValue > 0) amount = rollAmount();
        String shown = decimal ? Double.toString(amount) : Long.toString((long) amount);
        if (giveItem) {
            ItemStack item = getDisplayItem();
            ItemMeta meta = item.getItemMeta();
            if (meta.hasDisplayName()) meta.setDisplayName(meta.getDisplayName().replace("%amount%", shown));
            item.setItemMeta(meta);
            if (!Utils.giveItem(player, item)) return;
        }
        if (runCommands) for (String command : commands)
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll("%player%|\\{player\\}|%(?:name|user)%", player.getName())
                    .replaceAll("%amount%|\\{amount\\}|%(?:number|random)%", shown));
        String won = (name != null ? name : Utils.getItemName(getDisplayItem())).replace("%amount%", shown);
        String broadcast = plugin.getMessages().get("reward-broadcast");
        if (Boolean.TRUE.equals(MonthlyCrate.settings.get("broadcast-rewards")) && broadcast != null)
            Bukkit.broadcastMessage(Utils.color(broadcast.replace("%player%", player.getName()).replace("%crate%", crate.getDisplayName()).replace("%reward%", won)));
        String message = plugin.getMessages().get("reward-received");
        if (message != null) Common.sendPlayerMessage(player, message.replace("%reward%", won).replace("%crate%", crate.getDisplayName()));
    }

    /** An amount drawn in the reward's range, or 0 when it has none. */
    public double rollAmount() {
        return maxValue <= 0 ? 0 : decimal ? Utils.round(ThreadLocalRandom.current().nextDouble(minValue, maxValue + 0.01), 2)
                : ThreadLocalRandom.current().nextLong((long) minValue, (long) maxValue + 1L);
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
        config.set(path + ".give-item", giveItem);
    }

    /** Takes this reward out of the crates that hold it and out of its file; with save, the file is written. */
    public void removeFromCrates(boolean save) {
        MonthlyCrate.getCratesHandler().getLoadedCrates().forEach(c -> {
            c.getRewards().remove(this);
            c.getBonusRewards().remove(this);
        });
        config.set(path, null);
        if (save) config.save();
    }

    @Override
    public int compareTo(Reward o) {
        return Double.compare(chance, o.chance);
    }
}
