package me.PM2.AdvancedCrates.animations.yinyang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.particles.NMSParticleEffect;
import me.PM2.AdvancedCrates.particles.ParticleData;
import me.PM2.AdvancedCrates.particles.ParticleEffect;
import me.PM2.AdvancedCrates.particles.effects.PEAnimationType;
import me.PM2.AdvancedCrates.particles.effects.ParticleAnimationEffect;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The yin-yang animation: light and dark particle spirals and rings turn around the crate (and sparks too, when the
 * crate's animation toggle is on) while the drawn rewards float above it as items; after 20 seconds
 * ({@link ScheduleEnd}) every reward is given, the items and effects go, and the crate is free again.
 */
public class YinYangAnimation {
    private static final long DRAW_PERIOD = 5L;
    final Collection<Reward> rewards = new ArrayList<>();
    final List<Double> amounts = new ArrayList<>();
    boolean finished;
    boolean completed;
    final Collection<Item> items = new ArrayList<>();
    final ParticleAnimationEffect firstEffect;
    final ParticleAnimationEffect secondEffect;
    final ParticleAnimationEffect thirdEffect;
    final ParticleAnimationEffect fourthEffect;
    final ParticleAnimationEffect extraEffect;
    final Location location;
    final Collection<Player> viewers = new HashSet<>();
    private final Crate crate;
    private final Player player;
    private final RepeatingTaskHelper helper = new RepeatingTaskHelper();
    private boolean ended;

    /** Starts the animation for the player at the crate's location. */
    public YinYangAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        List<Reward> fixed = crate.getFixedRewards();
        List<Reward> pool = new ArrayList<>();
        crate.getRewardGroups().forEach((permissions, group) -> {
            if (permissions.stream().anyMatch(player::hasPermission)) pool.addAll(group);
        });
        for (int i = 0; i < crate.getRewardCount(); i++) {
            Reward reward = fixed.isEmpty() ? crate.pickReward(pool) : fixed.remove(ThreadLocalRandom.current().nextInt(fixed.size()));
            if (reward != null) rewards.add(reward);
        }
        int i = 0;
        for (Reward reward : rewards) {
            double angle = 2 * Math.PI * i++ / rewards.size();
            double amount = reward.rollAmount();
            amounts.add(amount);
            Item item = location.getWorld().dropItem(location.clone().add(0.5 + Math.sin(angle), 1.5, 0.5 + Math.cos(angle)), reward.getDisplayItem());
            item.setGravity(false);
            item.setPickupDelay(Integer.MAX_VALUE);
            item.setCustomName((reward.getName() != null ? Utils.color(reward.getName()) : Utils.getItemName(reward.getDisplayItem()))
                    .replace("%amount%", reward.isDecimal() ? Double.toString(amount) : Long.toString((long) amount)));
            item.setCustomNameVisible(true);
            items.add(item);
        }
        firstEffect = effect(PEAnimationType.DOUBLE_SPIRAL, ParticleEffect.END_ROD, 1.0f, 0.0f);
        secondEffect = effect(PEAnimationType.DOUBLE_SPIRAL, ParticleEffect.SMOKE_NORMAL, 0.6f, 0.0f);
        thirdEffect = effect(PEAnimationType.CIRCLE, ParticleEffect.END_ROD, 1.5f, 0.0f);
        fourthEffect = effect(PEAnimationType.CIRCLE, ParticleEffect.SMOKE_NORMAL, 1.5f, 1.5f);
        extraEffect = crate.getAnimationToggle() ? effect(PEAnimationType.GROWING_SPIRAL, ParticleEffect.FIREWORKS_SPARK, 1.2f, 0.0f) : null;
        viewers.add(player);
        double range = (double) MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
        Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == location.getWorld() && p.getLocation().distanceSquared(location) < range)
                .forEach(viewers::add);
        MonthlyCrate.pendingOpens++;
        MonthlyCrate.pendingCounts.merge(player.getUniqueId(), 1, Integer::sum);
        helper.setTaskId(Bukkit.getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), this::draw, 0L, DRAW_PERIOD));
        new ScheduleEnd(this, player, crate).runTask(MonthlyCrate.getInstance());
    }

    /** A shape of the type drawing the particle, of the radius, from the height above the crate. */
    private ParticleAnimationEffect effect(PEAnimationType type, ParticleEffect particle, float radius, float height) {
        ParticleData data = new NMSParticleEffect(MonthlyCrate.getInstance(), particle, "yinyang", true, crate);
        data.setScale(radius);
        data.setOpacity(height);
        data.setCount(2);
        return type.create(MonthlyCrate.getInstance(), data);
    }

    /** Draws the next step of each effect around the crate. */
    private void draw() {
        for (ParticleAnimationEffect effect : new ParticleAnimationEffect[] {firstEffect, secondEffect, thirdEffect, fourthEffect, extraEffect}) {
            if (effect == null) continue;
            effect.display();
            effect.spawnAt(location);
        }
    }

    /** Stops drawing and frees the crate; later calls do nothing. */
    void finish() {
        if (ended) return;
        ended = true;
        Bukkit.getScheduler().cancelTask(helper.getTaskId());
        MonthlyCrate.repeatingTasks.remove(helper);
        MonthlyCrate.activeCrateLocations.remove(location);
        crate.showHolograms(player, location);
    }

    /** Forgets the given rewards and the removed items. */
    void cleanup() {
        rewards.clear();
        items.clear();
    }

    static class ScheduleEnd extends BukkitRunnable {
        final Player player;
        final Crate crate;
        final YinYangAnimation outer;

        ScheduleEnd(YinYangAnimation animation, Player player, Crate crate) {
            this.outer = animation;
            this.player = player;
            this.crate = crate;
        }

        @Override
        public void run() {
            new GiveRewards(this).runTaskLater(MonthlyCrate.getInstance(), 400L);
            new ClaimAndFree(this).runTaskLater(MonthlyCrate.getInstance(), 400L);
        }
    }

    static class GiveRewards extends BukkitRunnable {
        final ScheduleEnd parent;

        GiveRewards(ScheduleEnd parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            Iterator<Double> amounts = this.parent.outer.amounts.iterator();
            this.parent.outer.rewards.forEach((reward) -> {
                reward.giveReward(this.parent.player, this.parent.crate, amounts.next());
            });
            this.parent.outer.finished = true;
            this.parent.outer.items.forEach(Item::remove);
            this.parent.outer.firstEffect.stop(true);
            this.parent.outer.secondEffect.stop(true);
            this.parent.outer.thirdEffect.stop(true);
            this.parent.outer.fourthEffect.stop(true);
            if (this.parent.outer.extraEffect != null) {
                this.parent.outer.extraEffect.stop(true);
            }
            this.parent.outer.finish();

            this.parent.outer.cleanup();
        }
    }

    static class ClaimAndFree extends BukkitRunnable {
        final ScheduleEnd parent;
        private static final String[] STRINGS;

        // Decodes the encoded lookup strings once when the class is loaded.
        static {
            String[] decoded = new String[2];
            int index = 0;
            String encoded = "c}o\u0003`bn";
            int length = "c}o\u0003`bn".length();
            char chunkLength = '\u0003';
            int position = -1;
            while (true) {
                position++;
                String value = decode(33, toChars(encoded.substring(position, position + chunkLength)));
                decoded[index++] = value;
                if ((position += chunkLength) >= length) {
                    break;
                }
                chunkLength = encoded.charAt(position);
            }
            STRINGS = decoded;
        }

        ClaimAndFree(ScheduleEnd parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            this.parent.outer.finished = true;
            this.parent.outer.completed = true;
            boolean openedBefore = this.parent.crate.getOpeningLocations().containsKey(this.parent.player.getUniqueId()) && this.parent.crate.getOpeningLocations().get(this.parent.player.getUniqueId()).contains(this.parent.outer.location);
            if (openedBefore) {
                if (this.parent.crate.getClaimedLocations().containsKey(this.parent.player.getUniqueId())) {
                    this.parent.crate.getClaimedLocations().get(this.parent.player.getUniqueId()).add(this.parent.outer.location);
                } else {
                    this.parent.crate.getClaimedLocations().put(this.parent.player.getUniqueId(), new HashSet<>(Arrays.asList(this.parent.outer.location)));
                }
            }

            MonthlyCrate.pendingOpens--;

            if (!this.parent.crate.getType().isEmpty() && (this.parent.crate.getType().equalsIgnoreCase(STRINGS[1]) || this.parent.crate.getType().equalsIgnoreCase(STRINGS[0]))) {
                this.parent.crate.removeHolograms(this.parent.player.getUniqueId(), this.parent.outer.location);
            }

            if (MonthlyCrate.pendingCounts.containsKey(this.parent.player.getUniqueId()) && MonthlyCrate.pendingCounts.get(this.parent.player.getUniqueId()) != 0) {
                MonthlyCrate.pendingCounts.put(this.parent.player.getUniqueId(), MonthlyCrate.pendingCounts.get(this.parent.player.getUniqueId()).intValue() - 1);
            }

            PlayerData playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.parent.player.getUniqueId());
            playerData.setOpening(false, this.parent.outer.location);
            if (!this.parent.crate.keepsPlayerData()) {
                playerData.reset();
            }

            this.parent.outer.viewers.forEach((p) -> {
                if (this.parent.crate.getOpeningLocations().containsKey(p.getUniqueId()) && this.parent.crate.getOpeningLocations().get(p.getUniqueId()).contains(this.parent.outer.location)) {
                    if (this.parent.crate.getClaimedLocations().containsKey(p.getUniqueId())) {
                        this.parent.crate.getClaimedLocations().get(p.getUniqueId()).add(this.parent.outer.location);
                    } else {
                        this.parent.crate.getClaimedLocations().put(p.getUniqueId(), new HashSet<>(Arrays.asList(this.parent.outer.location)));
                    }
                }

            });

            this.parent.outer.finish();
        }

        private static char[] toChars(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x26;
            }
            return chars;
        }

        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 44;
                        break;
                    case 1:
                        mask = 44;
                        break;
                    case 2:
                        mask = 45;
                        break;
                    case 3:
                        mask = 108;
                        break;
                    case 4:
                        mask = 29;
                        break;
                    case 5:
                        mask = 5;
                        break;
                    default:
                        mask = 38;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }
}
