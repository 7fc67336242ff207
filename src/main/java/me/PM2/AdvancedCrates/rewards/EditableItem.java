/*
 * Contract for an item under edit: the underlying ItemStack plus its name, lore, flags,
 * enchantments, potion effects, glow, colour and amount. setDisplayName returns EditableItem,
 * while setGlowing returns the concrete ItemBuilder.
 */
package me.PM2.AdvancedCrates.rewards;

import java.util.List;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public interface EditableItem {
    ItemStack getItemStack();

    void setItemStack(ItemStack i);

    void reset();

    String describe(boolean withMeta);

    void finish();

    EditableItem setDisplayName(String disp);

    ItemBuilder setGlowing(boolean glow);

    void refresh();

    void addFlag(ItemFlag f);

    void clearFlags();

    void removeFlag(ItemFlag f);

    void clearName();

    String getDisplayName();

    void clearLore();

    void clearEnchantments();

    void setAmount(int amount);

    int getAmount();

    /**
     * Enchantments and potion effects come back as the Compressed wrappers, whose toString forms
     * are the strings their parse methods read.
     */
    List<CompressedEnchantment> getEnchantments();

    boolean isGlowing();

    List<CompressedPotionEffect> getPotionEffects();

    RGBColor getColor();

    void setColor(RGBColor col);

    List<String> getLore();

    List<ItemFlag> getFlags();

    boolean isEnabled();

}
