package me.PM2.AdvancedCrates.animations.contraband;

import java.util.HashSet;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/** One smuggled reward of the contraband animation: its item rises, turning, out of the crate and is gone. */
public class ContrabandAnimationReward extends BukkitRunnable {
    private static final int TICKS = 12;
    final RepeatingTaskHelper helper;
    final Reward reward;
    final PacketHologram item;
    final Set<Player> viewers;
    private int tick;

    public ContrabandAnimationReward(RepeatingTaskHelper helper, Location from, Reward reward) {
        this.helper = helper;
        this.reward = reward;
        this.viewers = new HashSet<>(helper.getPlayers());
        this.item = new PacketHologram(" ", from.clone(), NameTagAPI.getNmsHandler(), false, true);
        item.setItemAndPacket(reward.getDisplayItem());
        viewers.forEach(item::showTo);
    }

    @Override
    public void run() {
        if (tick++ < TICKS) {
            rise(item, viewers);
            return;
        }
        viewers.forEach(p -> item.getHandler().sendPacket(p, item.getNameTagPacket()));
        remove(item);
        cancel();
    }

    /** Moves the hologram a little up and round, and shows it there. */
    static void rise(PacketHologram hologram, Set<Player> viewers) {
        Location next = hologram.getLocation().clone().add(0, 0.15, 0);
        next.setYaw(next.getYaw() + 30);
        hologram.moveTo(next);
        hologram.update();
        viewers.forEach(p -> hologram.getHandler().sendPacket(p, hologram.getViewPacket()));
    }

    /** Forgets the hologram's entity: it was only ever shown in packets. */
    static void remove(PacketHologram hologram) {
        MonthlyCrate.hologramEntities.remove(hologram.getLivingEntity());
        hologram.getLivingEntity().remove();
    }
}
