/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.potion;

import java.util.Objects;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PotionEffect)) return false;
        PotionEffect p = (PotionEffect) o;
        // Bukkit also compares the ambient, particle and icon flags, which this stub lacks.
        return type == p.type && duration == p.duration && amplifier == p.amplifier;
    }

    @Override
    public int hashCode() { return Objects.hash(type, duration, amplifier); }
}
