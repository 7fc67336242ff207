package me.PM2.AdvancedCrates.animations.round;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The round animation: the player's rewards circle the crate while the reward in its middle changes, both slowing down
 * until the middle one stops, which is won. It is then given, or offered in the reroll menu. Runs every tick through a
 * {@link RepeatingTaskHelper}; the rewards are packet holograms shown to the players near the crate, or with
 * {@code animation-toggle} real armor stands.
 * <p>
 * Crate settings: {@code animation-speed} the changes of the middle reward before its pause between changes grows by a
 * tick (20), {@code animation-step} that pause at the end, in ticks (4), {@code animation-count} the rewards in the
 * ring (6), {@code animation-height} how high above the crate they turn.
 */
public class RoundAnimation implements Runnable {
    /** The heights, under the middle, of the three holders of the middle item: a block, a tool, anything else. */
    static final double[] SLOT_HEIGHTS = {-1.45, -1.2, -0.46};
    /** Ticks the won reward stays shown. */
    static final int HOLD = 40;
    static final double RADIUS = 1.5;
    /** The NBT key of the amount rolled for a shown reward. */
    static final String AMOUNT = "MonthlyCrateAmount";
    final RepeatingTaskHelper taskHelper = new RepeatingTaskHelper();
    final Crate crate;
    final Player player;
    final Location crateLocation;
    final Location center;
    /** The rewards the player may win. */
    final List<Reward> rewardKey = new ArrayList<>();
    final boolean useHolograms;
    final PlayerData rerollContext;
    final Set<Player> viewers = new HashSet<>();
    final int changes;
    final int duration;
    /** The middle display: the holders of its item, and its name. */
    List<PacketHologram> holograms = new ArrayList<>();
    PacketHologram centerHologram;
    List<ArmorStands> stands = new ArrayList<>();
    ArmorStands centerStand;
    final Map<Object, Integer> displayIndexes = new HashMap<>();
    final Map<Object, ItemStack> displayedItems = new HashMap<>();
    final Map<Object, Reward> displayedRewards = new HashMap<>();
    /** The ring of rewards around the crate. */
    final List<PacketHologram> allHolograms = new ArrayList<>();
    final List<ArmorStands> allStands = new ArrayList<>();
    double angle = Math.random() * 2 * Math.PI;
    int nextChange = 1;
    Reward won;
    double amount;

