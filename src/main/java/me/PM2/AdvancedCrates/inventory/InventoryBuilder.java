/*
 * Wraps a Bukkit inventory opened for one player, keeping the raw title separately from the
 * display name given to Bukkit. The constructor translates '&' color codes and, on servers at or
 * below 1.12, cuts the translated name to 32 characters before creating the inventory. Slot writes
 * go straight to the wrapped inventory, and open shows it to the stored player. A static flag
 * becomes true when the class loads and is exposed through the static accessors.
 */
package me.PM2.AdvancedCrates.inventory;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.VersionUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryBuilder {

    /**
     * Zero when the three-argument constructor is used, so the requested size alone then decides
     * the inventory size.
     */
    protected final int maxSize;
    private final String title;
    private Inventory inventory;
    private Player player;

    private static boolean initialized = false;

    public InventoryBuilder(Player player, int size, String name) {
        this(player, size, name, 0);
    }

    public InventoryBuilder(Player player, int size, String name, int maxSize) {
        // Stores the name before color translation and truncation, so getTitle can differ from the
        // shown title.
        this.title = name;
        this.maxSize = maxSize;
        this.player = player;
        name = ChatColor.translateAlternateColorCodes('&', name);
        if (VersionUtils.Version.v1_12.isServerOlderOrEqual()) {
            // Runs after color translation, so each translated color code counts toward the 32
            // characters.
            if (name.length() > 32) name = name.substring(0, 32);
        }
        // Size is the larger of size and maxSize, capped at 54: size 27 with maxSize 45 gives 45,
        // and size 63 gives 54.
        this.setInventory(Bukkit.createInventory(player, Math.min(54, Math.max(maxSize, size)), name));
    }

    public void clear() {
        // Empties the inventory by writing a built AIR item into every slot, up to the inventory's
        // actual size.
        for (int i = 0; i< getBukkitInventory().getSize(); i++) setSlot(i, new ItemBuilder(XMaterial.AIR));
    }

    public int getSize() {
        return getBukkitInventory().getSize();
    }

    public String getTitle() {
        return title;
    }

    public void setSlot(int slot, ItemStack stack) {
        getBukkitInventory().setItem(slot, stack);
    }

    public void setSlot(int slot, ItemBuilder stack) {
        getBukkitInventory().setItem(slot, stack.build());
    }

    public void open() {
        getPlayer().openInventory(getBukkitInventory());
    }

    public Inventory getBukkitInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public static void setInitialized(boolean initialized) {
        InventoryBuilder.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    static {
        // Runs once when the class loads, so isInitialized is true until setInitialized(false) is
        // called.
        if (!isInitialized()) setInitialized(true);
    }

    public static boolean isUninitialized() {
        return !isInitialized();
    }
}
