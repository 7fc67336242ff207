package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The reveal of one picked cosmic stand, run once on the main thread: where the stand was, the prize floats in a
 * stand's hand (posed for blocks, ranged weapons, tools or other items), with its name and rolled amount above it. The
 * reward is given, its commands run for the player (each only with the permission {@code command-permission} of the
 * reward's section, when set), and after {@link #HOLD} ticks both stands go.
 */
public class CosmicAnimationEnd extends BukkitRunnable {
    /** How long the revealed prize stays, in ticks. */
    static final long HOLD = 60L;
    private static int flowState;
    final Player player;
    final Crate crate;
    final Reward reward;
    final SimpleConfig config;
    final List<Location> locations = new ArrayList<>();
    final double baseY = -0.4;
    double extraY;
    double randNumber;
    boolean usePrecise;
    ArmorStands itemStand;
    ArmorStands textStand;

    public CosmicAnimationEnd(Player player, Crate crate, Reward reward, Location location, SimpleConfig config) {
        this.player = player;
        this.crate = crate;
        this.reward = reward;
        this.config = config;
        this.locations.add(location);
        this.randNumber = roll(reward);
        this.usePrecise = reward.isDecimal();
    }

    @Override
    public void run() {
        ItemStack prize = reward.getDisplayItem();
        Material type = prize.getType();
        Location location = locations.get(0);
        if (Utils.isBlock(type)) {
            extraY = 0.3;
            new CosmicAnimationEnd$1(this, location, prize).runTask(MonthlyCrate.getInstance());
        } else if (type.name().endsWith("BOW") || type.name().equals("FISHING_ROD") || type.name().equals("SHIELD")) {
            new CosmicAnimationEnd$3(this, location, prize).runTask(MonthlyCrate.getInstance());
        } else if (Utils.isTool(type)) {
            new CosmicAnimationEnd$2(this, location, prize).runTask(MonthlyCrate.getInstance());
        } else {
            new CosmicAnimationEnd$4(this, location, prize).runTask(MonthlyCrate.getInstance());
        }
        new CosmicAnimationEnd$5(this, reward.getName() != null ? reward.getName() : Utils.getItemName(prize), reward, randNumber)
                .runTask(MonthlyCrate.getInstance());
        reward.giveReward(player, crate, randNumber, false);
        List<String> commands = reward.getCommands();
        new CosmicAnimationEnd$6(this, commands.size(), commands, "rewards." + reward.getLabel()).runTask(MonthlyCrate.getInstance());
        new CosmicAnimationEnd$7(this).runTaskLater(MonthlyCrate.getInstance(), HOLD);
    }

    /** An amount drawn from the reward's range: whole, unless the reward is decimal. */
    static double roll(Reward reward) {
        double min = reward.getMinValue();
        double max = Math.max(min, reward.getMaxValue());
        if (max == min) return min;
        return reward.isDecimal() ? Utils.round(ThreadLocalRandom.current().nextDouble(min, max), 2)
                : ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
    }

    static int getFlowState() {
        return flowState;
    }
}
