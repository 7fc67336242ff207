/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();
    public static final PotionEffectType SPEED = of("SPEED");
    public static final PotionEffectType FAST_DIGGING = of("FAST_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = of("INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = of("HEAL");
    public static final PotionEffectType JUMP = of("JUMP");
    public static final PotionEffectType REGENERATION = of("REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = of("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = of("FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = of("WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = of("INVISIBILITY");
    public static final PotionEffectType NIGHT_VISION = of("NIGHT_VISION");
    public static final PotionEffectType ABSORPTION = of("ABSORPTION");
    public static final PotionEffectType LUCK = of("LUCK");

    private static PotionEffectType of(String name) {
        PotionEffectType t = new PotionEffectType() {
            @Override public String getName() { return name; }
        };
        BY_NAME.put(name, t);
        return t;
    }

    public abstract String getName();

    public static PotionEffectType getByName(String name) {
        // A null name throws NullPointerException here instead of Bukkit's
        // IllegalArgumentException.
        return BY_NAME.get(name.toUpperCase());
    }

    public static PotionEffectType[] values() {
        // Holds only the thirteen types declared above, whereas Bukkit returns every registered
        // effect type.
        return BY_NAME.values().toArray(new PotionEffectType[0]);
    }

    @Override
    public String toString() { return "PotionEffectType[" + getName() + "]"; }
}
