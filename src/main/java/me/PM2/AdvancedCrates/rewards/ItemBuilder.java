package me.PM2.AdvancedCrates.rewards;

import com.cryptomorin.xseries.XMaterial;

import org.bukkit.inventory.ItemStack;

/** A fluent builder of one item stack. */
public class ItemBuilder {
    protected ItemStack item;

    public ItemBuilder(XMaterial material) {
        this(material.parseItem());
    }

    public ItemBuilder(ItemStack item) {
        this.item = item.clone();
    }

    public ItemStack build() {
        return item.clone();
    }
}
