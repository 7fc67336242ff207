package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The start of the cosmic animation: the crate's name shows over the crate, then a packet stand with the mystery item
 * (the crate's animation material, an ender chest by default) and a name stand above it appear, and
 * {@link CosmicAnimation} takes over. The rewards of the stands the player will pick among are drawn here, one per
 * stand, from the rewards the player's permissions allow.
 */
public class PreCosmicAnimation {
    final Player player;
    final Crate crate;
    final Location location;
    /** One reward per stand to pick among. */
    final List<Reward> rewards = new ArrayList<>();
    /** The bonus reward given with the picked ones, or null. */
    Reward reward;
    /** The mystery item the stands show. */
    final ItemStack source;
    /** The crate's file: the reward commands' permissions. */
    final SimpleConfig settings;
    final INMSHandler standHelper;
    Object mainStand;
    Object topStand;
    /** The packets that show the main and top stands. */
    final List<Object> spawned = new ArrayList<>();
    /** The crate's name over the crate until the stands appear. */
    ArmorStands armorStands;

    public PreCosmicAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.standHelper = crate.getPacketHandler();
        this.settings = crate.getConfig();
        List<Reward> pool = new ArrayList<>();
        crate.getRewardGroups().forEach((permissions, group) -> {
            if (permissions.stream().anyMatch(player::hasPermission)) pool.addAll(group);
        });
        int stands = Math.max(crate.getAnimationCount() > 0 ? crate.getAnimationCount() : 8, crate.getRewardCount());
        for (int i = 0; i < stands && !pool.isEmpty(); i++) rewards.add(crate.pickReward(pool));
        List<Reward> bonus = new ArrayList<>();
        crate.getGuaranteedRewardGroups().forEach((permissions, group) -> {
            if (permissions.stream().anyMatch(player::hasPermission)) bonus.addAll(group);
        });
        this.reward = bonus.isEmpty() ? null : crate.pickBonusReward(bonus);
        this.source = new ItemStack(crate.getAnimationMaterial() != null ? crate.getAnimationMaterial() : Material.ENDER_CHEST);
        this.armorStands = new ArmorStands(new ArmorStandBuilder(location.clone().add(0.5, -0.6, 0.5)).hide().disableGravity()
                .setCustomName(true, Common.colorizePlaceholders(crate.getDisplayName())).build());
        new PreCosmicAnimation$2(this, location.clone().add(0.5, 0.0, 0.5), source).runTaskLater(MonthlyCrate.getInstance(), 10L);
    }

    /** The stands are up: the crate's name goes (at once when the opener has left). */
    void prepare() {
        if (!player.isOnline()) new PreCosmicAnimation$1(this).run();
        else new PreCosmicAnimation$3(this).runTask(MonthlyCrate.getInstance());
    }
}
