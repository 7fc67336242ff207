/* Stand-in for the Citizens API (stubs/): only the members this plug-in calls, doing the plain work. */
package net.citizensnpcs.api.npc;

import net.citizensnpcs.api.trait.Trait;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public interface NPC {
    int getId();
    MetadataStore data();
    boolean spawn(Location location);
    boolean isSpawned();
    Entity getEntity();
    Location getStoredLocation();
    void destroy();
    void addTrait(Trait trait);
    boolean hasTrait(Class<? extends Trait> trait);
}
