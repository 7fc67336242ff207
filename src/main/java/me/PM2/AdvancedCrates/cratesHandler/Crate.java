package me.PM2.AdvancedCrates.cratesHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.files.FileDataLoader;
import me.PM2.AdvancedCrates.files.FileHandler;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.apache.logging.log4j.status.StatusLogger;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/** One crate, read from its file in the crates folder. */
public class Crate {
    private final String name;
    private final SimpleConfig config;
    private final MonthlyCrate plugin;
    private final Map<Player, Location> openingLocations = new HashMap<>();
    private final List<Reward> rewards = new ArrayList<>();
    private String displayName;
    private String title;
    private int size;

    /**
     * @param isNew a crate just made in the editor: its file is empty and gets the defaults
     */
    public Crate(String name, SimpleConfig config, MonthlyCrate plugin, boolean isNew) {
        this.name = name;
        this.config = config;
        this.plugin = plugin;
        FileDataLoader loader = new FileDataLoader(new FileHandler(plugin, name + ".yml", "crates", false, false, false));
        String shown = loader.getString("display-name", StatusLogger.getLogger());
        this.displayName = shown.isEmpty() ? name : shown;
        String titled = loader.getString("title", StatusLogger.getLogger());
        this.title = titled.isEmpty() ? displayName : titled;
        this.size = loader.getInt("size", 27);
        if (isNew || !config.isConfigurationSection("rewards")) return;
        for (String id : config.getConfigurationSection("rewards").getKeys(false)) {
            try {
                rewards.add(new Reward(plugin, config, "rewards." + id));
            } catch (Exception e) {
                plugin.logInfo("Skipped the malformed reward '" + id + "' of crate '" + name + "': " + e);
            }
        }
    }

    public String getName() {
        return name;
    }

    public SimpleConfig getConfig() {
        return config;
    }

    public List<Reward> getRewards() {
        return rewards;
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

    /** Writes the crate and its rewards to its file. */
    public void saveCrate() {
        config.set("display-name", displayName);
        config.set("title", title);
        config.set("size", size);
        rewards.forEach(Reward::save);
        config.save();
    }
}
