/*
 * Bundles firework effects with a flight power and writes them onto firework rockets or firework
 * stars. Rockets take the power and every effect, stars take only the first effect, and any other
 * item is returned untouched.
 */
package me.PM2.AdvancedCrates.rewards;

import java.util.Collections;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;

public class CompressedFireworkData {
    int power;
    List<FireworkEffect> effects;
    boolean trail = false;

    public CompressedFireworkData(List<FireworkEffect> effects, int power) {
        this.effects = effects;
        this.power = power;
    }

    public CompressedFireworkData(List<FireworkEffect> effects, int power, boolean trail) {
        this.effects = effects;
        this.power = power;
        this.trail = trail;
    }

    /**
     * The single-effect constructors leave power at 0 and store an immutable singleton list, so
     * adding to getEffects() afterwards throws UnsupportedOperationException.
     */
    public CompressedFireworkData(FireworkEffect effect) {
        this.effects = Collections.singletonList(effect);
    }

    public CompressedFireworkData(FireworkEffect effect, boolean trail) {
        this.effects = Collections.singletonList(effect);
        this.trail = trail;
    }

    public int getPower() {
        return power;
    }

    public List<FireworkEffect> getEffects() {
        return effects;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setEffects(List<FireworkEffect> effects) {
        this.effects = effects;
    }

    public void setEffect(FireworkEffect effect) {
        this.effects = Collections.singletonList(effect);
    }

    ItemStack applyTo(ItemStack item) {
        boolean firework = item.getItemMeta() instanceof FireworkMeta;
        if (firework) {
            FireworkMeta meta = (FireworkMeta) item.getItemMeta();
            meta.setPower(power);
            // addEffects appends to the effects already on the rocket rather than replacing them.
            meta.addEffects(effects);
            item.setItemMeta(meta);
        } else if (item.getItemMeta() instanceof FireworkEffectMeta) {
            FireworkEffectMeta meta = (FireworkEffectMeta) item.getItemMeta();
            // A star holds one effect, so only index 0 is used; an empty list throws
            // IndexOutOfBoundsException here.
            meta.setEffect(effects.get(0));
            item.setItemMeta(meta);
        }
        return item;
    }
}
