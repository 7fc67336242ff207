package me.PM2.AdvancedCrates.cratesHandler;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** The key item that opens a crate. */
public class CrateKey {
    private final ItemStack item;

    public CrateKey(ItemStack item) {
        this.item = item;
    }

    public ItemStack getItem() {
        return item.clone();
    }

    /** Whether the stack is a key: the same material, name and lore (the data value is not used since 1.13). */
    public boolean matches(ItemStack stack, String name, List<String> lore, Material material, short data) {
        if (stack == null || stack.getType() != material) return false;
        ItemMeta meta = stack.getItemMeta();
        return meta != null && Objects.equals(meta.hasDisplayName() ? meta.getDisplayName() : null, name)
                && Objects.equals(meta.hasLore() ? meta.getLore() : null, lore);
    }
}
