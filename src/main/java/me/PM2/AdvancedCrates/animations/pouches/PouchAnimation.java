package me.PM2.AdvancedCrates.animations.pouches;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A pouch opening: a stand holding the pouch rises in front of the player, its reward items come out on stands
 * around it ({@link PouchAnimation$3}), then the items are given, the pouch's commands run
 * ({@link PouchAnimation$4}) and the stands go ({@link PouchAnimation$2}).
 */
public class PouchAnimation {
    private static final int RISE_TICKS = 20;
    private static final int SHOW_TICKS = 40;
    private static MonthlyCrate[] crates;
    ArmorStands armorStands;
    List<ArmorStands> rewardStands;
    final boolean raised;
    final boolean special;
    final Player player;
    final Pouch crateConfig;
    final String specialType = "&6&l";
    final String normalType = "&f";
    private final int riseTask;
    private int riseTicks;

    public PouchAnimation(Player player, Pouch pouch) {
        this.player = player;
        this.crateConfig = pouch;
        this.special = pouch.isSpecial();
        this.raised = pouch.isSpecial();
        Location at = player.getLocation().clone();
        double yaw = Math.toRadians(at.getYaw());
        at.add(-Math.sin(yaw) * 2, -1, Math.cos(yaw) * 2);
        ArmorStand stand = (ArmorStand) at.getWorld().spawnEntity(at, EntityType.ARMOR_STAND);
        stand.setVisible(false);
        stand.setGravity(false);
        stand.setHelmet(pouch.getItem());
        MonthlyCrate.hologramEntities.add(stand);
        this.armorStands = new ArmorStands(stand);
        this.riseTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), this::rise, 1L, 1L);
        new PouchAnimation$3(this).runTaskLater(MonthlyCrate.getInstance(), RISE_TICKS + 2L);
        Bukkit.getScheduler().runTaskLater(MonthlyCrate.getInstance(), this::open, RISE_TICKS + 2L + SHOW_TICKS);
    }

    /** The flow guard of the pouch stages: null on the normal path. */
    static MonthlyCrate[] getCrates() {
        return crates;
    }

    /** Lifts the pouch stand a little, until it has risen. */
    private void rise() {
        if (riseTicks++ < RISE_TICKS) armorStands.getArmorStand().teleport(armorStands.getArmorStand().getLocation().add(0, 0.05, 0));
        else Bukkit.getScheduler().cancelTask(riseTask);
    }

    /** Gives the items, runs the commands with the amount drawn, and takes the stands away. */
    private void open() {
        for (ItemStack reward : crateConfig.getRewards()) Utils.giveItem(player, reward.clone());
        double amount = crateConfig.getMinAmount() + ThreadLocalRandom.current().nextDouble() * (crateConfig.getMaxAmount() - crateConfig.getMinAmount());
        amount = crateConfig.useDecimals() ? Utils.round(amount, 2) : Math.round(amount);
        new PouchAnimation$4(this, crateConfig.getCommands(), amount, amount >= 1_000_000).run();
        new PouchAnimation$2(this).run();
    }
}
