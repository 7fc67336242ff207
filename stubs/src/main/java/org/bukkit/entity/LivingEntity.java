/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    void setInvisible(boolean invisible);
    boolean isInvisible();
}
