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
        int n = this.getCrate().getRewards().size();
        int m = monthlyCrateArray == null ? n % 9 : (n % 9 == 0 ? n / 9 : n / 9 + 1);
        int n2 = m == 0 ? 1 : m;
        InventoryBuilder inventoryBuilder = new InventoryBuilder(player, n2 * 9, this.getTitle());
        Reward[] rewardArray = this.getCrate().getRewards().toArray(new Reward[0]);
        int n3 = 0;
        Reward[] rewardArray2 = rewardArray;
        int n4 = rewardArray2.length;
        int n5 = 0;
        while (true) {
            if (n5 < n4) {
                Reward reward = rewardArray2[n5];
                if (monthlyCrateArray == null) break;
                if (n3 >= 54) {
                    if (monthlyCrateArray != null) break;
                    MonthlyCrate.setCrateArray(new MonthlyCrate[5]);
                }
                int n6 = n3++;
                inventoryBuilder.setSlot(n6, reward.getSaveableBuilder());
                ++n5;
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
