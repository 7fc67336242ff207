/*
 * Builds one crate from its YAML file. The constructor reads display, key, item, placeholder,
 * particle and reward settings, and takes defaults from the global settings map where a key is
 * absent or blank. Rewards are kept as flat lists and are also grouped by the permission lists
 * that may win them; pick draws one by weighted chance. Each call to updateViewers or
 * playParticles does one step of packet holograms, the floating reward preview or particles for
 * players near each placed location, and the holograms map records what each player sees. Openings
 * are tracked per player through beginOpening and endOpening, and saveCrate writes the editable
 * fields and the rewards back through the config.
 */
package me.PM2.AdvancedCrates.cratesHandler;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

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
import me.PM2.AdvancedCrates.displayType.Citizens2NPCPlaceHolder;
import me.PM2.AdvancedCrates.displayType.DynamicCratePlaceholder;
import me.PM2.AdvancedCrates.displayType.MobPlaceholder;
import me.PM2.AdvancedCrates.files.FileDataLoader;
import me.PM2.AdvancedCrates.files.FileHandler;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.particles.NMSParticleEffect;
import me.PM2.AdvancedCrates.particles.ParticleData;
import me.PM2.AdvancedCrates.particles.ParticleEffect;
import me.PM2.AdvancedCrates.particles.effects.ParticleAnimationEffect;
import me.PM2.AdvancedCrates.previeweditor.RewardPreviewDroppedItem;
import me.PM2.AdvancedCrates.rewards.EditableItem;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.KeepLoaded;
import me.PM2.AdvancedCrates.utils.SoundData;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.apache.logging.log4j.status.StatusLogger;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** One crate, read from its file in the crates folder. */
public class Crate {
    private final String name;
    private final SimpleConfig config;
    private final MonthlyCrate plugin;
    /**
     * Per player, the locations of openings in progress. beginOpening adds to it, and endOpening
     * removes from it and drops the player's entry once the set is empty.
     */
    private final Map<UUID, Set<Location>> openingLocations = new HashMap<>();
    /**
     * Exposed only through getClaimedLocations; this class neither adds nor removes entries here.
     */
    private final Map<UUID, Set<Location>> claimedLocations = new HashMap<>();
    /**
     * Keys are permission lists and compare by content, so rewards listing the same permissions in
     * the same order share one group. Rewards that list no permissions go under EVERYONE.
     */
    private final Map<List<String>, List<Reward>> rewardGroups = new HashMap<>();
    /**
     * Filled from bonus-rewards in the same way as rewardGroups. Unlike rewardGroups, it is
     * returned as loaded, with no resync against bonusRewards.
     */
    private final Map<List<String>, List<Reward>> guaranteedRewardGroups = new HashMap<>();
    private final List<String> permissions;
    private final String type;
    private String animationType;
    private int animationSpeed;
    private int animationStep;
    private int animationCount;
    private Material animationMaterial;
    private String animationText;
    private boolean animationToggle;
    private boolean animationFlag;
    private final double animationYOffset;
    private final String displayMode;
    private final int minDistance;
    private final CrateKey key;
    private final boolean requiresKey;
    private final int keysPerOpen;
    private final boolean sneakOpen;
    private final int rewardCount;
    private final boolean uniqueRewards;
    private final List<String> fixedRewards;
    private final boolean keepPlayerData;
    /**
     * Placement item builder. setItem replaces it, getEditableItem hands it out for in-place
     * edits, and getItem puts the crate tags back on every build.
     */
    private SaveableItemBuilder item;
    private final List<Reward> rewards = new ArrayList<>();
    private final List<Reward> bonusRewards = new ArrayList<>();
    /**
     * Read by playParticles and updateViewers. getLocations hands out this set itself.
     */
    private final Set<Location> locations = new HashSet<>();
    /** The placed locations where the crate stands as an NPC or a mob. */
    private final List<Location> npcLocations = new ArrayList<>();
    private final DynamicCratePlaceholder placeholder;
    private final List<ParticleData> particles = new ArrayList<>();
    private final SoundData openSound;
    /**
     * Player id, then location, then the hologram lines shown there. A present entry counts the
     * player as seeing that location, even when it is an empty list because holograms are off.
     */
    private final Map<UUID, Map<Location, List<PacketHologram>>> holograms = new HashMap<>();
    private final List<String> hologramLines;
    private final double hologramHeight;
    private final boolean floatingPreview;
    private final boolean previewEnabled;
    private final DisplayType displayType;
    private final String rewardsTitle;
    /**
     * Stays null when there is no floating preview; refreshPreview rebuilds it.
     */
    private RewardPreviewDroppedItem preview;
    private String displayName;
    private String title;
    private int size;
    /** Lines sent to the opener and commands run for the opener, each when enabled, and the crate's player list. */
    private final List<String> messages;
    private final List<String> commands;
    private final List<String> players;
    private boolean messagesEnabled;
    private boolean commandsEnabled;

