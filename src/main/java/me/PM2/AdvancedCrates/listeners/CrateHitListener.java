/*
 * Handles left clicks on blocks where a crate has been placed: other players get the crate's
 * preview if it has one, while a sneaking player with the admin permission removes the placed
 * crate. Removal clears it from the locations file, the location handler, the holograms shown to
 * players, the crate's own location list and the world.
 */
package me.PM2.AdvancedCrates.listeners;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.locationHandler.LocationConfigInfo;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/** Left clicks on placed crate blocks: a preview of the rewards, or, for an admin who sneaks, the crate's removal. */
public class CrateHitListener implements Listener {
    /** The NBT key of the items shown in plug-in menus, which no player may keep. */
    private static String key = "MonthlyCrateDisplay";

    public static String getKey() {
        return key;
    }

    public static void setKey(String value) {
        key = value;
    }

    /** The placed crate at the block's location, or null. */
    static LocationConfigInfo findPlaced(Location block) {
        // The label is built like the start of the line written when a crate is placed; a block at
        // 10, 64, -3 in a world named lobby gives world:lobby,x:10.0,y:64.0,z:-3.0, since getX
        // returns a double.
        return MonthlyCrate.getLocationHandler().findByLabel("world:" + block.getWorld().getName() + ",x:" + block.getX() + ",y:" + block.getY() + ",z:" + block.getZ());
    }

    @EventHandler
    public void onHit(PlayerInteractEvent event) {
        if (event.getAction() != Action.LEFT_CLICK_BLOCK) return;
        Location location = event.getClickedBlock().getLocation();
        LocationConfigInfo placed = findPlaced(location);
        Crate crate = placed == null ? null : MonthlyCrate.getCratesHandler().getCrate(placed.getCrate());
        if (crate == null) return;
        // Cancelling stops the hit from acting on a crate block, whether it leads to a preview or
        // not.
        event.setCancelled(true);
        Player player = event.getPlayer();
        if (!player.isSneaking() || !player.hasPermission("monthlycrate.admin")) {
            if (crate.isPreviewEnabled()) crate.openPreview(player);
            return;
        }
        // The stored line is removed by its serialized text and the file saved, then the in-memory
        // records are cleared to match.
        List<String> locations = MonthlyCrate.locationsFile.getStringList("locations");
        locations.remove(placed.getSerialized());
        MonthlyCrate.locationsFile.set("locations", locations);
        MonthlyCrate.locationsFile.save();
        MonthlyCrate.getLocationHandler().removeLocation(placed);
        // Only players who currently have holograms at this spot are sent a hide.
        Bukkit.getOnlinePlayers().stream().filter(p -> crate.getHolograms(p.getUniqueId(), location) != null).forEach(p -> crate.hide(p, location));
        crate.getLocations().remove(location);
        crate.refreshPreview();
        location.getBlock().setType(Material.AIR);
        Common.sendPlayerMessage(player, MonthlyCrate.getInstance().getMessages().get("crate-removed"));
    }
}
