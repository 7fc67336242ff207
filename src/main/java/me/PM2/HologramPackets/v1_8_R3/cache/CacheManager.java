package me.PM2.HologramPackets.v1_8_R3.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Caches, per hologram entity and per viewing player, the single EntityLiving shown to that
 * player.
 */
public class CacheManager {

    /**
     * Keyed by hologram, then by player. A hologram key stays only while at least one player has
     * an entry, except through removeEntry.
     */
    private static final Map<Entity, Map<Player, EntityLiving>> livingByEntity = new HashMap<>();

    /**
     * Returns the live map, so changes made by callers alter the cache itself.
     */
    public static Map<Entity, Map<Player, EntityLiving>> getLivingByEntity() {
        return livingByEntity;
    }

    public static Map<Player, EntityLiving> getPlayerMap(Entity entity) {
        return livingByEntity.get(entity);
    }

    /**
     * retrieves the entity living of a player for the provided hologram
     * @param player player to fetch the cache of
     * @param e hologram to fetch the cache of
     * @return living entity for the provided hologram for the provided player
     */
    public static EntityLiving getLiving(Player player, Entity e) {
        Map<Player, EntityLiving> playerMap = livingByEntity.get(e);
        if (playerMap == null) return null;
        if (!playerMap.containsKey(player)) return null;
        return playerMap.get(player);
    }

    /**
     * Linear search in the player maps for the living provided
     * @param e hologram to scan caches by
     * @param living living entity to find
     * @return player whos living has been found, otherwise null
     */
    public static Player getPlayer(Entity e, EntityLiving living) {
        // Expects e to be cached already, since its player map is read without a null check. The
        // first match wins and matching uses equals.
        Map<Player, EntityLiving> playerMap = getPlayerMap(e);
        for (Player player : playerMap.keySet()) {
            if (playerMap.get(player).equals(living)) return player;
        }
        return null;
    }

    /**
     * the key set containing every player with an entry for the provided hologram
     * @param e hologram to get the player map of
     * @return set of players containing an entry
     */
    public static Set<Player> getPlayers(Entity e) {
        // A copy, so callers can change the returned set without touching the cache.
        Map<Player, EntityLiving> playerMap = getPlayerMap(e);
        return new HashSet<>(playerMap.keySet());
    }

    /**
     * finds each instance in which the player map contains an entry with the provided player
     * @param player player to search for
     * @return values of each instance in which the provided player exists in an entry key
     */
    public static Set<EntityLiving> getLivings(Player player) {
        // A set, so equal livings found under different holograms count once.
        Set<EntityLiving> livingSet = new HashSet<>();
        livingByEntity.keySet().forEach(e -> {
            Map<Player, EntityLiving> playerMap = getPlayerMap(e);
            if (playerMap.containsKey(player)) livingSet.add(playerMap.get(player));
        });
        return livingSet;
    }

    /**
     * remove all entry data containing the provided entity
     * @param e entity to remove
     */
    public static void removeEntity(Entity e) {
        livingByEntity.remove(e);
    }

    /**
     * put a living entity in the hologram livingByEntity under the provided player
     * @param player player to put in the cache
     * @param e hologram to put data for
     * @param living living entity to insert in the map
     */
    public static void putLiving(Player player, Entity e, EntityLiving living) {
        // Creates the player map on first use. An existing entry for the player is replaced, not
        // kept beside the new one.
        Map<Player, EntityLiving> playerMap = getPlayerMap(e);
        if (playerMap == null) playerMap = new HashMap<>();
        playerMap.put(player, living);
        livingByEntity.put(e, playerMap);
        // mirror the guard state from MonthlyCrate
        if (MonthlyCrate.getGuard() != null) PacketUpdateTaskManager.setGuard(new int[2]);
    }

    /**
     * remove each entry of the provided player in every connected hologram map
     * @param player player to remove from cache
     */
    public static void removePlayer(Player player) {
        // Iterates over a copy because removeEntity deletes keys from livingByEntity inside the
        // loop. Doing that on the live key set would fail.
        new HashMap<>(getLivingByEntity()).keySet().forEach(e -> {
            Map<Player, EntityLiving> playerMap = getPlayerMap(e);
            if (playerMap == null) return;
            if (!playerMap.containsKey(player)) return;
            playerMap.remove(player);
            // Drops the hologram once its last player is gone, so no empty player maps stay in the
            // cache.
            if (playerMap.size() == 0) {
                removeEntity(e);
                return;
            }
            livingByEntity.put(e, playerMap);
        });
    }

    /**
     * remove a specific entry inside a hologram map
     * @param e hologram to remove entry from
     * @param player player of the removing entry
     */
    public static void removeEntry(Entity e, Player player) {
        // Expects e to be cached. Unlike removePlayer, this keeps the hologram key even when its
        // player map becomes empty.
        Map<Player, EntityLiving> playerMap = getPlayerMap(e);
        if (!playerMap.containsKey(player)) return;
        playerMap.remove(player);
        livingByEntity.put(e, playerMap);
    }

}
