/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.potion;

import java.util.Collection;

import org.bukkit.inventory.ItemStack;

/** The pre-1.9 potion API; the stand-in server is 1.16, where the plug-in does not call it. */
public class Potion {
    public static Potion fromItemStack(ItemStack item) {
        throw new UnsupportedOperationException();
    }

    public Collection<PotionEffect> getEffects() {
        throw new UnsupportedOperationException();
    }

    public void apply(ItemStack item) {
        throw new UnsupportedOperationException();
    }
}