    public RoundAnimation(Crate crate, Player player, Location crateLocation) {
        this.crate = crate;
        this.player = player;
        this.crateLocation = crateLocation;
        this.useHolograms = !crate.getAnimationToggle();
        this.center = crateLocation.clone().add(0.5, 0.5 + crate.getAnimationYOffset(), 0.5);
        this.rerollContext = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
        this.changes = crate.getAnimationSpeed() > 0 ? crate.getAnimationSpeed() : 20;
        this.duration = changes * (crate.getAnimationStep() > 0 ? crate.getAnimationStep() : 4);
        crate.getRewardGroups().forEach((group, rewards) -> {
            if (group.stream().anyMatch(player::hasPermission)) rewardKey.addAll(rewards);
        });
        if (rewardKey.isEmpty()) {
            new RoundAnimation$10(this, player).runTaskLater(MonthlyCrate.getInstance(), 2L);
            finish();
            return;
        }
        viewers.add(player);
        Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == center.getWorld()
                && p.getLocation().distanceSquared(center) <= MonthlyCrate.viewDistance * MonthlyCrate.viewDistance).forEach(viewers::add);
        int count = crate.getAnimationCount() > 0 ? crate.getAnimationCount() : 6;
        for (int i = 0; i < count; i++) {
            ItemStack item = rewardKey.get(i % rewardKey.size()).getDisplayItem();
            if (useHolograms) {
                PacketHologram ring = holder(center, false);
                ring.setItemAndPacket(item);
                allHolograms.add(ring);
            } else {
                ArmorStands ring = stand(center, false);
                ring.getArmorStand().setHelmet(item);
                allStands.add(ring);
            }
        }
        for (double height : SLOT_HEIGHTS) {
            if (useHolograms) holograms.add(holder(center.clone().add(0, height, 0), false));
            else stands.add(stand(center.clone().add(0, height, 0), false));
        }
        if (useHolograms) centerHologram = holder(center.clone().add(0, 0.6, 0), true);
        else centerStand = stand(center.clone().add(0, 0.6, 0), true);
        displayIndexes.put(useHolograms ? holograms : stands, 0);
        new RoundAnimation$2(this).run();
        turn();
        for (Player viewer : viewers) {
            if (useHolograms) {
                allHolograms.forEach(h -> h.showTo(viewer));
                holograms.forEach(h -> h.showTo(viewer));
                centerHologram.showTo(viewer);
            }
            new RoundAnimation$9(this, viewer).runTaskLater(MonthlyCrate.getInstance(), 1L);
        }
        taskHelper.setTaskId(Bukkit.getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), this, 1L, 1L));
    }

    /** An invisible packet stand at the location: it holds an item, or shows a name. */
    private PacketHologram holder(Location location, boolean named) {
        return new PacketHologram(" ", location, 0, crate.getPacketHandler(), named);
    }

    private ArmorStands stand(Location location, boolean named) {
        ArmorStand stand = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        stand.setVisible(false);
        stand.setGravity(false);
        stand.setCustomNameVisible(named);
        MonthlyCrate.hologramEntities.add(stand);
        return new ArmorStands(stand);
    }

    @Override
    public void run() {
        int tick = taskHelper.getTickCounter();
        taskHelper.tick();
        if (tick < duration) {
            // The ring turns a third of a turn a tick at first, slowing to a stop
            angle += 2 * Math.PI / 3 * (duration - tick) / duration;
            turn();
            if (tick < nextChange) return;
            new RoundAnimation$2(this).run();
            if (useHolograms) viewers.forEach(v -> {
                holograms.forEach(h -> h.getHandler().sendPacket(v, h.getPackets()));
                centerHologram.sendInfoTo(v);
            });
            nextChange = tick + 1 + tick / changes;
        } else if (tick == duration) {
            land();
        } else if (tick >= duration + HOLD) {
            new RoundAnimation$8(this).run();
            new RoundAnimation$7(this, rewardKey, won, amount).run();
            viewers.stream().filter(v -> v != player).forEach(v -> new RoundAnimation$10(this, v).runTask(MonthlyCrate.getInstance()));
            finish();
        }
    }

    /** Puts each reward of the ring at its place around the crate, for the angle now. */
    private void turn() {
        int count = useHolograms ? allHolograms.size() : allStands.size();
        for (int i = 0; i < count; i++) {
            double at = angle + 2 * Math.PI * i / count;
            Location place = center.clone().add(RADIUS * Math.cos(at), SLOT_HEIGHTS[0], RADIUS * Math.sin(at));
            if (!useHolograms) {
                allStands.get(i).getArmorStand().teleport(place);
                continue;
            }
            PacketHologram ring = allHolograms.get(i);
            ring.moveTo(place);
            ring.update();
            viewers.forEach(v -> ring.getHandler().sendPacket(v, ring.getViewPacket()));
        }
    }

    /** The middle stops: its reward is won, and the ring goes. */
    private void land() {
        Object shown = useHolograms ? holograms : stands;
        won = displayedRewards.get(shown);
        NBTItem item = new NBTItem(displayedItems.get(shown));
        amount = item.hasKey(AMOUNT) ? item.getDouble(AMOUNT) : 1.0;
        if (useHolograms) {
            new RoundAnimation$3(this).run();
            takeAway(allHolograms);
            return;
        }
        new RoundAnimation$4(this).run();
        new RoundAnimation$5(this, stands, centerStand).runTask(MonthlyCrate.getInstance());
        stands = null;
        centerStand = null;
    }

    /** Takes the holograms marked to go from the viewers, and removes them. */
    void takeAway(List<PacketHologram> list) {
        list.stream().filter(PacketHologram::isVisible).forEach(h -> {
            viewers.forEach(v -> h.getHandler().sendPacket(v, h.getNameTagPacket()));
            MonthlyCrate.hologramEntities.remove(h.getLivingEntity());
            h.getLivingEntity().remove();
        });
    }

    /** Stops the task, and frees the player and the crate; the crate's holograms show again to the player. */
    private void finish() {
        Bukkit.getScheduler().cancelTask(taskHelper.getTaskId());
        MonthlyCrate.repeatingTasks.remove(taskHelper);
        rerollContext.setOpening(false, crateLocation);
        if (!crate.keepsPlayerData()) rerollContext.reset();
        MonthlyCrate.activeCrateLocations.remove(crateLocation);
        crate.showHolograms(player, crateLocation);
    }
}
