/*
 * Records, for each target entity, which name-tag entity each player was sent, in two nested hash
 * maps; NMSHandler fills it when a tag is shown and reads it back to destroy that tag.
 */
package me.PM2.HologramPackets.Main.cache;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/** Per target entity and per viewing player, the one name-tag entity shown to that player. */
public class CacheManager {
    private static final Map<Entity, Map<Player, LivingEntity>> livingByEntity = new HashMap<>();

    public static LivingEntity getCachedEntity(Player player, Entity e) {
        Map<Player, LivingEntity> playerMap = livingByEntity.get(e);
        return playerMap == null ? null : playerMap.get(player);
    }

    public static void putLiving(Player player, Entity e, LivingEntity living) {
        livingByEntity.computeIfAbsent(e, k -> new HashMap<>()).put(player, living);
    }

    public static void removeEntity(Entity e) {
        livingByEntity.remove(e);
    }

    /**
     * Removes the player from every target, then drops targets nobody else views, so a target seen
     * only by this player leaves the map.
     */
    public static void removePlayer(Player player) {
        livingByEntity.values().forEach(m -> m.remove(player));
        livingByEntity.values().removeIf(Map::isEmpty);
    }
}
