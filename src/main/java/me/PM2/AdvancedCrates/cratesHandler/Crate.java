package me.PM2.AdvancedCrates.cratesHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.files.FileDataLoader;
import me.PM2.AdvancedCrates.files.FileHandler;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.previeweditor.RewardPreviewDroppedItem;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.apache.logging.log4j.status.StatusLogger;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/** One crate, read from its file in the crates folder. */
public class Crate {
    private final String name;
    private final SimpleConfig config;
    private final MonthlyCrate plugin;
    private final Map<Player, Location> openingLocations = new HashMap<>();
    private final List<Reward> rewards = new ArrayList<>();
    private final Set<Location> locations = new HashSet<>();
    private final Map<UUID, Map<Location, List<PacketHologram>>> holograms = new HashMap<>();
    private final List<String> hologramLines;
    private final double hologramHeight;
    private final boolean previewEnabled;
    private RewardPreviewDroppedItem preview;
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
        this.hologramLines = config.contains("hologram") ? config.getStringList("hologram") : java.util.Collections.singletonList(displayName);
        this.hologramHeight = loader.getDouble("hologram-height", 1.5);
        this.previewEnabled = loader.getBoolean("preview", true);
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

    /** Every placed location of this crate. */
    public Collection<Location> getLocations() {
        return locations;
    }

    public INMSHandler getPacketHandler() {
        return NameTagAPI.getNmsHandler();
    }

    /** The floating reward preview above the placed crates, or null when the crate shows none. */
    public RewardPreviewDroppedItem getPreview() {
        return preview;
    }

    /** Builds the preview anew, for the crate's locations now. */
    public void refreshPreview() {
        preview = previewEnabled && !rewards.isEmpty() ? new RewardPreviewDroppedItem(this) : null;
    }

    /** The holograms that the player sees above the crate at the location, or null when none are shown. */
    public List<PacketHologram> getHolograms(UUID player, Location location) {
        Map<Location, List<PacketHologram>> shown = holograms.get(player);
        return shown == null ? null : shown.get(location);
    }

    public void removeHolograms(UUID player, Location location) {
        Map<Location, List<PacketHologram>> shown = holograms.get(player);
        if (shown != null) shown.remove(location);
    }

    /**
     * Shows the holograms and the reward preview of each placed location to the players who came within the view
     * distance, takes them away from those who left it, forgets players who quit, and turns the preview to the next
     * reward.
     */
    public void updateViewers() {
        double range = (double) MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
        holograms.keySet().removeIf(id -> Bukkit.getPlayer(id) == null);
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (Location location : locations) {
                boolean near = location.getWorld() == player.getWorld() && location.distanceSquared(player.getLocation()) <= range;
                boolean shown = getHolograms(player.getUniqueId(), location) != null;
                if (near && !shown) show(player, location);
                else if (!near && shown) hide(player, location);
                else if (near && preview != null) {
                    preview.showPreviewItem(location);
                    preview.updateHologramName(location, player);
                    getPacketHandler().sendPacket(player, preview.getHologramMetadata().get(location));
                    getPacketHandler().sendPacket(player, preview.getEntityPacket(location, player));
                }
            }
        }
        if (preview != null) preview.advanceIndex();
    }

    private void show(Player player, Location location) {
        List<PacketHologram> lines = new ArrayList<>();
        for (int i = 0; i < hologramLines.size(); i++) {
            double height = hologramHeight + (hologramLines.size() - 1 - i) * 0.25 + (preview == null ? 0 : 0.5);
            PacketHologram hologram = new PacketHologram(hologramLines.get(i), location.clone().add(0.5, 0, 0.5), height, getPacketHandler());
            hologram.showTo(player);
            lines.add(hologram);
        }
        holograms.computeIfAbsent(player.getUniqueId(), id -> new HashMap<>()).put(location, lines);
        if (preview == null) return;
        preview.spawnHologram(location, player);
        getPacketHandler().sendPacket(player, preview.getEntityInfo().get(location));
        getPacketHandler().sendPacket(player, preview.getEntityPacket(location, player));
        preview.addViewer(player, location);
    }

    private void hide(Player player, Location location) {
        getHolograms(player.getUniqueId(), location).forEach(h -> getPacketHandler().sendPacket(player, h.getNameTagPacket()));
        removeHolograms(player.getUniqueId(), location);
        if (preview == null) return;
        getPacketHandler().sendPacket(player, preview.getEntityPackets().get(location));
        getPacketHandler().sendPacket(player, preview.getHologramEntity(location, player));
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
