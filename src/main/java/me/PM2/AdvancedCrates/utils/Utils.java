package me.PM2.AdvancedCrates.utils;

import java.util.HashMap;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Utils {
    private static String[] flags = new String[0];

    public static String[] getFlags() {
        return flags;
    }

    private static String[] flowGuard = new String[0];

    public static String[] getFlowGuard() {
        return flowGuard;
    }

    public static void setFlowGuard(String[] value) {
        flowGuard = value;
    }

    /** Whether built stands are silent. */
    public static boolean isFlowGuardSet() {
        return flowGuard != null;
    }

    /** Whether the server is older than 1.13. */
    public static boolean isLegacyVersion() {
        return VersionUtils.Version.v1_12.isServerOlderOrEqual();
    }

    /** How many keys of any crate the inventory holds. */
    public static int countKeys(org.bukkit.inventory.Inventory inventory) {
        int keys = 0;
        for (ItemStack item : inventory.getContents()) {
            if (item != null && me.PM2.AdvancedCrates.MonthlyCrate.getCratesHandler().getLoadedCrates().stream().anyMatch(c -> item.isSimilar(c.getKey().getItem()))) keys += item.getAmount();
        }
        return keys;
    }

    /** Chat input as a value: colours stripped, spaces trimmed. */
    public static String normalize(String input) {
        return ChatColor.stripColor(input).trim();
    }

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    /** The item's display name, or its material's name in words. */
    public static String getItemName(ItemStack item) {
        if (item.getItemMeta() != null && item.getItemMeta().hasDisplayName()) return item.getItemMeta().getDisplayName();
        String words = item.getType().name().toLowerCase().replace('_', ' ');
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /** An id for the item among the crate's rewards: its material in lower case, numbered when that id is taken. */
    public static String getItemName(ItemStack item, me.PM2.AdvancedCrates.cratesHandler.Crate crate) {
        String base = item.getType().name().toLowerCase();
        String id = base;
        for (int n = 2; crate.getConfig().contains("rewards." + id); n++) id = base + "-" + n;
        return id;
    }

    /**
     * Puts the item in the player's inventory, or drops what does not fit at the player's feet. Other plug-ins hear
     * of it first through {@link PreCrateDropEvent} and may cancel it.
     *
     * @return false when the event was cancelled and nothing was given
     */
    public static boolean giveItem(Player player, ItemStack item) {
        boolean fits = player.getInventory().firstEmpty() >= 0;
        PreCrateDropEvent event = new PreCrateDropEvent(player, item, fits);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        HashMap<Integer, ItemStack> left = player.getInventory().addItem(item);
        if (!Boolean.FALSE.equals(MonthlyCrate.settings.get("drop-full-inventory")))
            left.values().forEach(rest -> player.getWorld().dropItem(player.getLocation(), rest));
        return true;
    }

    /** Whether a stand shows the item on its head: blocks and heads. */
    public static boolean isBlock(Material type) {
        return type.isBlock() || type.name().endsWith("_HEAD") || type.name().endsWith("_SKULL");
    }

    /** Whether a stand holds the item as a tool: swords, axes, pickaxes, shovels, hoes, bows. */
    public static boolean isTool(Material type) {
        String n = type.name();
        return n.endsWith("_SWORD") || n.endsWith("_AXE") || n.endsWith("_PICKAXE") || n.endsWith("_SHOVEL") || n.endsWith("_HOE")
                || n.equals("BOW") || n.equals("SHEARS");
    }

    /** The first display slot (the head) takes blocks. */
    public static boolean usesFirstSlot(Material type) {
        return isBlock(type);
    }

    /** The second display slot (the hand, upright) takes tools. */
    public static boolean usesSecondSlot(Material type) {
        return isTool(type);
    }

    public static boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isLong(String s) {
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isDouble(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isBoolean(String s) {
        return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
    }
}
