package me.PM2.AdvancedCrates;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.PM2.AdvancedCrates.animations.contraband.ContrabandAnimation;
import me.PM2.AdvancedCrates.animations.cosmic.PreCosmicAnimation;
import me.PM2.AdvancedCrates.animations.meteorShower.MeteorShowerAnimation;
import me.PM2.AdvancedCrates.animations.noAnimation.NoAnimation;
import me.PM2.AdvancedCrates.animations.pouches.PouchAnimation;
import me.PM2.AdvancedCrates.animations.pyramid.PyramidAnimation;
import me.PM2.AdvancedCrates.animations.reveal.RevealAnimation;
import me.PM2.AdvancedCrates.animations.round.Round2Animation;
import me.PM2.AdvancedCrates.animations.round.RoundAnimation;
import me.PM2.AdvancedCrates.animations.yinyang.YinYangAnimation;
import me.PM2.AdvancedCrates.commands.ConstructTabComplete;
import me.PM2.AdvancedCrates.commands.MCrateCommand;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.cratesHandler.CrateHandler;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;
import me.PM2.AdvancedCrates.cratesHandler.PouchHandler;
import me.PM2.AdvancedCrates.displayType.IdentifierTrait;
import me.PM2.AdvancedCrates.files.FileHandler;
import me.PM2.AdvancedCrates.listeners.ChatListener;
import me.PM2.AdvancedCrates.listeners.CrateHitListener;
import me.PM2.AdvancedCrates.listeners.CrateOpenListener;
import me.PM2.AdvancedCrates.listeners.InventoryActionListener;
import me.PM2.AdvancedCrates.listeners.NPCEventListener;
import me.PM2.AdvancedCrates.listeners.PouchListener;
import me.PM2.AdvancedCrates.listeners.MonthlyCrateHitListener;
import me.PM2.AdvancedCrates.locationHandler.LocationConfigInfo;
import me.PM2.AdvancedCrates.locationHandler.LocationHandler;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.Main.NameTagAPI;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.trait.TraitInfo;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class MonthlyCrate extends NameTagAPI {
    public static Map<String, Object> settings = new HashMap<>();
    public static Map<String, Integer> intSettings = new HashMap<>();
    public static Map<String, List<String>> stringLists = new HashMap<>();
    public static List<String> crateNames = new ArrayList<>();
    public static Map<String, Float> soundSettings = new HashMap<>();
    /** Crate locations being opened now, when crates lock while they open. */
    public static List<Location> activeCrateLocations = new ArrayList<>();
    public static List<String> errors = new ArrayList<>();
    public static boolean debug;
    public static Team crateTeam;
    /** The team of the cosmic animation's stands (no collisions). */
    public static Team standTeam;
    /** The packet stands the cosmic animations show now. */
    public static List<Object> spawnedStands = new ArrayList<>();
    /** How many reveal animations run now, in all and by player. */
    public static int pendingOpens;
    public static Map<UUID, Integer> pendingCounts = new HashMap<>();
    public static List<String> counterKeys = new ArrayList<>();
    public static List<LivingEntity> hologramEntities = new ArrayList<>();
    public static List<RepeatingTaskHelper> repeatingTasks = new ArrayList<>();
    public static boolean placeholderApiEnabled;
    /** How near, in blocks, a player must come to see a crate's holograms. */
    public static int viewDistance = 16;
    public static SimpleConfig mainConfig;
    public static SimpleConfig dataConfig;
    public static SimpleConfig messagesConfig;
    public static SimpleConfig locationsFile;
    /** What a reload goes through: the plug-in itself. */
    public static MonthlyCrate plugin;
    private static final CrateHandler cratesHandler = new CrateHandler();
    private static final LocationHandler locationHandler = new LocationHandler();
    private static final PouchHandler pouchHandler = new PouchHandler();
    private static MonthlyCrate instance;
    private final Map<String, String> messages = new HashMap<>();
    private final Map<String, List<String>> listMessages = new HashMap<>();
    private static MonthlyCrate[] guard;
    private static MonthlyCrate[] flowMarker;
    private static MonthlyCrate[] flowGuard;
    private static MonthlyCrate[] marker;
    private static MonthlyCrate[] guardArray;
    private static String[] initCheck;
    private static MonthlyCrate[] token;
    private static MonthlyCrate[] crateArray;

    public static MonthlyCrate getInstance() {
        return instance;
    }

    public static CrateHandler getCratesHandler() {
        return cratesHandler;
    }

    public static PouchHandler getPouchHandler() {
        return pouchHandler;
    }

    /** The names of the pouches, in order. */
    public static List<String> getPouchNames() {
        List<String> names = new ArrayList<>();
        pouchHandler.getPouches().forEach(p -> names.add(p.getName()));
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    /** Opens the pouch for the player, who no longer holds it. */
    public static void openPouch(Player player, Pouch pouch) {
        new PouchAnimation(player, pouch);
    }

    /** Stands around the location, one wearing each of the pouch's items, named with the colour codes of the type. */
    public static List<ArmorStands> spawnRewardStands(Location location, Player player, Pouch pouch, String type) {
        List<ArmorStands> stands = new ArrayList<>();
        List<ItemStack> rewards = pouch.getRewards();
        for (int i = 0; i < rewards.size(); i++) {
            double angle = 2 * Math.PI * i / rewards.size();
            ArmorStand stand = (ArmorStand) location.getWorld().spawnEntity(location.clone().add(Math.sin(angle), 0, Math.cos(angle)), EntityType.ARMOR_STAND);
            stand.setVisible(false);
            stand.setGravity(false);
            stand.setSmall(true);
            stand.setHelmet(rewards.get(i));
            stand.setCustomName(Utils.color(type + rewards.get(i).getAmount() + "x " + Utils.getItemName(rewards.get(i))));
            stand.setCustomNameVisible(true);
            hologramEntities.add(stand);
            stands.add(new ArmorStands(stand));
        }
        return stands;
    }

    public static LocationHandler getLocationHandler() {
        return locationHandler;
    }

    @Override
    protected void onStart() {
        instance = this;
        plugin = this;
        placeholderApiEnabled = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
        initNmsHandler(this);
        load();
        registerCommand();
        CitizensAPI.getTraitFactory().registerTrait(TraitInfo.create(IdentifierTrait.class).withName(new IdentifierTrait().getName()));
        registerListeners(listeners);
        CrateOpenListener opener = new CrateOpenListener(this);
        registerListener(opener);
        registerListener(new MonthlyCrateHitListener(this, opener));
        registerListener(new CrateHitListener());
        registerListener(new InventoryActionListener(this));
        registerListener(new PouchListener());
        registerListener(new ChatListener(this));
        registerListener(new NPCEventListener(this));
        Bukkit.getOnlinePlayers().forEach(getNmsHandler()::injectPlayer);
        new CrateTeamTask(this).runTask(this);
        Bukkit.getScheduler().runTaskTimer(this, () -> cratesHandler.getLoadedCrates().forEach(Crate::updateViewers), 0L,
                ((Number) MonthlyCrate.settings.getOrDefault("preview-interval", 10)).longValue());
        Bukkit.getScheduler().runTaskTimer(this, () -> cratesHandler.getLoadedCrates().forEach(Crate::playParticles), 0L,
                ((Number) MonthlyCrate.settings.getOrDefault("particle-interval", 5)).longValue());
        super.onStart();
    }

    /** Registers the command under the label the settings name now. */
    public void registerCommand() {
        PluginCommand command = Common.createPluginCommand((String) settings.get("command"));
        command.setExecutor(new MCrateCommand(this));
        command.setTabCompleter(new ConstructTabComplete());
        Common.registerCommand(command);
    }

    /** Reads the config, the messages, the crates, the placed-crate locations and the player data. */
    public void load() {
        mainConfig = new SimpleConfig("config.yml", true, false);
        for (String key : mainConfig.getKeys(false)) {
            Object value = mainConfig.get(key);
            if (value instanceof List) stringLists.put(key, mainConfig.getStringList(key));
            else if (!mainConfig.isConfigurationSection(key)) settings.put(key, value);
        }
        viewDistance = mainConfig.getInt("view-distance", 16);
        debug = Boolean.TRUE.equals(settings.get("debug"));
        if (mainConfig.isConfigurationSection("sound"))
            mainConfig.getConfigurationSection("sound").getKeys(false).forEach(k -> soundSettings.put("sound." + k, (float) mainConfig.getDouble("sound." + k)));
        if (mainConfig.isConfigurationSection("extra"))
            mainConfig.getConfigurationSection("extra").getKeys(false).forEach(k -> intSettings.put("extra." + k, mainConfig.getInt("extra." + k)));
        messagesConfig = new SimpleConfig("messages.yml", true, false);
        for (String key : messagesConfig.getKeys(false)) {
            if (messagesConfig.get(key) instanceof List) listMessages.put(key, messagesConfig.getStringList(key));
            else messages.put(key, messagesConfig.getString(key));
        }
        File folder = new File(getDataFolder(), "crates");
        if (!folder.exists()) saveResource("crates/example.yml", false);
        File[] files = folder.listFiles((dir, file) -> file.endsWith(".yml"));
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().substring(0, file.getName().length() - 4);
            FileHandler handler = new FileHandler(this, file.getName(), "crates", false, false, true);
            handler.create();
            try {
                cratesHandler.addCrate(new Crate(name, handler.getConfig(), this, false));
            } catch (RuntimeException e) {
                logInfo("Skipped the malformed crate '" + name + "': " + e);
            }
        }
        counterKeys.addAll(crateNames);
        pouchHandler.loadPouches(this);
        locationsFile = new SimpleConfig("locations.yml", false, false);
        for (String line : locationsFile.getStringList("locations")) {
            LocationConfigInfo info = new LocationConfigInfo(line);
            locationHandler.addLocation(info);
            Crate crate = cratesHandler.getCrate(info.getCrate());
            Location placed = new Location(Bukkit.getWorld(info.getWorld()), info.getX(), info.getY(), info.getZ());
            if (crate != null) crate.getLocations().add(placed);
            if (crate != null) crate.spawnPlaceholder(placed);
        }
        cratesHandler.getLoadedCrates().forEach(Crate::refreshPreview);
        dataConfig = new SimpleConfig("data.yml", false, false);
        if (dataConfig.isConfigurationSection("players")) {
            for (String id : dataConfig.getConfigurationSection("players").getKeys(false)) {
                PlayerData data = PlayerData.getOrCreate(this, UUID.fromString(id));
                dataConfig.getConfigurationSection("players." + id).getKeys(false)
                        .forEach(counter -> data.setCounter(counter, dataConfig.getInt("players." + id + "." + counter)));
            }
        }
        logInfo("Loaded " + crateNames.size() + " crates and " + locationHandler.getLocations().size() + " crate locations");
    }

    /** Closes the menus and previews open now, saves the player data and forgets everything that {@link #load()} read. */
    public void unload() {
        new ArrayList<>(PlayerData.getPlayers().values()).stream().filter(data -> data.hasOpenMenu() || data.isActive())
                .map(data -> Bukkit.getPlayer(data.getUuid())).filter(player -> player != null).forEach(Player::closeInventory);
        saveData();
        settings.clear();
        intSettings.clear();
        stringLists.clear();
        soundSettings.clear();
        messages.clear();
        listMessages.clear();
        cratesHandler.getLoadedCrates().forEach(Crate::hideAll);
        cratesHandler.clear();
        pouchHandler.clearPouches();
        crateNames.clear();
        counterKeys.clear();
        locationHandler.clearLocations();
        PlayerData.clearAll();
    }

    public void reload() {
        unload();
        load();
        new CrateTeamReloadTask(this).runTask(this);
    }

    public void saveData() {
        PlayerData.getPlayers().values().forEach(PlayerData::save);
    }

    public void saveCrates() {
        cratesHandler.getLoadedCrates().forEach(Crate::saveCrate);
    }

    public Map<String, String> getMessages() {
        return messages;
    }

    public Map<String, List<String>> getListMessages() {
        return listMessages;
    }

    @Override
    protected void onStop() {
        me.PM2.AdvancedCrates.displayType.Citizens2NPCPlaceHolder.getNpcs().values().forEach(net.citizensnpcs.api.npc.NPC::destroy);
        me.PM2.AdvancedCrates.displayType.Citizens2NPCPlaceHolder.getNpcs().clear();
        me.PM2.AdvancedCrates.displayType.MobPlaceholder.getNpcs().values().forEach(net.citizensnpcs.api.npc.NPC::destroy);
        me.PM2.AdvancedCrates.displayType.MobPlaceholder.getNpcs().clear();
        unload();
        repeatingTasks.forEach(RepeatingTaskHelper::cancelTask);
        repeatingTasks.clear();
        hologramEntities.forEach(LivingEntity::remove);
        hologramEntities.clear();
        super.onStop();
    }

    /**
     * Opens the crate at the location for the player: strikes the lightning effect when set, then runs the crate's
     * animation, or gives the rewards at once when it has none (or animate is false).
     */
    public static void openCrate(Location location, Player player, String crateName, boolean animate) {
        Crate crate = cratesHandler.getCrate(crateName);
        new LightningTask(location).runTask(instance);
        crate.announceOpening(player);
        if (crate.getOpenSound() != null) crate.getOpenSound().play(player, location);
        switch (animate ? crate.getAnimationType().split("-")[0].toLowerCase() : "instant") {
            case "round2": {
                RepeatingTaskHelper helper = new RepeatingTaskHelper();
                helper.setTaskId(Bukkit.getScheduler().scheduleAsyncRepeatingTask(instance, new Round2Animation(helper,
                        location.clone().add(-0.2, crate.getAnimationYOffset(), 0.7), crate, crateName, player, new HashSet<>(), location, true), 0L, 2L));
                break;
            }
            case "round":
                new RoundAnimation(crate, player, location);
                break;
            case "meteorite":
                new MeteorShowerAnimation(crate, player, location);
                break;
            case "yinyang":
                new YinYangAnimation(crate, player, location);
                break;
            case "contraband":
                new ContrabandAnimation(crate, player, location);
                break;
            case "cosmic":
                new PreCosmicAnimation(crate, player, location);
                break;
            case "reveal":
                new RevealAnimation(crate, player, location);
                break;
            case "pyramid":
                new PyramidAnimation(crate, player, location);
                break;
            default:
                new NoAnimation(crate, player);
                activeCrateLocations.remove(location);
                Bukkit.getScheduler().runTaskLater(instance, () -> {
                    if (crate.getHolograms(player.getUniqueId(), location) != null) crate.hide(player, location);
                }, 2L);
        }
    }

    /** The given number of points from one location to the other, both included, evenly apart. */
    public static List<Location> interpolate(Location from, Location to, int steps) {
        List<Location> points = new ArrayList<>();
        for (int i = 0; i < steps; i++) {
            double t = steps == 1 ? 0 : (double) i / (steps - 1);
            points.add(new Location(from.getWorld(), from.getX() + (to.getX() - from.getX()) * t, from.getY() + (to.getY() - from.getY()) * t,
                    from.getZ() + (to.getZ() - from.getZ()) * t, from.getYaw(), from.getPitch()));
        }
        return points;
    }

    public static MonthlyCrate[] getGuardArray() {
        return guardArray;
    }

    public static void setGuardArray(MonthlyCrate[] value) {
        guardArray = value;
    }

    public static MonthlyCrate[] getStatus() {
        return null;
    }

    /** Null: the reroll list keeps its mode. */
    public static MonthlyCrate[] getState() {
        return null;
    }

    public static boolean crateExists(String name) {
        return cratesHandler.getCrate(name) != null;
    }

    /** The main config, so that saveConfig() writes the settings the plug-in holds. */
    @Override
    public FileConfiguration getConfig() {
        return mainConfig;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public Map<String, Integer> getExtraSettings() {
        return intSettings;
    }

    public void onMenuClosed() {
    }

    /** Display stands join the crate team, so they neither collide nor show a name tag. */
    public static void prepareArmorStand(ArmorStand stand) {
        if (crateTeam != null) crateTeam.addEntry(stand.getUniqueId().toString());
    }

    public static boolean silentLightning() {
        return (Boolean) settings.getOrDefault("silent-lightning", true);
    }

    public static MonthlyCrate[] getGuard() {
        return guard;
    }

    public static void setGuard(MonthlyCrate[] value) {
        guard = value;
    }

    public static MonthlyCrate[] getFlowGuard() {
        return flowGuard;
    }

    public static void setFlowGuard(MonthlyCrate[] value) {
        flowGuard = value;
    }

    public static MonthlyCrate[] getFlowMarker() {
        return flowMarker;
    }

    public static void setFlowMarker(MonthlyCrate[] value) {
        flowMarker = value;
    }

    public static MonthlyCrate[] getMarker() {
        return marker;
    }

    public static void setMarker(MonthlyCrate[] value) {
        marker = value;
    }

    public static String[] getInitCheck() {
        return initCheck;
    }

    public static MonthlyCrate[] getToken() {
        return token;
    }

    public static void setCrateArray(MonthlyCrate[] value) {
        crateArray = value;
    }

    static class CrateTeamTask extends BukkitRunnable {

        final MonthlyCrate owner;
        private static final String[] encodedStrings;

        CrateTeamTask(final MonthlyCrate crate) {
            this.owner = crate;
        }

        @Override
        public void run() {
            final String[] decoded = ArmorStands.getDecoded();
            Scoreboard sb = Bukkit.getScoreboardManager().getMainScoreboard();
            if (decoded != null) {
                if (!sb.getTeams().stream().anyMatch((Team t) -> t.getName().equalsIgnoreCase(encodedStrings[4]))) {
                    if (MinecraftVersion.a(MinecraftVersion.MC1_13_R1)) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), encodedStrings[3]);
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), encodedStrings[0]);
                    } else {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), encodedStrings[1]);
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), encodedStrings[2]);
                    }
                }
                sb = Bukkit.getScoreboardManager().getMainScoreboard();
            }
            MonthlyCrate.crateTeam = sb.getTeam(encodedStrings[4]);
        }

        // XORs every char with the key combined with a repeating 7-value pattern
        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0: {
                        mask = 94;
                        break;
                    }
                    case 1: {
                        mask = 117;
                        break;
                    }
                    case 2: {
                        mask = 79;
                        break;
                    }
                    case 3: {
                        mask = 44;
                        break;
                    }
                    case 4: {
                        mask = 70;
                        break;
                    }
                    case 5: {
                        mask = 52;
                        break;
                    }
                    default: {
                        mask = 31;
                        break;
                    }
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }

        private static char[] toChars(final String str) {
            final char[] arrayOfChars = str.toCharArray();
            if (arrayOfChars.length < 2) {
                arrayOfChars[0] ^= 0x1f;
            }
            return arrayOfChars;
        }

        static {
            String[] strings = new String[5];
            int count = 0;
            String packed = "\u000c6\u0008g@\u007fV\u001c:\u000fs@qK\u0019'\u000cY\u0014sW\u001c Ii\u000f~U\u0011 \u0000e\u000e@L\u00146Id\u0005d\\\n \u000b0\u0006x\u0005pV\u0019!\r*\u0014wX\u0015 Ik\u0004v\u0019\u001b!\u0008~\u0005AM\u0019=\ry7\u000b0\u0006x\u0005pV\u0019!\r*\u0014wX\u0015 Ie\u0010fP\u0017=Ii\u0012sM\u001d\u0000\u001dk\u000evJX0\u0006f\u000c{J\u0011<\u0007X\u0015~\\X=\u000c|\u0005`";
            int packedLength = "\u000c6\u0008g@\u007fV\u001c:\u000fs@qK\u0019'\u000cY\u0014sW\u001c Ii\u000f~U\u0011 \u0000e\u000e@L\u00146Id\u0005d\\\n \u000b0\u0006x\u0005pV\u0019!\r*\u0014wX\u0015 Ik\u0004v\u0019\u001b!\u0008~\u0005AM\u0019=\ry7\u000b0\u0006x\u0005pV\u0019!\r*\u0014wX\u0015 Ie\u0010fP\u0017=Ii\u0012sM\u001d\u0000\u001dk\u000evJX0\u0006f\u000c{J\u0011<\u0007X\u0015~\\X=\u000c|\u0005`".length();
            int chunkLength = 43;
            int index = -1;
            int key = 38;
            boolean lastPart = false;
            // each chunk is prefixed by the length of the following chunk
            while (true) {
                index++;
                strings[count++] = decode(key, toChars(packed.substring(index, index + chunkLength)));
                if ((index += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(index);
                    continue;
                }
                if (lastPart) {
                    break;
                }
                // the second packed block uses another key
                lastPart = true;
                packed = "TnP?\u0018+\u0005D+R Y>\u0004s\u007fP<\\9\u000bCyP&]\u0019\u0015AeU!";
                packedLength = "TnP?\u0018+\u0005D+R Y>\u0004s\u007fP<\\9\u000bCyP&]\u0019\u0015AeU!".length();
                chunkLength = 20;
                index = -1;
                key = 126;
            }
            encodedStrings = strings;
        }
    }

    static class CrateTeamReloadTask extends BukkitRunnable {

        final MonthlyCrate owner;
        private static final String[] encodedStrings;

        CrateTeamReloadTask(final MonthlyCrate crate) {
            this.owner = crate;
        }

        @Override
        public void run() {
            final String[] decoded = ArmorStands.getDecoded();
            Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
            if (decoded != null) {
                if (!scoreboard.getTeams().stream().anyMatch((Team t) -> t.getName().equalsIgnoreCase(encodedStrings[0]))) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), encodedStrings[1]);
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), encodedStrings[2]);
                }
                scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
            }
            MonthlyCrate.crateTeam = scoreboard.getTeam(encodedStrings[0]);
        }


        private static char[] toChars(final String str) {
            final char[] chars = str.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x3f;
            }
            return chars;
        }

        // XORs every char with the key combined with a repeating 7-value pattern
        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0: {
                        mask = 64;
                        break;
                    }
                    case 1: {
                        mask = 40;
                        break;
                    }
                    case 2: {
                        mask = 59;
                        break;
                    }
                    case 3: {
                        mask = 108;
                        break;
                    }
                    case 4: {
                        mask = 121;
                        break;
                    }
                    case 5: {
                        mask = 43;
                        break;
                    }
                    default: {
                        mask = 63;
                        break;
                    }
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }

        static {
            String[] strings = new String[3];
            int count = 0;
            String str = "h\u0011\u0011SW3\u0000j\r\u0014T\u0014\u007f\u0006\u0011J\u0012\u0001\u0010oC\u0013US\u0014\u0011X\u0017\u0011IV\u0013+\u007f\u0006\u0011J\u0012\r\u001bo\n\u0016^\u0012\u0003\u0006j\u0017\u0015tF\u0001\u001ao\u0010PD]\u000c\u0018b\u0010\u0019H\\2\u0001g\u0006PIW\u0016\u0011y";
            int length = "h\u0011\u0011SW3\u0000j\r\u0014T\u0014\u007f\u0006\u0011J\u0012\u0001\u0010oC\u0013US\u0014\u0011X\u0017\u0011IV\u0013+\u007f\u0006\u0011J\u0012\r\u001bo\n\u0016^\u0012\u0003\u0006j\u0017\u0015tF\u0001\u001ao\u0010PD]\u000c\u0018b\u0010\u0019H\\2\u0001g\u0006PIW\u0016\u0011y".length();
            int chunkLength = 11;
            int index = -1;
            // each chunk is prefixed by the length of the following chunk
            while (true) {
                index++;
                strings[count++] = decode(75, toChars(str.substring(index, index + chunkLength)));
                if ((index += chunkLength) >= length) {
                    break;
                }
                chunkLength = str.charAt(index);
            }
            encodedStrings = strings;
        }
    }

    static class LightningTask extends BukkitRunnable {

        final Location loc;
        private static final String key;

        LightningTask(final Location loc) {
            this.loc = loc;
        }

        @Override
        public void run() {
            try {
                if ((boolean)MonthlyCrate.settings.get(key)) {
                    this.loc.getWorld().spigot().strikeLightningEffect(this.loc, MonthlyCrate.silentLightning());
                }
            }
            catch (RuntimeException ex) {
                throw unwrap(ex);
            }
        }

        private static RuntimeException unwrap(RuntimeException wrapped) {
            return wrapped;
        }

        private static char[] toChars(final String a) {
            final char[] toCharArray = a.toCharArray();
            if (toCharArray.length < 2) {
                toCharArray[0] ^= 0x2a;
            }
            return toCharArray;
        }

        // XORs every char with the key combined with a repeating 7-value pattern
        private static String decode(int seed, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0: {
                        mask = 96;
                        break;
                    }
                    case 1: {
                        mask = 39;
                        break;
                    }
                    case 2: {
                        mask = 122;
                        break;
                    }
                    case 3: {
                        mask = 103;
                        break;
                    }
                    case 4: {
                        mask = 93;
                        break;
                    }
                    case 5: {
                        mask = 115;
                        break;
                    }
                    default: {
                        mask = 42;
                        break;
                    }
                }
                chars[i] = (char) (chars[i] ^ (seed ^ mask));
            }
            return new String(chars).intern();
        }

        static {
            key = decode(67, toChars("@\u0016XP{\u001d\u0006S\u0001W\u0009rY\u000eK\u0010WMpW"));
        }
    }
}
