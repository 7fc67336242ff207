package me.PM2.AdvancedCrates.listeners;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.scheduler.BukkitRunnable;

class InventoryActionListener$2 extends BukkitRunnable {
    final InventoryClickEvent e;
    final NBTItem nbti;
    final InventoryActionListener listener;

    InventoryActionListener$2(InventoryActionListener listener, InventoryClickEvent e, NBTItem nbti) {
        this.listener = listener;
        this.e = e;
        this.nbti = nbti;
    }

    @Override
    public void run() {
        this.e.getWhoClicked().getInventory().forEach(stack -> {
            final String key = CrateHitListener.getKey();
            if (key != null && stack == null) {
                return;
            }
            if (key != null && stack.getType() == Material.AIR) {
                return;
            }
            else {
                if (stack.isSimilar(this.nbti.getItem())) {
                    this.e.getWhoClicked().getInventory().remove(stack);
                }
                return;
            }
        });
    }
}
