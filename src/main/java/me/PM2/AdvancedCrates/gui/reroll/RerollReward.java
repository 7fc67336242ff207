/*
 * Shows a reward won from a crate and lets the player claim it or reroll it for another. The
 * reward on offer and its amount live in fields and are mirrored into the player data's reward
 * list, which holds just the offered reward until a claim empties it. Each reroll draws a new
 * reward and amount through offer and then renders the menu again, so the screen matches the
 * fields.
 */
package me.PM2.AdvancedCrates.gui.reroll;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.listeners.InventoryActionListener;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The reroll menu after an animation: it offers the reward won (the first of the player data's rewards) in slot 13,
 * claimed with slot 11, or swapped for another of the rewards with slot 15 while the player has rerolls left
 * ({@link Crate#getRerolls}); slot 22 lists the rewards.
 */
public class RerollReward extends Menu {
    private static boolean debug = true;
    Player player;
    Crate crate;
    List<Reward> rewards;
    PlayerData playerData;
    Reward reward;
    double amount;
    int rerolls;

    public RerollReward(Player player, Menu parent, String title, Crate crate, List<Reward> rewards, PlayerData playerData, boolean useHolograms, double amount) {
        super(MonthlyCrate.getInstance(), player, parent, title);
        this.player = player;
        this.crate = crate;
        this.rewards = rewards;
        this.playerData = playerData;
        // Rerolls are counted down only in this menu's own field; the starting count comes from
        // the crate for this player.
        this.rerolls = crate.getRerolls(player);
        // The player data must already hold at least one reward, or this throws; the first one is
        // the reward won.
        this.reward = playerData.getRewards().get(0);
        this.amount = amount;
    }

    /** Offers the reward, with an amount rolled in its range. */
    private void offer(Reward offered) {
        double min = offered.getMinValue();
        double max = offered.getMaxValue();
        reward = offered;
        // An empty or inverted range gives the minimum. Otherwise a whole-number reward with min 1
        // and max 5 draws from 1 to 5, since the upper bound is exclusive; a decimal draw adds
        // 0.01 to the bound so the maximum can come up, then goes through Utils.round with two
        // places.
        amount = max <= min ? min : offered.isDecimal() ? Utils.round(ThreadLocalRandom.current().nextDouble(min, max + 0.01), 2)
                : ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
        // Replacing the list keeps the player data's first reward the same as the one on offer.
        playerData.setRewards(new ArrayList<>(Collections.singletonList(offered)));
    }

    @Override
    public void render() {
        InventoryBuilder inventory = createInventory(27);
        ItemStack shown = reward.getDisplayItem();
        ItemMeta meta = shown.getItemMeta();
        String name = reward.getName() != null ? reward.getName() : Utils.getItemName(shown);
        // A whole-number amount of 3.0 prints as 3, a decimal one as 3.0.
        meta.setDisplayName(Common.colorizePlaceholders(name.replace("%amount%", reward.isDecimal() ? Double.toString(amount) : Long.toString((long) amount))));
        shown.setItemMeta(meta);
        inventory.setSlot(13, shown);
        inventory.setSlot(11, new ItemBuilder(XMaterial.LIME_STAINED_GLASS_PANE).setDisplayName("&aClaim"));
        if (rerolls > 0) inventory.setSlot(15, new ItemBuilder(XMaterial.CLOCK).setDisplayName("&6Reroll &7(" + rerolls + " left)"));
        inventory.setSlot(22, new ItemBuilder(XMaterial.BOOK).setDisplayName("&eThe rewards"));
        inventory.open();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 11) {
            player.closeInventory();
            // Emptying the player data's rewards before giving marks the reward as claimed.
            playerData.setRewards(new ArrayList<>());
            reward.giveReward(player, crate, amount, false);
            InventoryActionListener.runCommands(player, reward, amount);
        } else if (slot == 15 && rerolls > 0) {
            rerolls--;
            List<Reward> others = new ArrayList<>(rewards);
            // Removes one copy of the current reward so a reroll gives a different one; with a
            // single reward this list is empty, so the full list is used instead.
            others.remove(reward);
            offer(crate.pickReward(others.isEmpty() ? rewards : others));
            render();
        } else if (slot == 22) {
            new RerollRewardList(player, this, getTitle(), crate, rewards, playerData).render();
        }
    }

    @Override
    public boolean checkInput(String title, String input) {
        return false;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebugActive() {
        return !debug;
    }
}