    /**
     * @param isNew a crate just made in the editor: its file is empty and gets the defaults
     */
    public Crate(String name, SimpleConfig config, MonthlyCrate plugin, boolean isNew) {
        this.name = name;
        this.config = config;
        this.plugin = plugin;
        // A second reader over the same crate file in the crates folder. Blank strings from it
        // fall back to the defaults chosen below.
        FileDataLoader loader = new FileDataLoader(new FileHandler(plugin, name + ".yml", "crates", false, false, false));
        String shown = loader.getString("display-name", StatusLogger.getLogger());
        // Fallback chain: with display-name blank and the name "vote", displayName becomes "vote",
        // and a blank title then also becomes "vote".
        this.displayName = shown.isEmpty() ? name : shown;
        String titled = loader.getString("title", StatusLogger.getLogger());
        this.title = titled.isEmpty() ? displayName : titled;
        this.size = loader.getInt("size", 27);
        // Without a hologram list, the crate shows one line: its display name.
        this.hologramLines = config.contains("hologram") ? config.getStringList("hologram") : java.util.Collections.singletonList(displayName);
        // The global settings map holds plain objects, so its default is cast to Number; a
        // non-numeric value there throws ClassCastException.
        this.hologramHeight = loader.getDouble("hologram-height", ((Number) MonthlyCrate.settings.getOrDefault("hologram-height", 1.5)).doubleValue());
        this.floatingPreview = loader.getBoolean("floating-preview", true);
        this.previewEnabled = loader.getBoolean("preview", true);
        String type = loader.getString("display-type", StatusLogger.getLogger()).toUpperCase();
        // A blank display type means PREVIEW. Any other value must match a DisplayType constant
        // after upper-casing, or valueOf throws and the crate is not built.
        this.displayType = type.isEmpty() ? DisplayType.PREVIEW : DisplayType.valueOf(type);
        String rewardsTitled = loader.getString("rewards-title", StatusLogger.getLogger());
        this.rewardsTitle = rewardsTitled.isEmpty() ? "%crate%" : rewardsTitled;
        this.permissions = config.getStringList("permissions");
        String typed = loader.getString("type", StatusLogger.getLogger());
        this.type = typed.isEmpty() ? "block" : typed;
        String animated = loader.getString("animation", StatusLogger.getLogger());
        this.animationType = animated.isEmpty() ? String.valueOf(MonthlyCrate.settings.getOrDefault("default-animation", "instant")) : animated;
        this.animationYOffset = loader.getDouble("animation-height", ((Number) MonthlyCrate.settings.getOrDefault("animation-height", 0.0)).doubleValue());
        this.animationSpeed = loader.getInt("animation-speed", 0);
        this.animationStep = loader.getInt("animation-step", 0);
        this.animationCount = loader.getInt("animation-count", 0);
        // matchMaterial returns null for an unknown name, which leaves the material unset, the
        // same as an absent key.
        this.animationMaterial = config.contains("animation-material") ? Material.matchMaterial(config.getString("animation-material")) : null;
        this.animationText = config.getString("animation-text");
        this.animationToggle = loader.getBoolean("animation-toggle", false);
        this.animationFlag = loader.getBoolean("animation-flag", false);
        String mode = loader.getString("display-mode", StatusLogger.getLogger());
        this.displayMode = mode.isEmpty() ? "nearby" : mode;
        this.minDistance = loader.getInt("min-distance", 0);
        // The key item defaults to a tripwire hook when key.material gives none.
        ItemStack keyItem = loader.getItem("key.material", new ItemBuilder(XMaterial.TRIPWIRE_HOOK)).build();
        ItemMeta keyMeta = keyItem.getItemMeta();
        // The name defaults to "&e<name> key" and is colored. The lore replaces the item's lore
        // only when the list has lines, so an empty list keeps the lore the built item already
        // carries.
        keyMeta.setDisplayName(Utils.color(config.getString("key.name", "&e" + name + " key")));
        List<String> keyLore = new ArrayList<>();
        config.getStringList("key.lore").forEach(l -> keyLore.add(Utils.color(l)));
        if (!keyLore.isEmpty()) keyMeta.setLore(keyLore);
        keyItem.setItemMeta(keyMeta);
        this.key = new CrateKey(keyItem);
        this.requiresKey = loader.getBoolean("key.required", true);
        this.keysPerOpen = loader.getInt("key.per-open", 1);
        this.sneakOpen = loader.getBoolean("sneak-open", false);
        this.rewardCount = loader.getInt("reward-count", 1);
        this.uniqueRewards = loader.getBoolean("unique-rewards", false);
        this.fixedRewards = config.getStringList("fixed-rewards");
        this.keepPlayerData = loader.getBoolean("keep-player-data", false);
        this.messages = config.getStringList("messages");
        this.commands = config.getStringList("commands");
        this.players = config.getStringList("players");
        this.messagesEnabled = loader.getBoolean("messages-enabled", false);
        this.commandsEnabled = loader.getBoolean("commands-enabled", false);
        SaveableItemBuilder saved = new SaveableItemBuilder(XMaterial.CHEST);
        // A saved item section is used only when the builder loads it successfully. Otherwise the
        // item comes from the loader and defaults to a chest.
        ItemStack placed = config.isConfigurationSection("item") && saved.load(config, "item") ? saved.build()
                : loader.getItem("item", new ItemBuilder(XMaterial.CHEST)).build();
        ItemMeta placedMeta = placed.getItemMeta();
        // An item with no name of its own takes the colored display name.
        if (!placedMeta.hasDisplayName()) placedMeta.setDisplayName(Utils.color(displayName));
        placed.setItemMeta(placedMeta);
        // The two tags mark the item as a crate item and name its crate; getItem writes them again
        // on every build.
        NBTItem tagged = new NBTItem(placed);
        tagged.setString("MonthlyCrateItem", "true");
        tagged.setString("MonthlyCrateName", name);
        this.item = new SaveableItemBuilder(tagged.getItem());
        // Type "npc" gives a Citizens2 placeholder and "mob" a mob placeholder, both compared
        // ignoring case. Any other type, "block" included, leaves it null, so spawnPlaceholder
        // does nothing.
        this.placeholder = this.type.equalsIgnoreCase("npc") ? new Citizens2NPCPlaceHolder(plugin) : this.type.equalsIgnoreCase("mob") ? new MobPlaceholder(plugin) : null;
        // A mob reads mob-type, with ZOMBIE by default; an NPC reads skin, which defaults to the
        // crate name.
        if (placeholder instanceof MobPlaceholder) placeholder.setValue(config.getString("mob-type", "ZOMBIE"));
        else if (placeholder != null) placeholder.setValue(config.getString("skin", name));
        this.openSound = config.contains("open-sound") ? loader.getSound("open-sound") : null;
        if (config.isConfigurationSection("particles")) {
            for (String id : config.getConfigurationSection("particles").getKeys(false)) {
                // Each key under particles becomes an effect, first created with FLAME and then
                // set up by loadFromConfig from that section.
                ParticleData particle = new NMSParticleEffect(plugin, ParticleEffect.FLAME, id, true, this);
                particle.loadFromConfig(config, "particles");
                particles.add(particle);
            }
        }
        // A crate made in the editor stops here, before any reward is read, so its reward lists
        // and groups start empty.
        if (isNew) return;
        loadRewards("rewards", rewards, rewardGroups);
        loadRewards("bonus-rewards", bonusRewards, guaranteedRewardGroups);
    }

