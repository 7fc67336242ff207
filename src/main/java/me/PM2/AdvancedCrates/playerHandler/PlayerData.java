/*
 * Keeps per-player crate state in a static registry keyed by UUID. The constructor fills the
 * registry, getOrCreate reads it, and scheduleRemoval empties an entry after a delay. Each
 * instance holds counters seeded to zero from MonthlyCrate.counterKeys, the crate being opened,
 * the menu history and a set of flags, and save writes the counters into the shared data config. A
 * static flow state starts at zero and is changed by PlayerDataManager.getPlayer, and its value
 * picks the branches taken by getOrCreate, setOpenMenu, getCounter, hasCounters and setOpening.
 */
package me.PM2.AdvancedCrates.playerHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.DisplayPage;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerData{
    private final MonthlyCrate plugin;
    /**
     * Counter name to count. It is filled with zero for every key in MonthlyCrate.counterKeys at
     * construction, getCounters hands out this live map, and setCounters swaps it wholesale.
     */
    private HashMap<String, Integer> counters = new HashMap<>();
    private boolean opening = false;
    private Crate currentCrate = null;
    private boolean claimable = false;
    private boolean enabled = false;
    private List<Reward> rewards = new ArrayList<>();
    private boolean active = false;
    private long timestamp = 0L;
    private boolean loaded = false;
    private boolean dirty = false;
    private final boolean locked = false;
    private long cooldown = 0L;
    private Menu openMenu = null;
    private Menu lastMenu = null;
    private int page = 0;
    private Location location = null;
    private boolean initialized = false;
    /**
     * Shared by all instances, with one entry per UUID; the most recently constructed instance for
     * a UUID replaces any earlier one.
     */
    private static final Map<UUID, PlayerData> players = new HashMap<>();
    private Player player;
    private final UUID uuid;
    private final String name;
    private DisplayPage displayPage;
    /**
     * Zero from class load, so computeState returns 11 until PlayerDataManager.getPlayer stores a
     * new value.
     */
    private static int flowState;

    public static PlayerData getOrCreate(MonthlyCrate plugin, UUID uuid) {
        int n = PlayerData.computeState();
        try {
            // With the flow state nonzero, the result is a plain registry lookup, which is null
            // for an unknown UUID, and no instance is built.
            if (n == 0 || n == 0) {
                return getPlayers().get(uuid);
            }
            if (getPlayers().containsKey(uuid)) {
                return getPlayers().get(uuid);
            }
            // No put is needed here because the constructor registers the new instance itself.
            return new PlayerData(plugin, uuid);
        } catch (RuntimeException runtimeException) {
            throw PlayerData.rethrow(runtimeException);
        }
    }

    public static void clearAll() {
        players.clear();
    }

    public static Map<UUID, PlayerData> getPlayers() {
        return players;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * The delay is in server ticks. The task removes whatever instance the UUID maps to when it
     * runs, which may be a newer one than this.
     */
    public void scheduleRemoval(int delay) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(this.getPlugin(), () -> getPlayers().remove(this.uuid), delay);
    }

    public PlayerData(MonthlyCrate plugin, UUID uuid) {
        int n = PlayerData.computeState();
        this.plugin = plugin;
        this.uuid = uuid;
        this.name = uuid.toString();
        // Null while the player is offline; setOpening repeats this lookup before it uses the
        // player.
        this.player = Bukkit.getPlayer(uuid);
        MonthlyCrate.counterKeys.forEach(counter -> this.counters.put(counter, 0));
        // Overwrites any earlier entry for the same UUID.
        PlayerData.getPlayers().put(uuid, this);
        // Reached only once the flow state is nonzero, because computeState gives 0 only in that
        // case.
        if (n == 0) {
            MonthlyCrate.setFlowMarker(new MonthlyCrate[4]);
        }
    }

    public boolean isBusy() {
        return false;
    }

    public boolean hasCrate() {
        try {
            return this.currentCrate != null;
        } catch (RuntimeException runtimeException) {
            throw PlayerData.rethrow(runtimeException);
        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setCurrentCrate(Crate current) {
        this.currentCrate = current;
    }

    public void reset() {
        this.currentCrate = null;
        this.dirty = false;
    }

    public Crate getCurrentCrate() {
        return this.currentCrate;
    }

    /** Writes this player's counters (virtual keys) to the data file. */
    public void save() {
        // Each counter is written under the path "players.<uuid>.<counter>", so a UUID with
        // counters a and b gets two keys.
        this.counters.forEach((counter, value) -> MonthlyCrate.dataConfig.set("players." + this.uuid + "." + counter, value));
        // The whole data file is written on every call, not just this player's section.
        MonthlyCrate.dataConfig.save();
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Player getPlayer() {
        return this.player;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public String getName() {
        return this.name;
    }

    public MonthlyCrate getPlugin() {
        return this.plugin;
    }

    public long getCooldown() {
        return this.cooldown;
    }

    public void setCooldown(long cooldown) {
        this.cooldown = cooldown;
    }

    public Menu getOpenMenu() {
        return this.openMenu;
    }

    /**
     * With the flow state at zero, openMenu takes the menu and lastMenu takes it too unless it is
     * null. So setOpenMenu(null) clears the open menu but keeps the last one. With a nonzero flow
     * state, only lastMenu changes.
     */
    public void setOpenMenu(Menu menu) {
        int n = PlayerData.computeState();
        try {
            if (!(n == 0 || n == 0)) {
                this.openMenu = menu;
                if (menu == null) return;
            }
        } catch (RuntimeException runtimeException) {
            throw PlayerData.rethrow(runtimeException);
        }
        this.lastMenu = menu;
    }

    public boolean hasOpenMenu() {
        try {
            return this.openMenu != null;
        } catch (RuntimeException runtimeException) {
            throw PlayerData.rethrow(runtimeException);
        }
    }

    public Menu getLastMenu() {
        return this.lastMenu;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public DisplayPage getDisplayPage() {
        return this.displayPage;
    }

    public void setDisplayPage(DisplayPage displayPage) {
        this.displayPage = displayPage;
    }

    public void setCounter(String counter, int value) {
        this.counters.put(counter, value);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isClaimable() {
        return this.claimable;
    }

    public void setClaimable(boolean claimable) {
        this.claimable = claimable;
    }

    public HashMap<String, Integer> getCounters() {
        return this.counters;
    }

    public void setCounters(HashMap<String, Integer> counters) {
        this.counters = counters;
    }

    /**
     * With a nonzero flow state, this reports presence only: 1 if the key exists, else 0. With the
     * flow state at zero, it returns the stored count, or 0 for a missing key. For example, a
     * stored count of 5 reads as 1 in the first case and 5 in the second.
     */
    public int getCounter(String counter) {
        int n = PlayerData.getFlowState();
        int contained;
        try {
            contained = this.counters.containsKey(counter) ? 1 : 0;
            if (n != 0) return contained;
            if (contained == 0) return 0;
        } catch (RuntimeException runtimeException) {
            throw PlayerData.rethrow(runtimeException);
        }
        return this.counters.get(counter);
    }

    public boolean hasCounters() {
        // With the flow state at zero, this is true when any count is positive. Otherwise it is
        // true only when some count is odd, so counts {2, 4} give true in the first case and false
        // in the second.
        return this.counters.values().stream().anyMatch(count -> {
            int n = PlayerData.getFlowState();
            try {
                return (n != 0 || n != 0) ? (count & 1) != 0 : count > 0;
            } catch (RuntimeException runtimeException) {
                throw PlayerData.rethrow(runtimeException);
            }
        });
    }

    public boolean isOpening() {
        return this.opening;
    }

    /**
     * Traced with the flow state at zero: the opening flag is set first. A null loc then ends the
     * call, as does a player who is still offline. After that, true calls beginOpening on the
     * current crate, and false calls endOpening on it when a crate is set.
     */
    public void setOpening(boolean value, Location loc) {
        int n = PlayerData.computeState();
        try {
            if (n != 0) {
                this.opening = value;
                if (loc == null) return;
            }
            // Retries the lookup the constructor made, in case the player joined after this data
            // was created.
            if (this.player == null) this.player = Bukkit.getPlayer(this.uuid);
            if (this.player == null) return;
        } catch (RuntimeException runtimeException) {
            throw PlayerData.rethrow(runtimeException);
        }
        Crate current = null;
        boolean closing = !value;
        // When opening, beginOpening is called on this crate, so setCurrentCrate must have been
        // given a crate beforehand.
        if (value) {
            current = this.getCurrentCrate();
        }
        while (true) {
            if (closing) {
                current = this.getCurrentCrate();
                if (n == 0) {
                    closing = false;
                    continue;
                }
                // When closing with no crate set, the call returns quietly after the flag has
                // already been cleared.
                if (current == null) return;
                current = this.getCurrentCrate();
                current.endOpening(this.player, loc);
            } else {
                current.beginOpening(this.player, loc);
                if (n == 0) {
                    closing = true;
                    continue;
                }
            }
            return;
        }
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Location getLocation() {
        return this.location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Reward> getRewards() {
        return this.rewards;
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    private static RuntimeException rethrow(RuntimeException runtimeException) {
        return runtimeException;
    }

    /**
     * Also written by PlayerDataManager.getPlayer; the static field is read by every instance and
     * by both classes.
     */
    public static void setFlowState(int state) {
        flowState = state;
    }

    public static int getFlowState() {
        return flowState;
    }

    static {
        // Sets the starting point that computeState maps to 11.
        PlayerData.setFlowState(0);
    }

    // 11 while the flow state is still unset, 0 once it has been changed.
    public static int computeState() {
        int n = PlayerData.getFlowState();
        try {
            if (n == 0) return 11;
            return 0;
        } catch (RuntimeException runtimeException) {
            throw PlayerData.rethrow(runtimeException);
        }
    }
}
