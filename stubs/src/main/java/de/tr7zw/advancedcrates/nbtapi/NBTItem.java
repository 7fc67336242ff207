/* Stand-in for the relocated item-NBT library (stubs/): an item's tags, kept on the stand-in item meta. */
package de.tr7zw.advancedcrates.nbtapi;

import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftMetaItem;
import org.bukkit.inventory.ItemStack;

public class NBTItem {
    private final ItemStack item;
    private final CraftMetaItem meta;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
        this.meta = (CraftMetaItem) this.item.getItemMeta();
    }

    private void put(String key, Object value) {
        meta.tags.put(key, value);
        item.setItemMeta(meta);
    }

    public void setString(String key, String value) { put(key, value); }
    public void setDouble(String key, Double value) { put(key, value); }
    public void setLong(String key, Long value) { put(key, value); }
    public boolean hasKey(String key) { return meta.tags.containsKey(key); }

    public Double getDouble(String key) {
        Object v = meta.tags.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    public String getString(String key) {
        Object v = meta.tags.get(key);
        // Any stored value reads back as text, while real NBT gives an empty string for a
        // non-string tag.
        return v == null ? "" : String.valueOf(v);
    }

    public ItemStack getItem() {
        return item.clone();
    }
}
