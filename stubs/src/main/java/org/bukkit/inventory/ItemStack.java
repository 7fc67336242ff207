/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.inventory;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private CraftMetaItem meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }
    public boolean hasItemMeta() { return meta != null && !meta.isEmpty(); }

    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta == null ? CraftMetaItem.forType(type) : meta.clone();
    }

    /**
     * This always returns true here, while Bukkit returns false for meta that does not apply to
     * the type.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : ((CraftMetaItem) itemMeta).clone();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Collections.emptyMap() : meta.getEnchants();
    }

    public int getEnchantmentLevel(Enchantment e) {
        return getEnchantments().getOrDefault(e, 0);
    }

    public boolean containsEnchantment(Enchantment e) {
        return getEnchantments().containsKey(e);
    }

    public void addUnsafeEnchantment(Enchantment e, int level) {
        if (meta == null) meta = CraftMetaItem.forType(type);
        meta.addEnchant(e, level, true);
    }

    /**
     * This adds without checks, unlike Bukkit, which throws IllegalArgumentException for an
     * inapplicable enchantment or an out-of-range level.
     */
    public void addEnchantment(Enchantment e, int level) {
        addUnsafeEnchantment(e, level);
    }

    /**
     * This gives 1 when removeEnchant reports true, while Bukkit gives the removed level, so 3 for
     * a level-3 enchantment.
     */
    public int removeEnchantment(Enchantment e) {
        return meta == null ? 0 : meta.removeEnchant(e) ? 1 : 0;
    }

    public boolean isSimilar(ItemStack o) {
        return o != null && o.type == type && o.durability == durability
                && Objects.equals(hasItemMeta() ? meta : null, o.hasItemMeta() ? o.meta : null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && ((ItemStack) o).amount == amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null);
    }

    @Override
    public ItemStack clone() {
        ItemStack c = new ItemStack(type, amount, durability);
        c.meta = meta == null ? null : meta.clone();
        return c;
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