    /** Reads the rewards of the section, grouped by the permissions that may win them (everyone by default). */
    private void loadRewards(String section, List<Reward> into, Map<List<String>, List<Reward>> groups) {
        // A missing section leaves the list and the groups unchanged.
        if (!config.isConfigurationSection(section)) return;
        for (String id : config.getConfigurationSection(section).getKeys(false)) {
            try {
                // Each reward is read from its own path, such as "rewards.<id>".
                Reward reward = new Reward(plugin, config, section + "." + id);
                into.add(reward);
                List<String> group = config.getStringList(section + "." + id + ".permissions");
                // Example: two rewards listing [vip] share one list under the key [vip], and a
                // reward with no permissions joins EVERYONE.
                groups.computeIfAbsent(group.isEmpty() ? EVERYONE : group, g -> new ArrayList<>()).add(reward);
            } catch (Exception e) {
                // A reward that throws while being built is logged and left out of both the list
                // and the groups, and loading goes on with the next id.
                plugin.logInfo("Skipped the malformed reward '" + id + "' of crate '" + name + "': " + e);
            }
        }
    }

    /** The permission group of rewards that anyone may win; plugin.yml grants its node to everyone. */
    private static final List<String> EVERYONE = java.util.Collections.singletonList("monthlycrate.rewards");

