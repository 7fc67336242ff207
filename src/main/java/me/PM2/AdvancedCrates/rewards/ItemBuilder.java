package me.PM2.AdvancedCrates.rewards;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

/** A fluent builder of one item stack; the editor changes it through {@link EditableItem}. */
public class ItemBuilder implements EditableItem {
    protected ItemStack item;

    public ItemBuilder(XMaterial material) {
        this(material.parseItem());
    }

    public ItemBuilder(ItemStack item) {
        this.item = item.clone();
    }

    @Override
    public ItemStack getItemStack() {
        return item;
    }

    @Override
    public void setItemStack(ItemStack item) {
        this.item = item.clone();
    }

    public ItemMeta getItemMeta() {
        return item.getItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        item.setItemMeta(meta);
    }

    @Override
    public String getDisplayName() {
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.hasDisplayName() ? meta.getDisplayName() : item.getType().name();
    }

    /** Names the item; {@code &} colour codes are translated. */
    @Override
    public ItemBuilder setDisplayName(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        item.setItemMeta(meta);
        return this;
    }

    /** The item's lore, or null when it has none. */
    @Override
    public List<String> getLore() {
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.hasLore() ? meta.getLore() : null;
    }

    /** Sets the lore to these lines; {@code &} colour codes are translated. */
    public ItemBuilder setLore(String[] lines) {
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        for (String line : lines) lore.add(ChatColor.translateAlternateColorCodes('&', line));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    /** Adds one line under the lore. */
    public ItemBuilder addLoreLine(String line) {
        List<String> lore = getLore() == null ? new ArrayList<>() : getLore();
        lore.add(line);
        return setLore(lore.toArray(new String[0]));
    }

    /** Adds the text under the lore, cut at spaces into lines of at most width characters, each after the prefix. */
    public ItemBuilder addWrappedLore(String prefix, int width, String text) {
        StringBuilder line = new StringBuilder();
        for (String word : String.valueOf(text).split(" ")) {
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                addLoreLine(prefix + line);
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        return addLoreLine(prefix + line);
    }

    /** Back to a plain stack of the same material and amount. */
    @Override
    public void reset() {
        item = new ItemStack(item.getType(), item.getAmount());
    }

    /** One line that tells the item: amount and material, and with meta its name too. */
    @Override
    public String describe(boolean withMeta) {
        ItemMeta meta = item.getItemMeta();
        String name = withMeta && meta != null && meta.hasDisplayName() ? " " + meta.getDisplayName() : "";
        return item.getAmount() + "x " + item.getType().name() + name;
    }

    /** The stack is changed in place, so nothing is left to apply. */
    @Override
    public void finish() {
    }

    /** Makes the item shine as if enchanted, the enchantment itself hidden. */
    @Override
    public ItemBuilder setGlowing(boolean glow) {
        ItemMeta meta = item.getItemMeta();
        if (glow) {
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else {
            meta.removeEnchant(Enchantment.DURABILITY);
            meta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        item.setItemMeta(meta);
        return this;
    }

    @Override
    public boolean isGlowing() {
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.hasEnchants() && meta.getItemFlags().contains(ItemFlag.HIDE_ENCHANTS);
    }

    /** Reads the stack anew from its meta. */
    @Override
    public void refresh() {
        item.setItemMeta(item.getItemMeta());
    }

    @Override
    public void addFlag(ItemFlag flag) {
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(flag);
        item.setItemMeta(meta);
    }

    @Override
    public void removeFlag(ItemFlag flag) {
        ItemMeta meta = item.getItemMeta();
        meta.removeItemFlags(flag);
        item.setItemMeta(meta);
    }

    @Override
    public void clearFlags() {
        getFlags().forEach(this::removeFlag);
    }

    @Override
    public List<ItemFlag> getFlags() {
        ItemMeta meta = item.getItemMeta();
        return meta == null ? new ArrayList<>() : new ArrayList<>(meta.getItemFlags());
    }

    @Override
    public void clearName() {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(null);
        item.setItemMeta(meta);
    }

    @Override
    public void clearLore() {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(null);
        item.setItemMeta(meta);
    }

    @Override
    public void clearEnchantments() {
        ItemMeta meta = item.getItemMeta();
        meta.getEnchants().keySet().forEach(meta::removeEnchant);
        item.setItemMeta(meta);
    }

    @Override
    public List<CompressedEnchantment> getEnchantments() {
        List<CompressedEnchantment> enchantments = new ArrayList<>();
        if (item.getItemMeta() != null) item.getItemMeta().getEnchants().forEach((e, level) -> enchantments.add(new CompressedEnchantment(e, level)));
        return enchantments;
    }

    @Override
    public List<CompressedPotionEffect> getPotionEffects() {
        List<CompressedPotionEffect> effects = new ArrayList<>();
        if (item.getItemMeta() instanceof PotionMeta)
            for (PotionEffect p : ((PotionMeta) item.getItemMeta()).getCustomEffects())
                effects.add(new CompressedPotionEffect(p.getType(), p.getDuration(), p.getAmplifier()));
        return effects;
    }

    @Override
    public void setAmount(int amount) {
        item.setAmount(amount);
    }

    @Override
    public int getAmount() {
        return item.getAmount();
    }

    /** The colour of leather armour; black for any other item. */
    @Override
    public RGBColor getColor() {
        if (!(item.getItemMeta() instanceof LeatherArmorMeta) || ((LeatherArmorMeta) item.getItemMeta()).getColor() == null) return new RGBColor();
        Color c = ((LeatherArmorMeta) item.getItemMeta()).getColor();
        return new RGBColor(c.getRed(), c.getGreen(), c.getBlue());
    }

    /** Dyes leather armour; other items keep their look. */
    @Override
    public void setColor(RGBColor color) {
        if (!(item.getItemMeta() instanceof LeatherArmorMeta)) return;
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        meta.setColor(Color.fromRGB(color.getRed(), color.getGreen(), color.getBlue()));
        item.setItemMeta(meta);
    }

    /** Whether there is an item to build (not air). */
    @Override
    public boolean isEnabled() {
        return item.getType() != Material.AIR;
    }

    /** Tags the item with the key (an NBT string), by which a menu knows it again. */
    public ItemBuilder setKey(String key) {
        de.tr7zw.advancedcrates.nbtapi.NBTItem tagged = new de.tr7zw.advancedcrates.nbtapi.NBTItem(item);
        tagged.setString(key, "true");
        item = tagged.getItem();
        return this;
    }

    public ItemStack build() {
        return item.clone();
    }
}
