/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    EntityType getType();
    Location getLocation();
    World getWorld();
    int getEntityId();
    UUID getUniqueId();
    boolean teleport(Location location);
    void remove();
    boolean isDead();
    boolean isValid();
    String getCustomName();
    void setCustomName(String name);
    boolean isCustomNameVisible();
    void setCustomNameVisible(boolean visible);
    void setSilent(boolean silent);
    void setGravity(boolean gravity);
    boolean hasGravity();
}
