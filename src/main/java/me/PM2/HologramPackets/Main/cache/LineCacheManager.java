/*
 * Records, for each target entity and each player, the stand entities that make up a many-line
 * name, in the order they were added; NMSHandler appends one per line and drops a target's lists
 * when its tag is removed.
 */
package me.PM2.HologramPackets.Main.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/** Per target entity and per viewing player, the lines (entities) of a many-line name shown to that player. */
public class LineCacheManager {
    private static final Map<Entity, Map<Player, List<LivingEntity>>> livingListsByEntity = new HashMap<>();

    public static List<LivingEntity> getLivingList(Entity e, Player player) {
        Map<Player, List<LivingEntity>> playerMap = livingListsByEntity.get(e);
        return playerMap == null ? null : playerMap.get(player);
    }

    public static void putLiving(Player player, Entity e, LivingEntity living) {
        // Appends rather than replaces: the map and list for the pair are made on first use, and a
        // repeated call adds a further entry.
        livingListsByEntity.computeIfAbsent(e, k -> new HashMap<>()).computeIfAbsent(player, k -> new ArrayList<>()).add(living);
    }

    public static void removeEntity(Entity e) {
        livingListsByEntity.remove(e);
    }

    public static void removePlayer(Player player) {
        livingListsByEntity.values().forEach(m -> m.remove(player));
        livingListsByEntity.values().removeIf(Map::isEmpty);
    }
}
