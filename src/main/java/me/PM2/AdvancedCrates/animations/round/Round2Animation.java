/*
 * Cycles randomly drawn rewards through three packet display slots above the crate, with a name
 * hologram over them, and waits longer between draws until a fixed number of draws is done. run
 * counts down the wait, calls next for each draw, and after the last one cancels its own task and
 * schedules land. next keeps adding to the viewers set, so each player gets the full holograms
 * once and only update packets after that. land releases the crate location and its chunk, then
 * passes the holograms, viewers, last reward and amount to a Round2Ending task.
 */
package me.PM2.AdvancedCrates.animations.round;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The round2 animation: above the crate the rewards take turns, ever slower, on three packet display slots (a block
 * on the head, a tool upright, any other item), with the reward's name over them, until one stays; then
 * {@link Round2Ending} lifts it, gives it and clears up. It runs asynchronously every 2 ticks.
 */
public class Round2Animation implements Runnable {
    private final RepeatingTaskHelper helper;
    private final Location location;
    private final Crate crate;
    private final String crateName;
    private final Player player;
    private final Set<Chunk> chunksLoad;
    private final Location crateLoc;
    private final boolean playPackets;
    private final INMSHandler handler = NameTagAPI.getNmsHandler();
    private final List<PacketHologram> holograms = new ArrayList<>();
    private final PacketHologram nameHologram;
    private final Set<Player> viewers = new HashSet<>();
    private final List<Reward> pool = new ArrayList<>();
    private final int rolls;
    private Reward current;
    private double amount;
    /**
     * Slot index, from 0 to 2, of the item shown now.
     */
    private int index = 2;
    private int roll;
    private int wait;

    public Round2Animation(RepeatingTaskHelper helper, Location location, Crate crate, String crateName, Player player, Set<Chunk> chunksLoad,
            Location crateLoc, boolean playPackets) {
        this.helper = helper;
        this.location = location;
        this.crate = crate;
        this.crateName = crateName;
        this.player = player;
        this.chunksLoad = chunksLoad;
        this.crateLoc = crateLoc;
        this.playPackets = playPackets;
        // Twice the crate's animation speed, or 16 when that is zero or negative; a speed of 10
        // gives 20 draws.
        this.rolls = crate.getAnimationSpeed() > 0 ? crate.getAnimationSpeed() * 2 : 16;
        chunksLoad.add(crateLoc.getChunk());
        for (int i = 0; i < 3; i++) holograms.add(new PacketHologram(" ", location.clone(), handler, false, true));
        nameHologram = new PacketHologram(" ", location.clone().add(0, 0.8, 0), handler, true, true);
        crate.getRewardGroups().forEach((permissions, rewards) -> {
            // A group's rewards join the pool when the player holds any one of its permissions; a
            // reward in several such groups is added once per group.
            if (permissions.stream().anyMatch(player::hasPermission)) pool.addAll(rewards);
        });
    }

    @Override
    public void run() {
        // Post-decrement: a wait of 2 skips this call and the next one, and the third call goes
        // on.
        if (wait-- > 0) return;
        if (roll++ < rolls) {
            next();
            // Integer division makes the wait grow with the square of the draw count; with 16
            // draws, draw 4 waits 16/32 = 0 calls, draw 8 waits 2, and draw 16 waits 8.
            wait = roll * roll / (rolls * 2);
            return;
        }
        // After the last draw the task stops itself, and land goes through the scheduler's
        // runTask, so it runs on the server's main thread.
        Bukkit.getScheduler().cancelTask(helper.getTaskId());
        MonthlyCrate.repeatingTasks.remove(helper);
        Bukkit.getScheduler().runTask(MonthlyCrate.getInstance(), this::land);
    }

    /** Shows the next reward drawn from the player's pool, in the slot its item fits. */
    private void next() {
        current = crate.pickReward(pool);
        amount = current.rollAmount();
        ItemStack item = current.getDisplayItem();
        // The two Utils checks are tried in order, so a material that passes both goes to slot 0.
        int slot = Utils.usesFirstSlot(item.getType()) ? 0 : Utils.usesSecondSlot(item.getType()) ? 1 : 2;
        if (slot != index) holograms.get(index).setItemAndPacket(new ItemStack(Material.AIR));
        // These packets are taken before index moves, so viewers who already see the display are
        // first sent the old slot's packets, then the new item.
        Object cleared = holograms.get(index).getPackets();
        index = slot;
        holograms.get(index).setItemAndPacket(item);
        // %amount% becomes the rolled amount, with decimals only for decimal rewards; 2.7 shows as
        // 2.7, or as 2 once cast to long.
        nameHologram.updateDisplayName((current.getName() != null ? current.getName() : Utils.getItemName(item))
                .replace("%amount%", current.isDecimal() ? Double.toString(amount) : Long.toString((long) amount)));
        nameHologram.refreshInfoPacket();
        for (Player p : viewers()) {
            // Set.add is true only the first time a player is seen, so newcomers get every
            // hologram shown while earlier viewers get update packets.
            if (viewers.add(p)) {
                holograms.forEach(h -> h.showTo(p));
                nameHologram.showTo(p);
            } else {
                handler.sendPacket(p, cleared);
                handler.sendPacket(p, holograms.get(index).getPackets());
                nameHologram.sendInfoTo(p);
            }
        }
    }

    /** The opener, and while the crate shows its animations to others, the players within view. */
    private Set<Player> viewers() {
        Set<Player> in = new HashSet<>();
        if (player.isOnline()) in.add(player);
        if (!playPackets) return in;
        // The range is squared so it can be compared with distanceSquared, in the crate's world
        // only; a view distance of 32 admits players closer than 1024 squared blocks.
        double range = (double) MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
        Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == crateLoc.getWorld() && p.getLocation().distanceSquared(crateLoc) < range)
                .forEach(in::add);
        return in;
    }

    /** The drawn reward stays: the ending lifts and gives it, and the crate is free again. */
    private void land() {
        PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
        data.setOpening(false, null);
        if (!crate.keepsPlayerData()) data.reset();
        MonthlyCrate.activeCrateLocations.remove(crateLoc);
        if (crate.getHolograms(player.getUniqueId(), crateLoc) != null) crate.hide(player, crateLoc);
        // This removal pairs with the chunk added in the constructor.
        chunksLoad.remove(crateLoc.getChunk());
        RepeatingTaskHelper endHelper = new RepeatingTaskHelper();
        Round2Ending ending = new Round2Ending(endHelper, crateName, location.clone(), holograms, nameHologram, player, current, crate, crateLoc,
                handler, index, crateLoc, crate.getMinDistance() * crate.getMinDistance(), viewers, Collections.<ArmorStands>emptyList(), null);
        // The ending gets the last reward, its amount, the same slot index and the viewers; it
        // starts one tick later and repeats every tick.
        ending.amount = amount;
        endHelper.setTaskId(ending.runTaskTimer(MonthlyCrate.getInstance(), 1L, 1L).getTaskId());
        // After 24 ticks the opener is sent the real block at the crate again.
        Bukkit.getScheduler().runTaskLater(MonthlyCrate.getInstance(), () -> player.sendBlockChange(crateLoc, crateLoc.getBlock().getBlockData()), 24L);
    }
}
