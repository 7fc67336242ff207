/* Stand-in server (stubs/): the one item-meta class behind every meta interface the plug-in casts to. */
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    /** The item's NBT tags, as the stand-in NBT library keeps them. */
    public Map<String, Object> tags = new LinkedHashMap<>();

    public static CraftMetaItem forType(Material type) {
        switch (type) {
            case PLAYER_HEAD: return new Skull();
            case POTION: case SPLASH_POTION: case LINGERING_POTION: return new Potion();
            case FIREWORK_ROCKET: return new Firework();
            case FIREWORK_STAR: return new Charge();
            case ENCHANTED_BOOK: return new EnchantedBook();
            case LEATHER_HELMET: case LEATHER_CHESTPLATE: case LEATHER_LEGGINGS: case LEATHER_BOOTS: return new Leather();
            default: return new CraftMetaItem();
        }
    }

    /** What the subclass adds, for equals and printing. */
    protected Object extra() {
        return null;
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty() && !unbreakable && tags.isEmpty()
                && extra() == null;
    }

    @Override public boolean hasDisplayName() { return displayName != null; }
    @Override public String getDisplayName() { return displayName == null ? "" : displayName; }
    @Override public void setDisplayName(String name) { displayName = name == null || name.isEmpty() ? null : name; }
    @Override public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override public boolean hasEnchants() { return !enchants.isEmpty(); }
    @Override public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    @Override
    public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) {
        // Only the maximum is checked here, so level 0 or a negative level is stored; CraftBukkit
        // also rejects a level below the start level unless restrictions are ignored.
        if (!ignoreLevelRestriction && level > e.getMaxLevel()) return false;
        return !Objects.equals(enchants.put(e, level), level);
    }

    @Override public boolean removeEnchant(Enchantment e) { return enchants.remove(e) != null; }
    @Override public void addItemFlags(ItemFlag... f) { for (ItemFlag x : f) flags.add(x); }
    @Override public void removeItemFlags(ItemFlag... f) { for (ItemFlag x : f) flags.remove(x); }
    @Override public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags); }
    @Override public boolean isUnbreakable() { return unbreakable; }
    @Override public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem c = (CraftMetaItem) super.clone();
            c.lore = lore == null ? null : new ArrayList<>(lore);
            c.enchants = new LinkedHashMap<>(enchants);
            c.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
            c.tags = new LinkedHashMap<>(tags);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CraftMetaItem)) return false;
        CraftMetaItem m = (CraftMetaItem) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants)
                && flags.equals(m.flags) && unbreakable == m.unbreakable && tags.equals(m.tags) && Objects.equals(extra(), m.extra());
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, flags, unbreakable, tags, extra());
    }

    @Override
    public String toString() {
        return "meta{" + (displayName == null ? "" : "name=" + displayName) + (lore == null ? "" : " lore=" + lore)
                + (enchants.isEmpty() ? "" : " enchants=" + enchants) + (extra() == null ? "" : " " + extra()) + "}";
    }

    public static class Skull extends CraftMetaItem implements SkullMeta {
        /** The profile that SkullProfile sets by reflection. */
        private Object profile;

        @Override public boolean hasOwner() { return profile != null; }
        @Override protected Object extra() { return profile; }
    }

    public static class Potion extends CraftMetaItem implements PotionMeta {
        private List<PotionEffect> effects = new ArrayList<>();

        @Override
        public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
            // With overwrite false a second effect of the same type is still added here, whereas
            // CraftBukkit leaves the existing one and returns false.
            effects.removeIf(e -> overwrite && e.getType() == effect.getType());
            return effects.add(effect);
        }

        @Override public List<PotionEffect> getCustomEffects() { return new ArrayList<>(effects); }
        @Override protected Object extra() { return effects.isEmpty() ? null : effects; }

        @Override
        public Potion clone() {
            Potion c = (Potion) super.clone();
            c.effects = new ArrayList<>(effects);
            return c;
        }
    }

    public static class Firework extends CraftMetaItem implements FireworkMeta {
        private int power;
        private List<FireworkEffect> effects = new ArrayList<>();

        /**
         * Any value is kept here; CraftBukkit rejects a negative power.
         */
        @Override public void setPower(int power) { this.power = power; }
        @Override public int getPower() { return power; }
        @Override public void addEffects(Iterable<FireworkEffect> e) { e.forEach(effects::add); }
        @Override public List<FireworkEffect> getEffects() { return new ArrayList<>(effects); }
        @Override protected Object extra() { return effects.isEmpty() && power == 0 ? null : "power=" + power + " " + effects; }

        @Override
        public Firework clone() {
            Firework c = (Firework) super.clone();
            c.effects = new ArrayList<>(effects);
            return c;
        }
    }

    public static class Charge extends CraftMetaItem implements FireworkEffectMeta {
        private FireworkEffect effect;

        @Override public void setEffect(FireworkEffect effect) { this.effect = effect; }
        @Override public FireworkEffect getEffect() { return effect; }
        @Override protected Object extra() { return effect; }
    }

    public static class EnchantedBook extends CraftMetaItem implements EnchantmentStorageMeta {
        private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

        @Override
        public boolean addStoredEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) {
            // The level restriction flag is ignored here, so any level is stored, unlike
            // CraftBukkit, which checks it as addEnchant does.
            return !Objects.equals(stored.put(e, level), level);
        }

        @Override public Map<Enchantment, Integer> getStoredEnchants() { return new LinkedHashMap<>(stored); }
        @Override protected Object extra() { return stored.isEmpty() ? null : "stored=" + stored; }

        @Override
        public EnchantedBook clone() {
            EnchantedBook c = (EnchantedBook) super.clone();
            c.stored = new LinkedHashMap<>(stored);
            return c;
        }
    }

    public static class Leather extends CraftMetaItem implements LeatherArmorMeta {
        private Color color;

        @Override public void setColor(Color color) { this.color = color; }
        @Override public Color getColor() { return color; }
        @Override protected Object extra() { return color; }
    }
}
