package me.PM2.HologramPackets.v1_8_R3.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Caches a list of EntityLiving per multiline hologram and per player, in the order they were
 * added.
 */
public class LineCacheManager {

    /**
     * A hologram key stays only while some player has an entry. Emptied lists are kept, though.
     */
    private static final Map<Entity, Map<Player, List<EntityLiving>>> livingListsByEntity = new HashMap<>();

    public static Map<Entity, Map<Player, List<EntityLiving>>> getLivingListsByEntity() {
        return livingListsByEntity;
    }

    public static Map<Player, List<EntityLiving>> getPlayerMap(Entity e) {
        return livingListsByEntity.get(e);
    }

    /**
     * retrieves the EntityLiving list for a provided player and multiline hologram
     * @param e multiline hologram to fetch the cache of
     * @param player player to fetch the cache of
     * @return EntityLiving list for the provided player and hologram
     */
    public static List<EntityLiving> getLivingList(Entity e, Player player) {
        Map<Player, List<EntityLiving>> playerMap = livingListsByEntity.get(e);
        if (playerMap == null) return null;
        if (!playerMap.containsKey(player)) return null;
        return playerMap.get(player);
    }

    /**
     * Linear search in the player maps for the living list provided
     * @param e hologram to scan caches by
     * @param livingList living list to find
     * @return player whos living list has been found, otherwise null
     */
    public static Player getPlayer(Entity e, List<EntityLiving> livingList) {
        // Expects e to be cached. Lists are matched with List.equals, so two lists with the same
        // elements in the same order count as equal.
        Map<Player, List<EntityLiving>> playerMap = getPlayerMap(e);
        for (Player player : playerMap.keySet()) {
            if (playerMap.get(player).equals(livingList)) return player;
        }
        return null;
    }

    /**
     * the key set containing every player with an entry for the provided hologram
     * @param e hologram to get the player map of
     * @return set of players containing an entry
     */
    public static Set<Player> getPlayers(Entity e) {
        Map<Player, List<EntityLiving>> playerMap = getPlayerMap(e);
        return new HashSet<>(playerMap.keySet());
    }

    /**
     * finds each instance in which the player map contains an entry with the provided player
     * @param player player to search for
     * @return values of each instance in which the provided player exists in an entry key
     */
    public static List<List<EntityLiving>> getLivingLists(Player player) {
        // One list per hologram that holds the player, in HashMap iteration order. These are the
        // cached lists themselves, not copies.
        List<List<EntityLiving>> livingLists = new ArrayList<>();
        livingListsByEntity.keySet().forEach(e -> {
            Map<Player, List<EntityLiving>> playerMap = getPlayerMap(e);
            if (playerMap.containsKey(player)) livingLists.add(playerMap.get(player));
        });
        return livingLists;
    }

    /**
     * remove all entry data containing the provided entity
     * @param e entity to remove
     */
    public static void removeEntity(Entity e) {
        livingListsByEntity.remove(e);
    }

    /**
     * Appends to the player's list, creating the map and list on first use. A list index is
     * therefore the insertion order.
     */
    public static void putLiving(Player player, Entity e, EntityLiving living) {
        Map<Player, List<EntityLiving>> playerMap = getPlayerMap(e);
        if (playerMap == null) playerMap = new HashMap<>();
        List<EntityLiving> livingList = playerMap.get(player);
        if (livingList == null) livingList = new ArrayList<>();
        livingList.add(living);
        playerMap.put(player, livingList);
        livingListsByEntity.put(e, playerMap);
        // mirror the guard state into MonthlyCrate
        if (PacketUpdateTaskManager.getGuard() != null) MonthlyCrate.setGuard(new MonthlyCrate[2]);
    }

    public static void removePlayer(Player player) {
        // Iterates over a copy because removeEntity deletes keys during the loop. A hologram with
        // no players left is dropped.
        new HashMap<>(getLivingListsByEntity()).keySet().forEach(e -> {
            Map<Player, List<EntityLiving>> playerMap = getPlayerMap(e);
            if (playerMap == null) return;
            if (!playerMap.containsKey(player)) return;
            playerMap.remove(player);
            if (playerMap.size() == 0) {
                removeEntity(e);
                return;
            }
            livingListsByEntity.put(e, playerMap);
        });
    }

    /**
     * Expects e to be cached. Returns silently when entry is at or past the list size. A list left
     * empty stays in the map.
     */
    public static void removeLivingAt(Player player, Entity e, int entry) {
        Map<Player, List<EntityLiving>> playerMap = getPlayerMap(e);
        if (!playerMap.containsKey(player)) return;
        List<EntityLiving> livingList = playerMap.get(player);
        if (livingList.size() <= entry) return;
        EntityLiving living = livingList.get(entry);
        livingList.remove(living);
        playerMap.put(player, livingList);
    }

    /**
     * Expects both the hologram and the player to be cached. The first matching element's index is
     * used.
     */
    public static void removeLiving(Player player, Entity e, EntityLiving livingToRemove) {
        List<EntityLiving> livingList = livingListsByEntity.get(e).get(player);
        if (livingList.contains(livingToRemove)) {
            int entry = livingList.indexOf(livingToRemove);
            removeLivingAt(player, e, entry);
        }
    }

}
