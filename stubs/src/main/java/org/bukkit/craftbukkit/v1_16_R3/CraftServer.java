/* Stand-in server (stubs/): the server that loads the one plug-in, keeps players and the world, and runs console lines. */
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftServer implements Server {
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager = new SimplePluginManager(commandMap);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftScoreboard scoreboard = new CraftScoreboard();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final CraftWorld world = new CraftWorld("world");
    private final Logger logger = Logger.getLogger("Minecraft");
    private final File folder;
    private JavaPlugin plugin;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override public void sendMessage(String message) { System.out.println("[console] " + message); }
        @Override public String getName() { return "CONSOLE"; }
        @Override public boolean isOp() { return true; }
        @Override public void setOp(boolean op) {}
        @Override public boolean hasPermission(String node) { return true; }
    };

    public CraftServer(File folder) {
        this.folder = folder;
        logger.setUseParentHandlers(false);
        for (java.util.logging.Handler h : logger.getHandlers()) logger.removeHandler(h);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                String t = r.getThrown() == null ? "" : System.lineSeparator() + stackTrace(r.getThrown());
                System.out.println("[" + r.getLevel() + "] " + r.getMessage() + t);
            }

            @Override public void flush() {}
            @Override public void close() {}
        });
        Bukkit.setServer(this);
    }

    private static String stackTrace(Throwable t) {
        java.io.StringWriter w = new java.io.StringWriter();
        t.printStackTrace(new java.io.PrintWriter(w));
        return w.toString().trim();
    }

    public static String xyz(Location l) {
        return String.format(java.util.Locale.ROOT, "%.2f %.2f %.2f", l.getX(), l.getY(), l.getZ());
    }

    /** Reads plugin.yml from the class path, creates the main class, then calls onLoad and enables it. */
    public JavaPlugin loadPlugin() throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        Class<? extends JavaPlugin> main = Class.forName(description.getMain()).asSubclass(JavaPlugin.class);
        plugin = main.getConstructor().newInstance();
        Map<String, PluginCommand> commands = new HashMap<>();
        Constructor<PluginCommand> c = PluginCommand.class.getDeclaredConstructor(String.class, org.bukkit.plugin.Plugin.class);
        c.setAccessible(true);
        for (String name : description.getCommands().keySet()) {
            PluginCommand command = c.newInstance(name, plugin);
            commands.put(name.toLowerCase(), command);
            commandMap.register(description.getName(), command);
        }
        File dataFolder = new File(new File(folder, "plugins"), description.getName());
        plugin.init(this, description, dataFolder, new File(folder, "plugins/" + description.getName() + ".jar"), commands);
        pluginManager.addPlugin(plugin);
        logger.info("[" + description.getName() + "] Loading " + description.getName() + " v" + description.getVersion());
        plugin.onLoad();
        logger.info("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
        setEnabled(true);
        return plugin;
    }

    public void disablePlugin() {
        if (plugin == null || !plugin.isEnabled()) return;
        logger.info("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        setEnabled(false);
        scheduler.cancelTasks(plugin);
        pluginManager.unregisterAll(plugin);
    }

    private void setEnabled(boolean enabled) {
        try {
            java.lang.reflect.Method m = JavaPlugin.class.getDeclaredMethod("setEnabled", boolean.class);
            m.setAccessible(true);
            m.invoke(plugin, enabled);
        } catch (java.lang.reflect.InvocationTargetException e) {
            logger.log(Level.SEVERE, "Error occurred while " + (enabled ? "enabling " : "disabling ") + plugin.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<String, String> getPermissionDefaults() {
        return plugin == null ? new HashMap<>() : plugin.getDescription().getPermissionDefaults();
    }

    public CraftScheduler getCraftScheduler() { return scheduler; }
    public CraftWorld getCraftWorld() { return world; }
    public CraftScoreboard getScoreboard() { return scoreboard; }
    public JavaPlugin getPlugin() { return plugin; }

    public CraftPlayer join(String name) {
        CraftPlayer p = new CraftPlayer(name, world.getSpawnLocation());
        players.put(name, p);
        System.out.println("[server] " + name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(p));
        return p;
    }

    public void quit(String name) {
        CraftPlayer p = players.get(name);
        if (p == null) return;
        pluginManager.callEvent(new PlayerQuitEvent(p));
        players.remove(name);
        p.setOnline(false);
        System.out.println("[server] " + name + " left the game");
    }

    public CraftPlayer player(String name) {
        CraftPlayer p = players.get(name);
        if (p == null) throw new IllegalArgumentException("No player " + name + " is online");
        return p;
    }

    @Override public BukkitScheduler getScheduler() { return scheduler; }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public ScoreboardManager getScoreboardManager() { return scoreboard; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    /**
     * A copy taken now, so later joins and quits don't show in it; Bukkit returns a live read-only
     * view.
     */
    @Override public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    /**
     * Only an exact, case-sensitive name matches here; Bukkit ignores case and, failing an exact
     * match, falls back to an online name that starts with the argument.
     */
    @Override public Player getPlayer(String name) { return players.get(name); }
    /**
     * Names compare case-sensitively here, unlike Bukkit, which ignores case.
     */
    @Override public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    @Override public List<World> getWorlds() { return Arrays.asList(world); }
    @Override public Logger getLogger() { return logger; }
    @Override public String getVersion() { return "git-Spigot-stand-in (MC: 1.16.5)"; }
    @Override public String getBukkitVersion() { return "1.16.5-R0.1-SNAPSHOT"; }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new CraftInventory(holder, size, title);
    }

    @Override
    public void broadcastMessage(String message) {
        players.values().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] parts = line.split(" ");
        // team and scoreboard lines go straight to the scoreboard for any sender, without the
        // operator level vanilla needs for these commands.
        if (parts[0].equals("team") || parts[0].equals("scoreboard")) {
            int skip = parts[0].equals("scoreboard") ? 2 : 1;
            sender.sendMessage(scoreboard.teamCommand(Arrays.copyOfRange(parts, Math.min(skip, parts.length), parts.length)));
            return true;
        }
        if (!commandMap.dispatch(sender, line)) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return true;
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        return commandMap.tabComplete(sender, line);
    }

    /** A click in the open inventory; one nothing cancels takes the stack into the other inventory. */
    public void click(CraftPlayer p, int rawSlot, boolean right, boolean shift) {
        InventoryView view = p.getOpenInventory();
        if (view == null) {
            System.out.println("[inventory -> " + p.getName() + "] none open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(view, p, rawSlot, right, shift);
        pluginManager.callEvent(event);
        ItemStack item = event.getCurrentItem();
        if (event.isCancelled() || item == null || p.getOpenInventory() != view) return;
        // Whatever the kind of click, an uncancelled click on an item moves the whole stack to the
        // other inventory; the server does that only for shift-clicks and otherwise puts the stack
        // on the cursor.
        Inventory from = event.getClickedInventory();
        Inventory to = from == view.getTopInventory() ? p.getInventory() : view.getTopInventory();
        from.setItem(event.getSlot(), null);
        to.addItem(item);
        System.out.println("[inventory -> " + p.getName() + "] took " + CraftInventory.describe(item));
    }

    /** The player chats: the chat event goes out, and the message is shown to its recipients unless it is cancelled. */
    public void chat(CraftPlayer p, String message) {
        // Fired with async false on the caller's thread; the server fires player chat from a chat
        // thread with async true.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, p, message, new java.util.LinkedHashSet<Player>(players.values()));
        pluginManager.callEvent(event);
        if (!event.isCancelled() && !event.getRecipients().isEmpty()) p.chat(message);
    }

    /** A click on a block with the item in hand; a right click with a block item places it on top. */
    public void use(CraftPlayer p, org.bukkit.block.Block block, boolean right, boolean sneak) {
        p.setSneaking(sneak);
        ItemStack hand = p.getInventory().getItemInMainHand();
        PlayerInteractEvent event = new PlayerInteractEvent(p, right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK,
                hand.getType() == org.bukkit.Material.AIR ? null : hand, block);
        pluginManager.callEvent(event);
        if (right && !event.isCancelled() && hand.getType().isBlock() && hand.getType() != org.bukkit.Material.AIR) {
            // The block always goes on top of the clicked one, whichever face was clicked; the
            // server places it against the clicked face.
            org.bukkit.block.Block above = world.getBlockAt(block.getX(), block.getY() + 1, block.getZ());
            org.bukkit.Material before = above.getType();
            above.setType(hand.getType());
            BlockPlaceEvent place = new BlockPlaceEvent(above, hand.clone(), p);
            pluginManager.callEvent(place);
            if (place.isCancelled()) above.setType(before);
            else if (hand.getAmount() > 1) hand.setAmount(hand.getAmount() - 1);
            else p.getInventory().setItemInMainHand(null);
        }
        p.setSneaking(false);
    }

    /** A click on a Citizens NPC (by its id), as Citizens reports it. */
    public void clickNpc(CraftPlayer p, int id, boolean right, boolean sneak) {
        net.citizensnpcs.api.npc.NPC npc = net.citizensnpcs.api.CitizensAPI.getNPCRegistry().getById(id);
        if (npc == null) {
            System.out.println("[server] No NPC " + id);
            return;
        }
        p.setSneaking(sneak);
        pluginManager.callEvent(right ? new net.citizensnpcs.api.event.NPCRightClickEvent(npc, p) : new net.citizensnpcs.api.event.NPCLeftClickEvent(npc, p));
        p.setSneaking(false);
    }

    /** One console line, as the README lists them. */
    public void handle(String line) {
        String[] w = line.trim().split(" +");
        if (w[0].isEmpty()) return;
        switch (w[0]) {
            case "join": join(w[1]); return;
            case "quit": quit(w[1]); return;
            case "op": player(w[1]).setOp(true); System.out.println("[server] Made " + w[1] + " a server operator"); return;
            case "wait": scheduler.tick(Integer.parseInt(w[1])); return;
            case "close": player(w[1]).closeInventory(); return;
            case "hand": player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2])); return;
            case "items": ((CraftInventory) player(w[1]).getInventory()).print("[items -> " + w[1] + "]"); return;
            case "block": world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).setType(org.bukkit.Material.valueOf(w[4].toUpperCase())); return;
            case "inv": {
                InventoryView view = player(w[1]).getOpenInventory();
                if (view == null) System.out.println("[inventory -> " + w[1] + "] none open");
                else ((CraftInventory) view.getTopInventory()).print("[inventory -> " + w[1] + "] \"" + view.getTitle() + "\" size " + view.getTopInventory().getSize());
                return;
            }
            case "chat": chat(player(w[1]), w.length > 2 ? line.trim().split(" +", 3)[2] : ""); return;
            case "click": click(player(w[1]), Integer.parseInt(w[2]), w.length > 3 && w[3].equals("right"), w.length > 3 && w[3].equals("shift")); return;
            case "use": use(player(w[1]), world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])), w[5].equals("right"), w.length > 6 && w[6].equals("sneak")); return;
            case "npc": clickNpc(player(w[1]), Integer.parseInt(w[2]), w[3].equals("right"), w.length > 4 && w[4].equals("sneak")); return;
            case "tab":
                System.out.println("[tab -> " + w[1] + "] " + tabComplete(player(w[1]), line.replaceFirst("^\\s*tab\\s+\\S+\\s+/", "")));
                return;
            default:
        }
        if (line.trim().startsWith("/")) {
            dispatchCommand(console, line.trim().substring(1));
        } else if (w[0].endsWith(":") && line.contains("/")) {
            dispatchCommand(player(w[0].substring(0, w[0].length() - 1)), line.substring(line.indexOf('/') + 1).trim());
        } else {
            System.out.println("[server] Unknown console line: " + line);
        }
    }
}
