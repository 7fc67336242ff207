package me.PM2.AdvancedCrates.animations.yinyang;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.particles.NMSParticleEffect;
import me.PM2.AdvancedCrates.particles.ParticleData;
import me.PM2.AdvancedCrates.particles.ParticleEffect;
import me.PM2.AdvancedCrates.particles.effects.PEAnimationType;
import me.PM2.AdvancedCrates.particles.effects.ParticleAnimationEffect;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

/**
 * The yin-yang animation: light and dark particle spirals and rings turn around the crate (and sparks too, when the
 * crate's animation toggle is on) while the drawn rewards float above it as items; after 20 seconds
 * ({@link YinYangAnimation$1}) every reward is given, the items and effects go, and the crate is free again.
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
        new YinYangAnimation$1(this, player, crate).runTask(MonthlyCrate.getInstance());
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
}
