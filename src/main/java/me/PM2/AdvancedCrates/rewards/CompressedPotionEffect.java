/*
 * A potion effect that can be written onto a potion item and serialised as
 * "type;duration;amplifier", with parse reading the same shape back.
 */
package me.PM2.AdvancedCrates.rewards;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CompressedPotionEffect extends PotionEffect {
    public CompressedPotionEffect(PotionEffectType type, int duration, int amplifier) {
        super(type, duration, amplifier);
    }

    public ItemStack applyTo(ItemStack item) {
        // On 1.8 R3 the legacy Potion API is used as well. The PotionMeta step below still runs
        // afterwards, and its true argument replaces any existing custom effect of the same type.
        boolean oldver = MinecraftVersion.getVersion() == MinecraftVersion.MC1_8_R3;
        if (oldver) {
            Potion p = Potion.fromItemStack(item);
            p.getEffects().add(this);
            p.apply(item);
        }
        if (item.getItemMeta() instanceof PotionMeta) {
            PotionMeta meta = (PotionMeta) item.getItemMeta();
            meta.addCustomEffect(this, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public String toString() {
        return getType().getName() + ";" + getDuration() + ";" + getAmplifier();
    }

    public static CompressedPotionEffect parse(String data) {
        // Example: "SPEED;200;1" gives SPEED for 200 ticks at amplifier 1. Fewer than three fields
        // throws ArrayIndexOutOfBoundsException.
        String[] dt = data.split(";");
        PotionEffectType type = PotionEffectType.getByName(dt[0]);
        int duration = Integer.parseInt(dt[1]);
        int amplitude = Integer.parseInt(dt[2]);
        return new CompressedPotionEffect(type, duration, amplitude);
    }
}
