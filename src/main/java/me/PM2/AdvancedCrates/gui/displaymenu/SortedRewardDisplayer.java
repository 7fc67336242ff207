/*
 * Builds a chest view of a crate's rewards, ordered by their natural comparison or its reverse,
 * opens it for a player and flags that player's data as active. The row count comes from the
 * number of rewards, and only the first 54 are placed.
 */
package me.PM2.AdvancedCrates.gui.displaymenu;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.entity.Player;

public class SortedRewardDisplayer extends RewardDisplayer {

    /**
     * True sorts rewards ascending by natural order; false sorts them in reverse order.
     */
    private final boolean sorted;
    private Crate crate;

    public SortedRewardDisplayer(Crate crate, boolean sorted) {
        super(crate);
        this.crate = crate;
        this.sorted = sorted;
    }

    @Override
    public void open(Player player) {
        player.openInventory(buildInventory(player).getBukkitInventory());
        PlayerData.getOrCreate(getCrate().getPlugin(), player.getUniqueId()).setActive(true);
    }

    @Override
    public InventoryBuilder buildInventory(Player player) {
        int slots = crate.getRewards().size();
        // Rounds up to whole rows: 10 rewards gives 10 / 9 + 1 = 2 rows, so 18 slots.
        int rows = slots % 9 != 0 ? slots / 9 + 1 : slots / 9;
        InventoryBuilder inventoryBuilder = new InventoryBuilder(player, rows * 9, getTitle());
        int i = 0;
        for (Reward item : sortRewards(crate.getRewards().toArray(new Reward[0]))) {
            if (i >= 54) break; //Only shows the first 54 items.
            inventoryBuilder.setSlot(i, item.getSaveableBuilder());
            i++;
        }

        if (MonthlyCrate.getToken() != null) {
            RewardDisplayer.setToken(new MonthlyCrate[2]);
        }
        return inventoryBuilder;
    }

    public List<Reward> sortRewards(Reward[] rewards) {
        // The list is fixed-size and backed by the array, so sorting reorders that array in place.
        List<Reward> rewardList = Arrays.asList(rewards);
        if (sorted) {
            Collections.sort(rewardList);
        } else {
            rewardList.sort(Collections.reverseOrder());
        }
        return rewardList;
    }

    @Override
    public void loadRewards() {
        // Rewards are read from the crate again each time the inventory is built.
        loadConfig();
    }
}
