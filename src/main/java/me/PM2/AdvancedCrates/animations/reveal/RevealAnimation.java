package me.PM2.AdvancedCrates.animations.reveal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * The reveal animation: the rewards are drawn ({@link DrawRewards}) and pop up over the crate as items, under the
 * crate's name and the rewards' names, for the opener and the players within view. After 160 ticks
 * ({@link ScheduleEnd}) all of it goes, the rewards are given, and the opening is over.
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
    final List<Object> spawnPackets = new ArrayList<>();
    /** The packets that take them away. */
    final List<Object> destroyPackets = new ArrayList<>();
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
        new DrawRewards(this).runTask(MonthlyCrate.getInstance());
        task = Bukkit.getScheduler().runTaskTimer(MonthlyCrate.getInstance(), this::tick, 1L, 1L);
        new ScheduleEnd(this, crate, player).runTask(MonthlyCrate.getInstance());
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
            spawnPackets.forEach(packet -> displayFactory.sendPacket(viewer, packet));
            holograms().forEach(hologram -> {
                hologram.refreshInfoPacket();
                hologram.showTo(viewer);
            });
        }
    }

    /** The reward items go for everyone who saw them. */
    void cleanup() {
        task.cancel();
        players.forEach(viewer -> destroyPackets.forEach(packet -> displayFactory.sendPacket(viewer, packet)));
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

    static class ScheduleEnd extends BukkitRunnable {
        final Crate crate;
        final Player player;
        final RevealAnimation animation;

        ScheduleEnd(RevealAnimation revealAnimation, Crate crate, Player player) {
            this.animation = revealAnimation;
            this.crate = crate;
            this.player = player;
        }

        @Override
        public void run() {
            new RemoveDisplay(this).runTaskLater(MonthlyCrate.getInstance(), 160L);
            new ClaimAndFree(this).runTaskLater(MonthlyCrate.getInstance(), 160L);
        }
    }

    static class RemoveDisplay extends BukkitRunnable {
        final ScheduleEnd parent;

        RemoveDisplay(ScheduleEnd parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            this.parent.animation.cleanup();
            this.parent.animation.running = true;
            this.parent.animation.items.forEach(item -> item.remove());
            this.parent.animation.display.setVisible(true);
            this.parent.animation.scene.setVisible(true);
            if (this.parent.animation.extra != null) {
                this.parent.animation.extra.setVisible(true);
            }
            this.parent.animation.finish();
        }
    }

    static class ClaimAndFree extends BukkitRunnable {
        final ScheduleEnd parent;
        private static final String[] crateTypes;

        static {
            // Decodes the packed strings, chunk by chunk
            String[] decoded = new String[2];
            int index = 0;
            String packed = "4UB\u00037JC";
            int length = "4UB\u00037JC".length();
            char chunkLength = '\u0003';
            int position = -1;
            while (true) {
                position++;
                String value = decode(10, prepare(packed.substring(position, position + chunkLength)));
                decoded[index++] = value;
                if ((position += chunkLength) >= length) {
                    break;
                }
                chunkLength = packed.charAt(position);
            }
            crateTypes = decoded;
        }

        ClaimAndFree(ScheduleEnd parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            this.parent.animation.running = true;
            this.parent.animation.started = true;
            if (this.parent.crate.getOpeningLocations().containsKey(this.parent.player.getUniqueId())
                    && this.parent.crate.getOpeningLocations().get(this.parent.player.getUniqueId()).contains(this.parent.animation.location)) {
                if (this.parent.crate.getClaimedLocations().containsKey(this.parent.player.getUniqueId())) {
                    this.parent.crate.getClaimedLocations().get(this.parent.player.getUniqueId()).add(this.parent.animation.location);
                } else {
                    this.parent.crate.getClaimedLocations().put(this.parent.player.getUniqueId(), new HashSet<Location>(Arrays.asList(new Location[]{this.parent.animation.location})));
                }
            }
            MonthlyCrate.pendingOpens--;
            if (!this.parent.crate.getType().isEmpty()
                    && (this.parent.crate.getType().equalsIgnoreCase(crateTypes[1])
                    || this.parent.crate.getType().equalsIgnoreCase(crateTypes[0]))) {
                this.parent.crate.removeHolograms(this.parent.player.getUniqueId(), this.parent.animation.location);
            }
            if (MonthlyCrate.pendingCounts.containsKey(this.parent.player.getUniqueId())
                    && MonthlyCrate.pendingCounts.get(this.parent.player.getUniqueId()) != 0) {
                MonthlyCrate.pendingCounts.put(this.parent.player.getUniqueId(), MonthlyCrate.pendingCounts.get(this.parent.player.getUniqueId()).intValue() - 1);
            }
            PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.parent.player.getUniqueId());
            data.setOpening(false, this.parent.animation.location);
            if (!this.parent.crate.keepsPlayerData()) {
                data.reset();
            }
            Crate crate = this.parent.crate;
            this.parent.animation.players.forEach(player -> {
                if (!crate.getOpeningLocations().containsKey(player.getUniqueId())) {
                    return;
                }
                if (!crate.getOpeningLocations().get(player.getUniqueId()).contains(this.parent.animation.location)) {
                    return;
                }
                // The location joins the player's claimed set, or starts one
                if (crate.getClaimedLocations().containsKey(player.getUniqueId())) {
                    crate.getClaimedLocations().get(player.getUniqueId()).add(this.parent.animation.location);
                } else {
                    crate.getClaimedLocations().put(player.getUniqueId(), new HashSet<Location>(Arrays.asList(new Location[]{this.parent.animation.location})));
                }
            });
            this.parent.animation.finish();
        }

        private static char[] prepare(String chunk) {
            char[] chars = chunk.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x79;
            }
            return chars;
        }

        private static String decode(int key, char[] chars) {
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 80;
                        break;
                    case 1:
                        mask = 47;
                        break;
                    case 2:
                        mask = 43;
                        break;
                    case 3:
                        mask = 11;
                        break;
                    case 4:
                        mask = 71;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 121;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class DrawRewards extends BukkitRunnable {
        final RevealAnimation animation;

        DrawRewards(RevealAnimation revealAnimation) {
            this.animation = revealAnimation;
        }

        @Override
        public void run() {
            for (int i = 0; i < this.animation.crate.getRewardCount(); i++) {
                this.animation.rewards.add(this.animation.crate.pickReward(this.animation.pool));
            }
            for (Reward reward : this.animation.rewards) {
                Object spawned = this.animation.displayFactory.createItemDrop(this.animation.location.clone().add(0.5, 1.0, 0.5), reward.getDisplayItem(), false, true);
                this.animation.spawned.add(spawned);
                this.animation.spawnPackets.add(this.animation.displayFactory.getSpawnPacket(spawned));
                this.animation.spawnPackets.add(this.animation.displayFactory.getMetadataPacket(spawned));
                this.animation.spawnPackets.add(this.animation.displayFactory.getEquipmentPacket(spawned));
                this.animation.destroyPackets.add(this.animation.displayFactory.getDestroyPacket(spawned));
            }
            this.animation.ready = true;
        }
    }
}