    /**
     * Weighted draw. Example: chances 2 and 6 give a total of 8; a roll of 5.0 becomes 3.0 after
     * the first reward and -3.0 after the second, so the second is picked, with odds of 6 in 8.
     */
    private static Reward pick(List<Reward> from) {
        double total = from.stream().mapToDouble(Reward::getChance).sum();
        // nextDouble is in [0,1), so the roll lies in [0,total).
        double roll = java.util.concurrent.ThreadLocalRandom.current().nextDouble() * total;
        for (Reward reward : from) {
            roll -= reward.getChance();
            // A reward is chosen the moment the running subtraction crosses below zero.
            if (roll < 0) return reward;
        }
        // When every chance is 0, the total and the roll are 0, no subtraction goes below zero,
        // and the last reward is returned. An empty list returns null.
        return from.isEmpty() ? null : from.get(from.size() - 1);
    }

    /** A reward drawn from the list, each weighted by its chance. */
    public Reward pickReward(List<Reward> from) {
        // Same weighted draw as pickBonusReward; normal and bonus lists use one rule.
        return pick(from);
    }

    public Reward pickBonusReward(List<Reward> from) {
        return pick(from);
    }

    /** The rewards to draw from, by group; rewards the editor took out leave it, and those it added join everyone's. */
    public Map<List<String>, List<Reward>> getRewardGroups() {
        // Order matters: groups are first trimmed to rewards still in the list, and empty groups
        // are removed, so the orphan check below sees only live memberships.
        rewardGroups.values().forEach(group -> group.retainAll(rewards));
        rewardGroups.values().removeIf(List::isEmpty);
        // A reward found in no group is added to EVERYONE, which is created if missing. Each call
        // mutates the live map and then returns it.
        rewards.stream().filter(r -> rewardGroups.values().stream().noneMatch(group -> group.contains(r)))
                .forEach(r -> rewardGroups.computeIfAbsent(EVERYONE, g -> new ArrayList<>()).add(r));
        return rewardGroups;
    }

    public Map<List<String>, List<Reward>> getGuaranteedRewardGroups() {
        return guaranteedRewardGroups;
    }

    public boolean hasBonusReward() {
        return !bonusRewards.isEmpty();
    }

