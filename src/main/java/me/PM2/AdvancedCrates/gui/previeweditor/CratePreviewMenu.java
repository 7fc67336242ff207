package me.PM2.AdvancedCrates.gui.previeweditor;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Lays out a crate's preview by drag and drop: the rewards stand in the order the preview shows them; moved about
 * and saved, that order is the preview's, in the crate and in its file.
 */
public class CratePreviewMenu extends Menu {
    /** NBT key naming the reward that a laid-out item stands for */
    private static final String REWARD_KEY = "MonthlyCrateReward";
    private final Crate editedCrate;

    public CratePreviewMenu(MonthlyCrate plugin, Player player, Crate crate, Menu parent) {
        super(plugin, player, parent, "Preview of " + crate.getName());
        this.editedCrate = crate;
    }

    @Override
    public void render() {
        InventoryBuilder inv = createInventory(54);
        List<Reward> rewards = editedCrate.getRewards();
        for (int i = 0; i < rewards.size() && i < 52; i++) {
            NBTItem tagged = new NBTItem(rewards.get(i).getDisplayItem());
            tagged.setString(REWARD_KEY, rewards.get(i).getLabel());
            inv.setSlot(i, tagged.getItem());
        }
        inv.setSlot(52, new ItemBuilder(XMaterial.LIME_DYE).setDisplayName("&aSave this layout").addWrappedLore("&7", 30, "The preview shows the rewards in the order of these slots."));
        inv.setSlot(53, new ItemBuilder(XMaterial.ARROW).setDisplayName("&cBack").addLoreLine("&7Leaves the layout as it was"));
        inv.open();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot != 52 && slot != 53) return;
        List<Reward> laidOut = new ArrayList<>();
        for (int i = 0; i < 52; i++) {
            ItemStack item = getInventory().getBukkitInventory().getItem(i);
            if (item == null) continue;
            String label = new NBTItem(item).getString(REWARD_KEY);
            editedCrate.getRewards().stream().filter(r -> r.getLabel().equals(label)).findFirst().ifPresent(laidOut::add);
        }
        takeBack();
        if (slot == 52) {
            editedCrate.getRewards().removeAll(laidOut);
            laidOut.addAll(editedCrate.getRewards());
            editedCrate.getRewards().clear();
            editedCrate.getRewards().addAll(laidOut);
            editedCrate.getConfig().set("rewards", null);
            editedCrate.saveCrate();
            Common.sendPlayerMessage(getPlayer(), "&aSaved the preview layout of " + editedCrate.getName() + ".");
        }
        goBack();
    }

    /**
     * Hands the player's own items put into the chest back, once, and takes every laid-out reward that the player took
     * out of the chest back from the player's inventory.
     */
    public void takeBack() {
        for (int i = 0; i < 52; i++) {
            ItemStack item = getInventory().getBukkitInventory().getItem(i);
            if (item == null || new NBTItem(item).hasKey(REWARD_KEY)) continue;
            Utils.giveItem(getPlayer(), item);
            getInventory().getBukkitInventory().setItem(i, null);
        }
        for (ItemStack item : getPlayer().getInventory().getContents())
            if (item != null && new NBTItem(item).hasKey(REWARD_KEY)) getPlayer().getInventory().remove(item);
    }

    @Override
    public boolean checkInput(String title, String input) {
        return false;
    }
}
