/*
 * Shows the reward the opener wins from a contraband crate and then closes the opening. The
 * constructor rolls the amount, writes it into the name, and shows the item hologram to a fixed
 * set of viewers. Each run is one tick. The item rises for the first ten ticks, and the name
 * appears when it stops. On tick fifty the task stops, gives the reward, removes both holograms,
 * restores the player's view of the crate block, and frees the crate.
 */
package me.PM2.AdvancedCrates.animations.contraband;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The won reward of the contraband animation: its item rises out of the crate with its name above it and hovers;
 * then it is given, the holograms go, the opener sees the crate again and the crate is free.
 */
public class ContrabandAnimationRewardFinal extends BukkitRunnable {
    /**
     * At 0.15 per rise, ten ticks lift the item 1.5 blocks; it then hovers until tick 50.
     */
    private static final int RISE_TICKS = 10;
    private static final int END_TICK = 50;
    final RepeatingTaskHelper helper;
    final Crate crate;
    final Player player;
    final Reward reward;
    final PacketHologram item;
    final PacketHologram name;
    final Set<Player> viewers;
    final double amount;
    private int tick;

    public ContrabandAnimationRewardFinal(RepeatingTaskHelper helper, Crate crate, Player player, Location from, Reward reward) {
        this.helper = helper;
        this.crate = crate;
        this.player = player;
        this.reward = reward;
        // The viewers are copied once here, so players who come later never get these packets.
        this.viewers = new HashSet<>(helper.getPlayers());
        this.item = new PacketHologram(" ", from.clone(), NameTagAPI.getNmsHandler(), false, true);
        item.setItemAndPacket(reward.getDisplayItem());
        // For example, min 2, max 6 and a draw of 0.25 give 3.0. Decimal rewards keep two places;
        // others round to whole, so 3.5 becomes 4.
        double amount = reward.getMinValue() + ThreadLocalRandom.current().nextDouble() * (reward.getMaxValue() - reward.getMinValue());
        this.amount = reward.isDecimal() ? Utils.round(amount, 2) : Math.round(amount);
        // Whole amounts print without ".0", and this is the same amount giveReward gets.
        String shown = (reward.getName() != null ? reward.getName() : Utils.getItemName(reward.getDisplayItem()))
                .replace("%amount%", reward.isDecimal() ? Double.toString(this.amount) : Long.toString((long) this.amount));
        // The name sits 0.15 × 10 + 2.3 = 3.8 above the start, which is 2.3 over where the item
        // stops.
        this.name = new PacketHologram(shown, from.clone().add(0, 0.15 * RISE_TICKS + 2.3, 0), NameTagAPI.getNmsHandler(), true, true);
        viewers.forEach(item::showTo);
    }

    @Override
    public void run() {
        // Counting starts at 1, so ticks 1 to 10 rise, and the name shows on the tenth.
        tick++;
        if (tick <= RISE_TICKS) ContrabandAnimationReward.rise(item, viewers);
        if (tick == RISE_TICKS) viewers.forEach(name::showTo);
        if (tick < END_TICK) return;
        // Cancelling first means the steps below run only once, on tick 50.
        cancel();
        MonthlyCrate.repeatingTasks.remove(helper);
        reward.giveReward(player, crate, amount);
        viewers.forEach(p -> {
            item.getHandler().sendPacket(p, item.getNameTagPacket());
            name.getHandler().sendPacket(p, name.getNameTagPacket());
        });
        ContrabandAnimationReward.remove(item);
        ContrabandAnimationReward.remove(name);
        Location location = helper.getLocation();
        if (player.isOnline()) player.sendBlockChange(location, location.getBlock().getBlockData());
        PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
        data.setOpening(false, null);
        if (!crate.keepsPlayerData()) data.reset();
        // This frees the crate location before its holograms are shown again.
        MonthlyCrate.activeCrateLocations.remove(location);
        crate.showHolograms(player, location);
    }
}
