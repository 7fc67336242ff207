/*
 * Shows a crate's rewards in one plain chest inventory, with one reward per slot in list order.
 * open builds the inventory through buildInventory, shows it to the player and then marks that
 * player's data as active. loadRewards only reads the display name from the crate config.
 */
package me.PM2.AdvancedCrates.gui.displaymenu;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.entity.Player;

public class SimpleRewardDisplayer extends RewardDisplayer {

	public SimpleRewardDisplayer(Crate crate) {
        super(crate);
	}
	
	@Override
	public void open(Player player) {
		player.openInventory(this.buildInventory(player).getBukkitInventory());
		PlayerData data = PlayerData.getOrCreate(this.getCrate().getPlugin(), player.getUniqueId());
		data.setActive(true);
    }
	
	@Override
	public InventoryBuilder buildInventory(Player player) {
        MonthlyCrate[] monthlyCrateArray = RewardDisplayer.getCrates();
        int count = this.getCrate().getRewards().size();
        // When crates are set, the row count is the reward count divided by 9, rounded up: for
        // example, 20 rewards give 2 + 1 = 3 rows, which is 27 slots.
        int rows = monthlyCrateArray == null ? count % 9 : (count % 9 == 0 ? count / 9 : count / 9 + 1);
        // An empty reward list still gets one row of 9 slots.
        int shownRows = rows == 0 ? 1 : rows;
        InventoryBuilder inventoryBuilder = new InventoryBuilder(player, shownRows * 9, this.getTitle());
        Reward[] rewardArray = this.getCrate().getRewards().toArray(new Reward[0]);
        int slot = 0;
        Reward[] rewardArray2 = rewardArray;
        int length = rewardArray2.length;
        int index = 0;
        while (true) {
            if (index < length) {
                Reward reward = rewardArray2[index];
                if (monthlyCrateArray == null) break;
                // Filling stops at slot 54, the size of one inventory page, so rewards after the
                // 54th are not placed.
                if (slot >= 54) {
                    if (monthlyCrateArray != null) break;
                    MonthlyCrate.setCrateArray(new MonthlyCrate[5]);
                }
                inventoryBuilder.setSlot(slot++, reward.getSaveableBuilder());
                ++index;
                if (monthlyCrateArray == null) break;
                continue;
            }
            break;
        }
        return inventoryBuilder;
	}
	
	@Override
	public void loadRewards() {
		this.loadConfig();
	}

}
