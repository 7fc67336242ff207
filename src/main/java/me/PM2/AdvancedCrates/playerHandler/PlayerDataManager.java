/*
 * Tracks PlayerData instances in its own set, apart from the static registry inside PlayerData. It
 * finds them by UUID and builds one when none matches.
 */
package me.PM2.AdvancedCrates.playerHandler;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import me.PM2.AdvancedCrates.MonthlyCrate;

public class PlayerDataManager {

    /**
     * PlayerData declares no equals or hashCode, so membership here goes by instance identity, and
     * two instances for one UUID can both be stored.
     */
    private Set<PlayerData> players = new HashSet<>();

    public PlayerDataManager() {
    }

    public Set<PlayerData> getPlayers() {
        return players;
    }

    public void setPlayers(Set<PlayerData> players) {
        this.players = players;
    }

    public void addPlayer(PlayerData playerData) {
        this.players.add(playerData);
    }

    /**
     * Matching uses getName, which PlayerData sets to the UUID's string form, and a miss creates
     * and stores a new instance. When the flow marker is set, the flow state is bumped: from 0,
     * computeState gives 11, so 12 is stored. The next call gets 0 from computeState and stores 1.
     */
    public PlayerData getPlayer(UUID uuid) {
        PlayerData playerData;
        int n = PlayerData.computeState();
        try {
            Optional<PlayerData> playerDataOpt = this.players.stream().filter(data -> data.getName().equalsIgnoreCase(uuid.toString())).findFirst();
            playerData = playerDataOpt.orElseGet(() -> this.createPlayer(uuid, MonthlyCrate.getInstance()));
            if (MonthlyCrate.getFlowMarker() == null) return playerData;
            ++n;
            PlayerData.setFlowState(n);
            return playerData;
        } catch (RuntimeException runtimeException) {
            throw PlayerDataManager.rethrow(runtimeException);
        }
    }

    public PlayerData createPlayer(UUID uuid, MonthlyCrate plugin) {
        PlayerData playerData = new PlayerData(plugin, uuid);
        this.addPlayer(playerData);
        return playerData;
    }

    private static RuntimeException rethrow(RuntimeException runtimeException) {
        return runtimeException;
    }
}
