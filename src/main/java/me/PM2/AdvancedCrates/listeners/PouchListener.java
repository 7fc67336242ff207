/*
 * Opens a pouch when a player right-clicks, at air or at a block, with an item tagged with
 * Pouch.NBT_KEY. The tag's string value picks the pouch from the pouch handler. One item is taken
 * from the main hand before MonthlyCrate opens the pouch.
 */
package me.PM2.AdvancedCrates.listeners;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/** A right click with a pouch item in the hand uses one pouch up and opens it. */
public class PouchListener implements Listener {

    @EventHandler
    public void onUse(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        ItemStack item = event.getItem();
        if (item == null || item.getType() == Material.AIR || !new NBTItem(item).hasKey(Pouch.NBT_KEY)) return;
        // The click is cancelled as soon as the tag is seen, so an item whose value matches no
        // pouch still does nothing.
        event.setCancelled(true);
        Pouch pouch = MonthlyCrate.getPouchHandler().findPouch(new NBTItem(item).getString(Pouch.NBT_KEY));
        if (pouch == null) return;
        Player player = event.getPlayer();
        ItemStack hand = player.getInventory().getItemInMainHand();
        hand.setAmount(hand.getAmount() - 1);
        // When the last pouch is used the amount reaches 0 and the slot is cleared with null
        // instead of keeping an empty stack.
        player.getInventory().setItemInMainHand(hand.getAmount() > 0 ? hand : null);
        MonthlyCrate.openPouch(player, pouch);
    }
}
