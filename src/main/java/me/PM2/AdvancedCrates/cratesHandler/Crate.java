package me.PM2.AdvancedCrates.cratesHandler;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Crate {
    private final String name;
    private final Map<Player, Location> openingLocations = new HashMap<>();

    public Crate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<Player, Location> getOpeningLocations() {
        return openingLocations;
    }

    public void beginOpening(Player player, Location location) {
        openingLocations.put(player, location);
    }

    public void endOpening(Player player, Location location) {
        openingLocations.remove(player, location);
    }

    public void saveCrate() {
    }
}
