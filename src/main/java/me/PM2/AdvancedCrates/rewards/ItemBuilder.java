package me.PM2.AdvancedCrates.rewards;

import com.cryptomorin.xseries.XMaterial;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** A fluent builder of one item stack. */
public class ItemBuilder {
    protected ItemStack item;

    public ItemBuilder(XMaterial material) {
        this(material.parseItem());
    }

    public ItemBuilder(ItemStack item) {
        this.item = item.clone();
    }

    public ItemStack getItemStack() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item.clone();
    }

    public ItemMeta getItemMeta() {
        return item.getItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        item.setItemMeta(meta);
    }

    public String getDisplayName() {
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.hasDisplayName() ? meta.getDisplayName() : item.getType().name();
    }

    /** Names the item; {@code &} colour codes are translated. */
    public ItemBuilder setName(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        item.setItemMeta(meta);
        return this;
    }

    /** The item's lore, or null when it has none. */
    public List<String> getLore() {
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.hasLore() ? meta.getLore() : null;
    }

    public ItemStack build() {
        return item.clone();
    }
}
