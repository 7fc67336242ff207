/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void setPower(int power);
    int getPower();
    void addEffects(Iterable<FireworkEffect> effects);
    java.util.List<FireworkEffect> getEffects();
}