    /** The rewards named in {@code fixed-rewards}, handed out before any is drawn. */
    public List<Reward> getFixedRewards() {
        List<Reward> fixed = new ArrayList<>();
        // Matches by label, and the result is a fresh list in reward order. A label with no
        // matching reward is skipped silently.
        rewards.stream().filter(r -> fixedRewards.contains(r.getLabel())).forEach(fixed::add);
        return fixed;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public boolean isUniqueRewards() {
        return uniqueRewards;
    }

    public boolean keepsPlayerData() {
        return keepPlayerData;
    }

    /**
     * The rerolls the player may spend on a reward won here: the most that an entry of the {@code reroll} section
     * ({@code reroll.<name>.permission} and {@code .amount}) grants to the holders of its permission.
     */
    public int getRerolls(Player player) {
        // Starts from the global default-rerolls, so entries can only raise the result.
        int rerolls = ((Number) MonthlyCrate.settings.getOrDefault("default-rerolls", 0)).intValue();
        if (!config.isConfigurationSection("reroll")) return rerolls;
        for (String id : config.getConfigurationSection("reroll").getKeys(false)) {
            me.PM2.AdvancedCrates.rewards.CompressedRerollPermission entry = new me.PM2.AdvancedCrates.rewards.CompressedRerollPermission(
                    config.getString("reroll." + id + ".permission"), config.getInt("reroll." + id + ".amount"), id);
            // Example: with a default of 0 and entries granting 2 and 5 for permissions the player
            // holds, the result is 5. An entry with no permission key is skipped, and a missing
            // amount reads as 0.
            if (entry.getPermission() != null && player.hasPermission(entry.getPermission())) rerolls = Math.max(rerolls, entry.getAmount());
        }
        return rerolls;
    }

    public String getType() {
        return type;
    }

    public String getAnimationType() {
        return animationType;
    }

    /** Sets the animation by its id (see {@code MonthlyCrate.openCrate}); its settings are set apart. */
    public void setAnimation(String animation) {
        this.animationType = animation;
    }

    public int getAnimationSpeed() {
        return animationSpeed;
    }

    public void setAnimationSpeed(int speed) {
        this.animationSpeed = speed;
    }

    public int getAnimationStep() {
        return animationStep;
    }

    public void setAnimationStep(int step) {
        this.animationStep = step;
    }

    public int getAnimationCount() {
        return animationCount;
    }

    public void setAnimationCount(int count) {
        this.animationCount = count;
    }

    public Material getAnimationMaterial() {
        return animationMaterial;
    }

    public void setAnimationMaterial(Material material) {
        this.animationMaterial = material;
    }

    public String getAnimationText() {
        return animationText;
    }

    public void setAnimationText(String text) {
        this.animationText = text;
    }

    public boolean getAnimationToggle() {
        return animationToggle;
    }

    public void setAnimationToggle(boolean toggle) {
        this.animationToggle = toggle;
    }

    public boolean getAnimationFlag() {
        return animationFlag;
    }

    public void setAnimationFlag(boolean flag) {
        this.animationFlag = flag;
    }

    public double getAnimationYOffset() {
        return animationYOffset;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public int getMinDistance() {
        return minDistance;
    }

    /** The item that places this crate where it is set down. */
    public ItemStack getItem() {
        // Builds a new item and tags it on each call, so items set through setItem or changed
        // through getEditableItem still carry the crate tags.
        NBTItem tagged = new NBTItem(item.build());
        tagged.setString("MonthlyCrateItem", "true");
        tagged.setString("MonthlyCrateName", name);
        return tagged.getItem();
    }

    public void setItem(ItemBuilder item) {
        // Stored untagged; the tags come back when getItem builds.
        this.item = new SaveableItemBuilder(item.build());
    }

    /** The placement item, for the editor to change in place. */
    public EditableItem getEditableItem() {
        // Returns the field's own builder, so edits land on what getItem and saveCrate use.
        return item;
    }

    public CrateKey getKey() {
        return key;
    }

    public boolean requiresKey() {
        return requiresKey;
    }

    public int getKeysPerOpen() {
        return keysPerOpen;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public boolean isSneakOpenEnabled() {
        return sneakOpen;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<String> getCommands() {
        return commands;
    }

    public List<String> getPlayers() {
        return players;
    }

    public boolean isMessagesEnabled() {
        return messagesEnabled;
    }

    public void setMessagesEnabled(boolean enabled) {
        this.messagesEnabled = enabled;
    }

    public boolean isCommandsEnabled() {
        return commandsEnabled;
    }

    public void setCommandsEnabled(boolean enabled) {
        this.commandsEnabled = enabled;
    }

    /** The title of the reward displayers; {@code %crate%} stands for the crate's name. */
    public String getRewardsTitle() {
        return rewardsTitle;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public MonthlyCrate getPlugin() {
        return plugin;
    }

    /** The rewards given on top of the ones drawn, to players in their permission groups. */
    public List<Reward> getBonusRewards() {
        return bonusRewards;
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

    public List<Location> getNpcLocations() {
        return npcLocations;
    }

    /**
     * Shared by every crate: the chunks that already have a KeepLoaded listener. No entry is
     * removed here, so each chunk is registered once.
     */
    private static final Set<org.bukkit.Chunk> KEPT_LOADED = new HashSet<>();

    /** Stands the crate's NPC or mob at the placed location and keeps its chunk loaded; a block crate needs none. */
    public void spawnPlaceholder(Location location) {
        if (placeholder == null) return;
        // Each call records the location, even one already listed.
        npcLocations.add(location);
        placeholder.spawn(location);
        // Set.add returns false for a chunk already present, so a second placeholder in the same
        // chunk registers no second listener.
        if (KEPT_LOADED.add(location.getChunk())) Bukkit.getPluginManager().registerEvents(new KeepLoaded(location.getChunk()), plugin);
    }

    /** The sound played to the opener, or null. */
    public SoundData getOpenSound() {
        return openSound;
    }

    /** Shows each particle effect once around each placed location, drawing its shape's next step. */
    public void playParticles() {
        // Only an explicit false in settings turns particles off; an absent key keeps them on.
        if (Boolean.FALSE.equals(MonthlyCrate.settings.get("particles"))) return;
        for (ParticleData particle : particles) {
            ParticleAnimationEffect shape = particle.getAnimationEffect();
            // display runs once per effect per call, before the locations loop, so every location
            // shows the same step.
            if (shape != null) shape.display();
            for (Location location : locations) {
                if (shape != null) shape.spawnAt(location);
                else particle.spawn(location);
            }
        }
    }

    public INMSHandler getPacketHandler() {
        return NameTagAPI.getNmsHandler();
    }

    /** The floating reward preview above the placed crates, or null when the crate shows none. */
    public RewardPreviewDroppedItem getPreview() {
        return preview;
    }

    /** Opens the crate's reward preview for the player, in the way its display type names. */
    public void openPreview(Player player) {
        me.PM2.AdvancedCrates.gui.displaymenu.RewardDisplayer displayer;
        // SIMPLE, SORTED, CUSTOM and CUSTOM_DEFAULT build a displayer, which loads the rewards and
        // is shown. Every other type, PREVIEW included, opens a RewardPreview and returns early.
        switch (getDisplayType()) {
            case SIMPLE:
                displayer = new me.PM2.AdvancedCrates.gui.displaymenu.SimpleRewardDisplayer(this);
                break;
            case SORTED:
                displayer = new me.PM2.AdvancedCrates.gui.displaymenu.SortedRewardDisplayer(this, true);
                break;
            case CUSTOM:
                displayer = new me.PM2.AdvancedCrates.gui.displaymenu.custom.CustomRewardDisplayer(this);
                break;
            case CUSTOM_DEFAULT:
                displayer = new me.PM2.AdvancedCrates.gui.displaymenu.custom.CustomDefaultRewardDisplayer(this);
                break;
            default:
                new me.PM2.AdvancedCrates.previeweditor.RewardPreview(player, null, getName(), this);
                return;
        }
        displayer.loadRewards();
        displayer.show(player);
    }

    /** Takes every hologram and preview this crate shows away from the players who see them. */
    public void hideAll() {
        // The loop runs over copies of the map and the key set because hide removes entries from
        // them while it runs.
        new HashMap<>(holograms).forEach((id, shown) -> {
            Player player = Bukkit.getPlayer(id);
            // Players no longer online are skipped, and their entries stay until forget.
            if (player != null) new ArrayList<>(shown.keySet()).forEach(location -> hide(player, location));
        });
    }

    /** Builds the preview anew, for the crate's locations now; who saw the old one is shown the new one. */
    public void refreshPreview() {
        // Hiding first clears each online viewer's hologram records, so the next updateViewers
        // call finds none and shows those nearby the holograms and the new preview.
        hideAll();
        // A preview exists only when the crate's floating-preview is on, the global setting is not
        // explicitly false, and the crate has rewards.
        preview = floatingPreview && !Boolean.FALSE.equals(MonthlyCrate.settings.get("floating-preview")) && !rewards.isEmpty() ? new RewardPreviewDroppedItem(this) : null;
    }

    /** The holograms that the player sees above the crate at the location, or null when none are shown. */
    public List<PacketHologram> getHolograms(UUID player, Location location) {
        Map<Location, List<PacketHologram>> shown = holograms.get(player);
        // null means the player was never shown the location, which differs from an empty list.
        return shown == null ? null : shown.get(location);
    }

    public void removeHolograms(UUID player, Location location) {
        Map<Location, List<PacketHologram>> shown = holograms.get(player);
        if (shown != null) shown.remove(location);
    }

    /** Forgets what the player who quits was shown, so that a rejoin is shown everything anew. */
    public void forget(Player player) {
        holograms.remove(player.getUniqueId());
    }

    /**
     * Shows the holograms and the reward preview of each placed location to the players who came within the view
     * distance, takes them away from those who left it, and turns the preview to the next reward.
     */
    public void updateViewers() {
        // Uses squared distance. With a view distance of 16 the range is 256, so a player 15
        // blocks away (225) is near and one 17 away (289) is not.
        double range = (double) MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (Location location : locations) {
                // Worlds are compared first because Bukkit's distanceSquared throws for locations
                // in different worlds.
                boolean near = location.getWorld() == player.getWorld() && location.distanceSquared(player.getLocation()) <= range;
                boolean shown = getHolograms(player.getUniqueId(), location) != null;
                // Entering the range shows the location and leaving it hides it. A player who
                // stays near gets the preview item refreshed and its name and entity packets sent
                // again.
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
        // The index advances once per call, after every player, so all viewers see the same reward
        // in a pass.
        if (preview != null) preview.advanceIndex();
    }

    private void show(Player player, Location location) {
        List<PacketHologram> lines = new ArrayList<>();
        // With holograms set false the loop runs zero times, but an empty list is still stored
        // below, which marks the location as shown.
        for (int i = 0; i < (Boolean.FALSE.equals(MonthlyCrate.settings.get("holograms")) ? 0 : hologramLines.size()); i++) {
            double height = hologramHeight + (hologramLines.size() - 1 - i) * ((Number) MonthlyCrate.settings.getOrDefault("hologram-line-spacing", 0.25)).doubleValue()
                    + (preview == null ? 0 : ((Number) MonthlyCrate.settings.getOrDefault("preview-height", 0.5)).doubleValue());
            // The 0.5 offsets on x and z put the lines over the block's center.
            PacketHologram hologram = new PacketHologram(hologramLines.get(i), location.clone().add(0.5, 0, 0.5), height, getPacketHandler());
            hologram.showTo(player);
            lines.add(hologram);
        }
        // Recorded before any preview work, so getHolograms reports the location as shown even
        // when there is no preview.
        holograms.computeIfAbsent(player.getUniqueId(), id -> new HashMap<>()).put(location, lines);
        if (preview == null) return;
        // one item floats at each location for all its viewers; a later viewer gets it and a name line of its own
        Object item = preview.getSpawnedEntities().get(location);
        // These are saved before spawnHologram and put back below when an item was already
        // spawned. A later viewer's spawn then leaves the shared item's entries as the first
        // viewer set them.
        List<Object> info = preview.getEntityInfo().get(location), destroy = preview.getEntityPackets().get(location);
        preview.spawnHologram(location, player);
        if (item != null) {
            preview.getSpawnedEntities().put(location, item);
            preview.getEntityInfo().put(location, info);
            preview.getEntityPackets().put(location, destroy);
        }
        // The viewer is sent the item's info packets and its own built packets, then registered as
        // a viewer at that location.
        getPacketHandler().sendPacket(player, preview.getEntityInfo().get(location));
        getPacketHandler().sendPacket(player, preview.buildPackets(location, player));
        preview.addViewer(player, location);
    }

    /** Shows the holograms at the location to the player again, once the player's opening there has ended. */
    public void showHolograms(Player player, Location location) {
        List<PacketHologram> shown = getHolograms(player.getUniqueId(), location);
        if (shown != null) shown.forEach(h -> h.showTo(player));
    }

    /** Takes the holograms and the preview at the location away from the player. */
    public void hide(Player player, Location location) {
        // Expects the location to be recorded as shown for the player; with no record,
        // getHolograms returns null and this line throws. updateViewers and hideAll call it only
        // where an entry exists.
        getHolograms(player.getUniqueId(), location).forEach(h -> getPacketHandler().sendPacket(player, h.getNameTagPacket()));
        removeHolograms(player.getUniqueId(), location);
        if (preview == null) return;
        // Sends the preview's per-location entity packets and the player's own hologram entity,
        // matching what show sent.
        getPacketHandler().sendPacket(player, preview.getEntityPackets().get(location));
        getPacketHandler().sendPacket(player, preview.getHologramEntity(location, player));
    }

    /** The locations where each player is opening this crate now. */
    public Map<UUID, Set<Location>> getOpeningLocations() {
        return openingLocations;
    }

    /** The locations where each player's opening of this crate came to its end. */
    public Map<UUID, Set<Location>> getClaimedLocations() {
        return claimedLocations;
    }

    /** Marks the opening. */
    public void beginOpening(Player player, Location location) {
        // Keeps one set per player, so a player may open at several locations, and repeating a
        // location adds nothing.
        openingLocations.computeIfAbsent(player.getUniqueId(), id -> new HashSet<>()).add(location);
    }

    /** The crate's messages go to the opener and its commands run from the console, each when enabled; once an opening. */
    public void announceOpening(Player player) {
        // Only %player% is replaced; lines are otherwise sent as stored.
        if (messagesEnabled) messages.forEach(line -> Common.sendPlayerMessage(player, line.replace("%player%", player.getName())));
        // Commands run as the console sender, with %player% replaced by the opener's name.
        if (commandsEnabled) commands.forEach(line -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.replace("%player%", player.getName())));
    }

    public void endOpening(Player player, Location location) {
        // A null location ends all of the player's openings; a given location ends only that one.
        // Example: with openings at A and B, ending A leaves B, and ending B then drops the
        // player.
        Set<Location> open = openingLocations.get(player.getUniqueId());
        if (open != null && location != null) open.remove(location);
        if (open != null && (location == null || open.isEmpty())) openingLocations.remove(player.getUniqueId());
    }

    /** Writes the crate and its rewards to its file. */
    public void saveCrate() {
        // Writes only the fields that setters or the editor change; settings such as type, key and
        // display type are left as loaded.
        config.set("display-name", displayName);
        config.set("title", title);
        config.set("size", size);
        config.set("animation", animationType);
        config.set("animation-speed", animationSpeed);
        config.set("animation-step", animationStep);
        config.set("animation-count", animationCount);
        // Setting null removes the key in a Bukkit configuration, so an unset material leaves no
        // entry.
        config.set("animation-material", animationMaterial == null ? null : animationMaterial.name());
        config.set("animation-text", animationText);
        config.set("animation-toggle", animationToggle);
        config.set("animation-flag", animationFlag);
        config.set("messages", messages);
        config.set("commands", commands);
        config.set("players", players);
        config.set("messages-enabled", messagesEnabled);
        config.set("commands-enabled", commandsEnabled);
        item.save(config, "item", false);
        // Each reward writes its own section.
        rewards.forEach(Reward::save);
        bonusRewards.forEach(Reward::save);
        particles.forEach(particle -> particle.saveToConfig(config, "particles"));
        // SimpleConfig.save writes to the crate's own file and logs an IOException instead of
        // throwing.
        config.save();
    }
}
