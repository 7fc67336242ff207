/*
 * Gives the width and height of a few entity types so a name tag can sit on top of the target's
 * hit box; of picks the size and getDimensions returns it.
 */
package me.PM2.HologramPackets;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/** The size of an entity's hit box, the same on every server version, so a name tag can sit just above it. */
public class EntityHitbox {
    /**
     * Stored as (width, height, width), so the box is square seen from above.
     */
    private final Vector dimensions;

    private EntityHitbox(double width, double height) {
        this.dimensions = new Vector(width, height, width);
    }

    public static EntityHitbox of(Entity entity) {
        // Matched by type name: a player at y 64 has height 1.8, so its tag sits at 65.8, and any
        // type not listed gets 0.6 by 1.0.
        switch (entity.getType().name()) {
            case "PLAYER": return new EntityHitbox(0.6, 1.8);
            case "ARMOR_STAND": return new EntityHitbox(0.5, 1.975);
            case "DROPPED_ITEM": return new EntityHitbox(0.25, 0.25);
            case "ZOMBIE": case "SKELETON": case "VILLAGER": case "WITCH": return new EntityHitbox(0.6, 1.95);
            case "CREEPER": return new EntityHitbox(0.6, 1.7);
            case "ENDERMAN": return new EntityHitbox(0.6, 2.9);
            case "IRON_GOLEM": return new EntityHitbox(1.4, 2.7);
            case "SPIDER": return new EntityHitbox(1.4, 0.9);
            case "PIG": case "SHEEP": case "COW": return new EntityHitbox(0.9, 1.3);
            default: return new EntityHitbox(0.6, 1.0);
        }
    }

    public Vector getDimensions() {
        return dimensions;
    }
}
