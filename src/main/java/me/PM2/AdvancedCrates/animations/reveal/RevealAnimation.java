package me.PM2.AdvancedCrates.animations.reveal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * The reveal animation: the rewards are drawn ({@link RevealAnimation$2}) and pop up over the crate as items, under the
 * crate's name and the rewards' names, for the opener and the players within view. After 160 ticks
 * ({@link RevealAnimation$1}) all of it goes, the rewards are given, and the opening is over.
 */
public class RevealAnimation {
    final Crate crate;
    final Player player;
    final Location location;
    final INMSHandler displayFactory;
    /** The rewards the player may win. */
    final List<Reward> pool = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    /** The amounts rolled for the rewards, shown in their names and given. */
    private final List<Double> amounts = new ArrayList<>();
    final List<Object> spawned = new ArrayList<>();
    /** The packets that show the reward items. */
    final List<Object> helpers = new ArrayList<>();
    /** The packets that take them away. */
    final List<Object> extras = new ArrayList<>();
    /** The players who see the animation. */
    final Set<Player> players = new HashSet<>();
    final PacketHologram display;
    final PacketHologram scene;
    /** The bonus reward's name, or null when the crate gives none. */
    final PacketHologram extra;
    /** The server side of the holograms. */
    final List<LivingEntity> items = new ArrayList<>();
    private final Reward bonus;
    private final BukkitTask task;
    boolean running;
    boolean started;
    boolean ready;
    private boolean finished;

    public RevealAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.displayFactory = crate.getPacketHandler();
        List<Reward> bonuses = new ArrayList<>();
        crate.getRewardGroups().forEach((permissions, group) -> {
            if (permissions.stream().anyMatch(player::hasPermission)) pool.addAll(group);
        });
        crate.getGuaranteedRewardGroups().forEach((permissions, group) -> {
            if (permissions.stream().anyMatch(player::hasPermission)) bonuses.addAll(group);
        });
        bonus = bonuses.isEmpty() ? null : crate.pickBonusReward(bonuses);
        Location top = location.clone().add(0.5, 1.0, 0.5);
        display = new PacketHologram(crate.getDisplayName(), top.clone().add(0, 1.1, 0), displayFactory, true);
        scene = new PacketHologram(" ", top.clone().add(0, 0.8, 0), displayFactory, true);
        extra = bonus == null ? null : new PacketHologram("&6+ " + name(bonus), top.clone().add(0, 0.5, 0), displayFactory, true);
        for (PacketHologram hologram : holograms()) items.add(hologram.getLivingEntity());
        MonthlyCrate.pendingOpens++;
        MonthlyCrate.pendingCounts.merge(player.getUniqueId(), 1, Integer::sum);
        new RevealAnimation$2(this).runTask(MonthlyCrate.getInstance());
        task = Bukkit.getScheduler().runTaskTimer(MonthlyCrate.getInstance(), this::tick, 1L, 1L);
        new RevealAnimation$1(this, crate, player).runTask(MonthlyCrate.getInstance());
    }

    private static String name(Reward reward) {
        return reward.getName() != null ? reward.getName() : Utils.getItemName(reward.getDisplayItem());
    }

    private List<PacketHologram> holograms() {
        List<PacketHologram> all = new ArrayList<>();
        all.add(display);
        all.add(scene);
        if (extra != null) all.add(extra);
        return all;
    }

    /** Once the rewards are drawn, shows them to the opener and to each player who comes within view. */
    private void tick() {
        if (!ready || running) return;
        if (amounts.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (Reward reward : rewards) {
                amounts.add(roll(reward));
                String amount = reward.isDecimal() ? Double.toString(amounts.get(amounts.size() - 1)) : Long.toString(amounts.get(amounts.size() - 1).longValue());
                names.add(name(reward).replace("%amount%", amount));
            }
            scene.updateDisplayName(String.join("&7, ", names));
        }
        double range = (double) MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
        for (Player viewer : Bukkit.getOnlinePlayers()) {
            if (viewer != player && (viewer.getWorld() != location.getWorld() || viewer.getLocation().distanceSquared(location) >= range)) continue;
            if (!players.add(viewer)) continue;
            helpers.forEach(packet -> displayFactory.sendPacket(viewer, packet));
            holograms().forEach(hologram -> {
                hologram.refreshInfoPacket();
                hologram.showTo(viewer);
            });
        }
    }

    /** The reward items go for everyone who saw them. */
    void cleanup() {
        task.cancel();
        players.forEach(viewer -> extras.forEach(packet -> displayFactory.sendPacket(viewer, packet)));
    }

    /** Once: the holograms marked gone go too, the rewards are given, and the crate is free. */
    void finish() {
        if (finished) return;
        finished = true;
        players.forEach(viewer -> holograms().stream().filter(PacketHologram::isVisible)
                .forEach(hologram -> displayFactory.sendPacket(viewer, hologram.getNameTagPacket())));
        MonthlyCrate.hologramEntities.removeAll(items);
        for (int i = 0; i < amounts.size(); i++) rewards.get(i).giveReward(player, crate, amounts.get(i));
        if (bonus != null) bonus.giveReward(player, crate, roll(bonus));
        MonthlyCrate.activeCrateLocations.remove(location);
        crate.showHolograms(player, location);
    }

    private static double roll(Reward reward) {
        double min = reward.getMinValue();
        double max = Math.max(min, reward.getMaxValue());
        if (max == min) return min;
        return reward.isDecimal() ? Utils.round(ThreadLocalRandom.current().nextDouble(min, max), 2)
                : ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
    }
}
