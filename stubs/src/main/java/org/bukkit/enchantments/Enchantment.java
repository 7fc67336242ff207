/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * No equals or hashCode override here, so two instances compare by identity; Bukkit's Enchantment
 * compares them by key.
 */
public abstract class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = of("protection", "PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = of("fire_protection", "PROTECTION_FIRE", 4);
    public static final Enchantment PROTECTION_FALL = of("feather_falling", "PROTECTION_FALL", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = of("blast_protection", "PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROTECTION_PROJECTILE = of("projectile_protection", "PROTECTION_PROJECTILE", 4);
    public static final Enchantment OXYGEN = of("respiration", "OXYGEN", 3);
    public static final Enchantment WATER_WORKER = of("aqua_affinity", "WATER_WORKER", 1);
    public static final Enchantment THORNS = of("thorns", "THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = of("depth_strider", "DEPTH_STRIDER", 3);
    public static final Enchantment FROST_WALKER = of("frost_walker", "FROST_WALKER", 2);
    public static final Enchantment BINDING_CURSE = of("binding_curse", "BINDING_CURSE", 1);
    public static final Enchantment SOUL_SPEED = of("soul_speed", "SOUL_SPEED", 3);
    public static final Enchantment DAMAGE_ALL = of("sharpness", "DAMAGE_ALL", 5);
    public static final Enchantment DAMAGE_UNDEAD = of("smite", "DAMAGE_UNDEAD", 5);
    public static final Enchantment DAMAGE_ARTHROPODS = of("bane_of_arthropods", "DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = of("knockback", "KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = of("fire_aspect", "FIRE_ASPECT", 2);
    public static final Enchantment LOOT_BONUS_MOBS = of("looting", "LOOT_BONUS_MOBS", 3);
    public static final Enchantment SWEEPING_EDGE = of("sweeping", "SWEEPING_EDGE", 3);
    public static final Enchantment DIG_SPEED = of("efficiency", "DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = of("silk_touch", "SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = of("unbreaking", "DURABILITY", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = of("fortune", "LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment ARROW_DAMAGE = of("power", "ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_KNOCKBACK = of("punch", "ARROW_KNOCKBACK", 2);
    public static final Enchantment ARROW_FIRE = of("flame", "ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = of("infinity", "ARROW_INFINITE", 1);
    public static final Enchantment LUCK = of("luck_of_the_sea", "LUCK", 3);
    public static final Enchantment LURE = of("lure", "LURE", 3);
    public static final Enchantment LOYALTY = of("loyalty", "LOYALTY", 3);
    public static final Enchantment IMPALING = of("impaling", "IMPALING", 5);
    public static final Enchantment RIPTIDE = of("riptide", "RIPTIDE", 3);
    public static final Enchantment CHANNELING = of("channeling", "CHANNELING", 1);
    public static final Enchantment MULTISHOT = of("multishot", "MULTISHOT", 1);
    public static final Enchantment QUICK_CHARGE = of("quick_charge", "QUICK_CHARGE", 3);
    public static final Enchantment PIERCING = of("piercing", "PIERCING", 4);
    public static final Enchantment MENDING = of("mending", "MENDING", 1);
    public static final Enchantment VANISHING_CURSE = of("vanishing_curse", "VANISHING_CURSE", 1);

    private final NamespacedKey key;

    protected Enchantment(NamespacedKey key) {
        this.key = key;
    }

    /**
     * Each constant is registered in both maps at class initialisation with a fixed name and
     * maximum level; Bukkit's constants are wrappers that take these values from the enchantment
     * the server registers.
     */
    private static Enchantment of(String key, String name, int max) {
        Enchantment e = new Enchantment(NamespacedKey.minecraft(key)) {
            @Override public String getName() { return name; }
            @Override public int getMaxLevel() { return max; }
        };
        BY_NAME.put(name, e);
        BY_KEY.put(e.getKey(), e);
        return e;
    }

    public NamespacedKey getKey() { return key; }
    public abstract String getName();
    public abstract int getMaxLevel();
    /**
     * Fixed at 1 here; in Bukkit this method is abstract and the server's implementation supplies
     * the value.
     */
    public int getStartLevel() { return 1; }

    public static Enchantment getByKey(NamespacedKey key) { return BY_KEY.get(key); }
    public static Enchantment getByName(String name) { return BY_NAME.get(name); }
    public static Enchantment[] values() { return BY_NAME.values().toArray(new Enchantment[0]); }

    @Override
    public String toString() { return "Enchantment[" + key + ", " + getName() + "]"; }
}
