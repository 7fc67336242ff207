/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    /**
     * Replaces any earlier server; Bukkit throws UnsupportedOperationException when a server is
     * already set.
     */
    public static void setServer(Server s) { server = s; }
    public static Server getServer() { return server; }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }
    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
    public static boolean dispatchCommand(CommandSender sender, String line) { return server.dispatchCommand(sender, line); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(UUID id) { return server.getPlayer(id); }
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    /**
     * Forwards to Server.getPlayer(String) rather than to an exact-name lookup as Bukkit does, so
     * whether the match is exact depends on that Server.
     */
    public static Player getPlayerExact(String name) { return server.getPlayer(name); }
    public static World getWorld(String name) { return server.getWorld(name); }
    public static Logger getLogger() { return server.getLogger(); }
    public static String getVersion() { return server.getVersion(); }
    public static String getBukkitVersion() { return server.getBukkitVersion(); }
    public static Inventory createInventory(InventoryHolder holder, int size, String title) { return server.createInventory(holder, size, title); }
    public static void broadcastMessage(String message) { server.broadcastMessage(message); }
}
