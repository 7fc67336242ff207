/*
 * Bukkit event fired before a crate's items reach a player, carrying the player, the item list and
 * whether the crate was spawned or dropped; listeners may cancel it. Spawned and dropped are
 * always opposites, both fixed in the constructor.
 */
package me.PM2.AdvancedCrates.utils;

import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class PreCrateDropEvent extends Event implements Cancellable {


    /**
     * Shared by every instance; Bukkit finds it through the static getHandlerList, which returns
     * the same list as getHandlers.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player player = null;
    private List<ItemStack> items;
    private boolean spawned = false;
    private boolean dropped = false;
    private boolean cancelled = false;

    public PreCrateDropEvent(Player player, List<ItemStack> items, boolean spawned) {
        super();
        this.player = player;
        this.items = items;
        this.spawned = spawned;
        this.dropped = !spawned;
    }
    public PreCrateDropEvent(Player player, ItemStack item, boolean spawned) {
        // Arrays.asList gives a fixed-size list, so items cannot be added to or removed from the
        // list built here.
        this(player, Arrays.asList(item), spawned);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean value) {
        cancelled = value;
    }

    public boolean isDropped() {
        return dropped;
    }

    public boolean isSpawned() {
        return spawned;
    }

    /**
     * Returns the stored list itself, so a listener's edits are seen by whoever passed the list
     * in.
     */
    public List<ItemStack> getItems() {
        return items;
    }
}
