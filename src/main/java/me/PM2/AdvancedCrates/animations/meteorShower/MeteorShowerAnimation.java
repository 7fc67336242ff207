package me.PM2.AdvancedCrates.animations.meteorShower;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.particles.ParticleEffect;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The meteorite animation: heads fall as packet meteors from the sky around the crate ({@link MeteorShowerAnimation$4}),
 * each impact turning the last meteor's head to the next skin of {@code meteor-skins}; the last one falls onto the
 * crate ({@link MeteorShowerAnimation$3}) and the rewards drawn then drop out of the sky as packet items. A while
 * later they are given and taken away, and the crate is free again. This runnable watches over it every tick.
 */
public class MeteorShowerAnimation implements Runnable {
    private static final int PATH_POINTS = 16;
    private static final int SHOW_TICKS = 60;
    final Player opener;
    final Crate crate;
    final Location crateLocation;
    final INMSHandler packetHandler = NameTagAPI.getNmsHandler();
    boolean uniqueRewards;
    final Set<Reward> excludedRewards = new HashSet<>();
    final List<Reward> pickedRewards = new ArrayList<>();
    final List<Reward> presetRewards;
    final List<Reward> chosenRewards = new ArrayList<>();
    final List<Object> rewardEntities = new ArrayList<>();
    final List<Object> spawnPackets = new ArrayList<>();
    final List<Object> destroyPackets = new ArrayList<>();
    boolean rewardsChosen;
    final List<String> skullValues;
    final ItemStack skullItem = XMaterial.PLAYER_HEAD.parseItem();
    Object headEntity;
    Object helmetPacket;
    private final RepeatingTaskHelper helper = new RepeatingTaskHelper();
    private final List<PacketHologram> meteors = new ArrayList<>();
    private final Set<Player> rewardViewers = new HashSet<>();
    private int shownTicks;

    /** Starts the animation for the player at the crate's location. */
    public MeteorShowerAnimation(Crate crate, Player opener, Location crateLocation) {
        this.crate = crate;
        this.opener = opener;
        this.crateLocation = crateLocation;
        this.uniqueRewards = crate.isUniqueRewards();
        this.presetRewards = crate.getFixedRewards();
        this.skullValues = new ArrayList<>(MonthlyCrate.stringLists.getOrDefault("meteor-skins", Collections.emptyList()));
        crate.getRewardGroups().forEach((permissions, rewards) -> {
            if (permissions.stream().anyMatch(opener::hasPermission)) excludedRewards.addAll(rewards);
        });
        pickedRewards.addAll(excludedRewards);
        int count = crate.getAnimationCount() > 0 ? crate.getAnimationCount() : 3;
        for (int i = 0; i <= count; i++) {
            double angle = 2 * Math.PI * i / count;
            boolean last = i == count;
            Location end = crateLocation.clone().add(0.5 + (last ? 0 : 2 * Math.sin(angle)), -0.7, 0.5 + (last ? 0 : 2 * Math.cos(angle)));
            Location start = end.clone().add(6 * Math.sin(angle + 1), 12, 6 * Math.cos(angle + 1));
            PacketHologram meteor = new PacketHologram(" ", start, packetHandler, false, true);
            meteor.setItemAndPacket(skullItem.clone());
            meteors.add(meteor);
            List<Location> path = MonthlyCrate.interpolate(start, end, PATH_POINTS);
            if (last) {
                headEntity = meteor.getEntity();
                new MeteorShowerAnimation$3(this, path, meteor).runTaskTimer(MonthlyCrate.getInstance(), 5L * i + 5L, 1L);
            } else {
                new MeteorShowerAnimation$4(this, path, meteor).runTaskTimer(MonthlyCrate.getInstance(), 5L * i, 1L);
            }
        }
        helper.setTaskId(Bukkit.getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), this, 0L, 1L));
    }

    /** Sends the last meteor's new skin once an impact changed it; ends the animation a while after the rewards fell. */
    @Override
    public void run() {
        Object packet = helmetPacket;
        if (packet != null) {
            helmetPacket = null;
            meteors.get(meteors.size() - 1).setPackets(new ArrayList<>(Collections.singletonList(packet)));
            viewers().forEach(p -> packetHandler.sendPacket(p, packet));
        }
        if (rewardsChosen && ++shownTicks >= SHOW_TICKS) finish();
    }

    /** The players in the crate's world within view of it, in a new set. */
    Set<Player> getNearbyPlayers() {
        Set<Player> near = new HashSet<>();
        double range = (double) MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getWorld() == crateLocation.getWorld() && p.getLocation().distanceSquared(crateLocation) < range) near.add(p);
        }
        return near;
    }

    private Set<Player> viewers() {
        Set<Player> players = getNearbyPlayers();
        if (opener.isOnline()) players.add(opener);
        return players;
    }

    /** Shows the effect, by its legacy name before 1.13 and by its name after, to the players who watch. */
    void playEffect(Location location, String legacyName, String name, int count) {
        ParticleEffect effect = ParticleEffect.valueOf(legacyName != null ? legacyName : name);
        viewers().forEach(p -> effect.send(MonthlyCrate.getInstance(), p, location, 0.2f, 0.2f, 0.2f, 0.02f, count));
    }

    /** The drawn rewards drop as items out of the sky onto the crate. */
    void showRewards() {
        Set<Player> players = viewers();
        players.forEach(p -> packetHandler.sendPacket(p, spawnPackets));
        rewardViewers.addAll(players);
    }

    /** Gives the rewards, takes the items and meteors away and frees the crate. */
    private void finish() {
        Bukkit.getScheduler().cancelTask(helper.getTaskId());
        MonthlyCrate.repeatingTasks.remove(helper);
        for (Reward reward : chosenRewards) {
            double amount = reward.getMinValue() + ThreadLocalRandom.current().nextDouble() * (reward.getMaxValue() - reward.getMinValue());
            reward.giveReward(opener, crate, reward.isDecimal() ? Utils.round(amount, 2) : Math.round(amount));
        }
        rewardViewers.forEach(p -> packetHandler.sendPacket(p, destroyPackets));
        meteors.forEach(m -> {
            MonthlyCrate.hologramEntities.remove(m.getLivingEntity());
            m.getLivingEntity().remove();
        });
        PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), opener.getUniqueId());
        data.setOpening(false, null);
        if (!crate.keepsPlayerData()) data.reset();
        MonthlyCrate.activeCrateLocations.remove(crateLocation);
        crate.showHolograms(opener, crateLocation);
    }
}
