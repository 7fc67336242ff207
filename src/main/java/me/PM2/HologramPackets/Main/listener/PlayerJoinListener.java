/*
 * On each player join, asks the NMS handler from NameTagAPI to inject the player, then inverts the
 * suspended flag held in PlayerQuitListener when MonthlyCrate has a guard set.
 */
package me.PM2.HologramPackets.Main.listener;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        boolean suspended = PlayerQuitListener.getSuspended();
        NameTagAPI.getNmsHandler().injectPlayer(p);
        if (MonthlyCrate.getGuard() == null) return;
        PlayerQuitListener.setSuspended(!suspended);
    }
}
