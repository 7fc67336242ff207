package me.PM2.AdvancedCrates.listeners;

import java.util.HashSet;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

/** Right clicks on placed round2 crates: after the opener's checks, the round2 animation starts over the crate. */
public class MonthlyCrateHitListener implements Listener {
    private final MonthlyCrate plugin;
    private final CrateOpenListener opener;

    public MonthlyCrateHitListener(MonthlyCrate plugin, CrateOpenListener opener) {
        this.plugin = plugin;
        this.opener = opener;
    }

    @EventHandler
    public void onHit(PlayerInteractEvent e) {
        Crate crate = CrateOpenListener.clicked(e);
        if (crate == null || !crate.getAnimationType().split("-")[0].equalsIgnoreCase("round2") || !opener.prepare(e, crate)) return;
        Location crateLoc = e.getClickedBlock().getLocation();
        if (e.getPlayer().isSneaking()) new MonthlyCrateHitListener$2(this, crateLoc, crate, crate.getName(), e, new HashSet<>(), true).runTask(plugin);
        else new MonthlyCrateHitListener$1(this, crateLoc, crate, crate.getName(), e, new HashSet<>(), true).runTask(plugin);
    }
}
