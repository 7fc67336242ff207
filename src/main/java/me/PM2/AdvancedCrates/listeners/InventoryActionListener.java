package me.PM2.AdvancedCrates.listeners;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.gui.DragAndDrop;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.previeweditor.CratePreviewMenu;
import me.PM2.AdvancedCrates.gui.reroll.RerollReward;
import me.PM2.AdvancedCrates.gui.reroll.RerollRewardList;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Clicks in the plug-in's menus go to the open menu and take nothing out; a display-only item that reached a
 * player's own inventory is taken back.
 */
public class InventoryActionListener implements Listener {
    private final MonthlyCrate plugin;

    public InventoryActionListener(MonthlyCrate plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        PlayerData data = PlayerData.getOrCreate(plugin, e.getWhoClicked().getUniqueId());
        ItemStack current = e.getCurrentItem();
        if (current != null && current.getType() != Material.AIR) {
            NBTItem nbti = new NBTItem(current);
            if (nbti.hasKey(CrateHitListener.getKey())) {
                e.setCancelled(true);
                new InventoryActionListener$2(this, e, nbti).runTaskLater(plugin, 1L);
            }
        }
        if (data == null || (!data.hasOpenMenu() && !data.isActive())) return;
        // the drag-and-drop menus let items move, all but their two buttons
        Menu menu = data.getOpenMenu();
        if (!(menu instanceof DragAndDrop || menu instanceof CratePreviewMenu) || e.getRawSlot() == 52 || e.getRawSlot() == 53) e.setCancelled(true);
        if (data.hasOpenMenu() && e.getRawSlot() < e.getView().getTopInventory().getSize()) data.getOpenMenu().clickSlot(e.getRawSlot());
        else if (data.isActive() && data.getDisplayPage() != null) data.getDisplayPage().clickSlot((Player) e.getWhoClicked(), e.getRawSlot());
    }

    /** Runs the reward's commands for the player, the amount filled in, as a reward claimed in a menu does; at once when the plug-in
     * is stopping, since no later task runs then. */
    public static void runCommands(Player player, Reward reward, double amount) {
        reward.getCommands().forEach(command -> {
            InventoryActionListener$1 task = new InventoryActionListener$1(null, command, player, reward, amount);
            if (MonthlyCrate.getInstance().isEnabled()) task.runTask(MonthlyCrate.getInstance());
            else task.run();
        });
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        PlayerData data = PlayerData.getOrCreate(plugin, ((Player) e.getPlayer()).getUniqueId());
        Menu menu = data.getOpenMenu();
        if (menu instanceof CratePreviewMenu) ((CratePreviewMenu) menu).takeBack();
        if (menu != null && menu.hasInputMenu()) return;
        data.setOpenMenu(null);
        data.setActive(false);
        data.setDisplayPage(null);
        // A reroll menu or its reward list closed, not left for the other, gives the reward offered as Claim does
        Menu offer = menu instanceof RerollRewardList ? menu.getParent() : menu;
        Runnable claim = () -> {
            if (data.getOpenMenu() == null && !data.getRewards().isEmpty()) offer.onClick(11);
        };
        // while the plug-in stops no later tick comes, so the menu it closes is claimed at once
        if (offer instanceof RerollReward) {
            if (plugin.isEnabled()) Bukkit.getScheduler().runTask(plugin, claim);
            else claim.run();
        }
    }
}
