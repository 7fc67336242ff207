/*
 * When a player quits, removes them from the watchers of each MonthlyCrate repeating task, has
 * each loaded crate forget them, and asks the NMS handler to remove them. A static suspended flag,
 * reached through static accessors, is shared with PlayerJoinListener.
 */
package me.PM2.HologramPackets.Main.listener;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
    private static boolean suspended;

    static {
        // A static boolean starts false, so isNotSuspended is true at class load and the flag is
        // set to true.
        if (isNotSuspended()) setSuspended(true);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        boolean notSuspended = isNotSuspended();
        Player p = e.getPlayer();
        MonthlyCrate.repeatingTasks.forEach(c -> c.getWatchers().remove(p));
        MonthlyCrate.getCratesHandler().getLoadedCrates().forEach(crate -> crate.forget(p));
        NameTagAPI.getNmsHandler().removePlayer(p);
        if (notSuspended) MonthlyCrate.setGuard(new MonthlyCrate[4]);
    }

    public static void setSuspended(boolean s) {
        PlayerQuitListener.suspended = s;
    }

    public static boolean getSuspended() {
        return suspended;
    }

    public static boolean isNotSuspended() {
        return !getSuspended();
    }
}
