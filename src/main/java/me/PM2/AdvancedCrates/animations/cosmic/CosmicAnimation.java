package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The cosmic animation, every tick: the mystery stand rises over the crate, then bursts into a ring of stands, one per
 * drawn reward, each showing the mystery item. The player picks as many as the crate gives rewards by right clicking
 * the block under a stand ({@link #pick(PlayerInteractEvent)}); once the time to pick is up the rest are picked at
 * random. Each picked stand is revealed and given by a {@link CosmicAnimationEnd}; the others show what they held,
 * and their names fade away ({@link CosmicAnimationHologramRemove}).
 */
public class CosmicAnimation implements Runnable {
    /** The animations whose players are picking now, by player. */
    private static final Map<UUID, CosmicAnimation> picking = new HashMap<>();
    private static final int RISE = 20;
    private static final int PICK_TIME = 200;
    private static final double RADIUS = 2.0;
    private final RepeatingTaskHelper helper;
    private final Player player;
    private final Crate crate;
    private final List<Reward> rewards;
    private final Location animLoc;
    private final Reward bonus;
    private final Object mainStand;
    private final Object topStand;
    private final ItemStack source;
    private final INMSHandler standHelper;
    private final List<Object> spawned;
    private final Location location;
    private final SimpleConfig settings;
    private final List<PacketHologram> stands = new ArrayList<>();
    private final List<Integer> unpicked = new ArrayList<>();
    private final int picks;
    private int tick;

    CosmicAnimation(RepeatingTaskHelper helper, Player player, Crate crate, List<Reward> rewards, Location animLoc, Reward bonus,
            Object mainStand, Object topStand, ItemStack source, INMSHandler standHelper, List<Object> spawned, Location location,
            SimpleConfig settings) {
        this.helper = helper;
        this.player = player;
        this.crate = crate;
        this.rewards = rewards;
        this.animLoc = animLoc;
        this.bonus = bonus;
        this.mainStand = mainStand;
        this.topStand = topStand;
        this.source = source;
        this.standHelper = standHelper;
        this.spawned = spawned;
        this.location = location;
        this.settings = settings;
        this.picks = Math.min(Math.max(1, crate.getRewardCount()), rewards.size());
    }

    @Override
    public void run() {
        int t = tick++;
        if (t == 0) {
            spawned.forEach(packet -> standHelper.sendPacket(player, packet));
        } else if (t < RISE) {
            standHelper.moveBy(mainStand, 0f, 0.05f, 0f);
            standHelper.sendPacket(player, standHelper.getTeleportPacket(standHelper.toBukkitEntity(mainStand)));
        } else if (t == RISE) {
            standHelper.sendPacket(player, standHelper.getDestroyPacket(mainStand));
            for (int i = 0; i < rewards.size(); i++) {
                double angle = 2 * Math.PI * i / rewards.size();
                PacketHologram stand = new PacketHologram("&d&l?", animLoc.clone().add(RADIUS * Math.cos(angle), 0, RADIUS * Math.sin(angle)), standHelper, true);
                stand.setItemAndPacket(source);
                stand.showTo(player);
                stands.add(stand);
                unpicked.add(i);
            }
            picking.put(player.getUniqueId(), this);
        } else if (unpicked.size() > rewards.size() - picks) {
            if (t < RISE + PICK_TIME && player.isOnline()) return;
            while (unpicked.size() > rewards.size() - picks) reveal(unpicked.get(ThreadLocalRandom.current().nextInt(unpicked.size())));
        } else {
            finish();
        }
    }

    /**
     * Takes a right click of a player who is picking as the pick of the stand nearest the clicked block.
     *
     * @return whether the click was a pick (the event is then cancelled)
     */
    public static boolean pick(PlayerInteractEvent event) {
        CosmicAnimation animation = picking.get(event.getPlayer().getUniqueId());
        if (animation == null || event.getAction() != Action.RIGHT_CLICK_BLOCK) return false;
        event.setCancelled(true);
        Location clicked = event.getClickedBlock().getLocation().add(0.5, 1.0, 0.5);
        int nearest = -1;
        for (int index : animation.unpicked) {
            double distance = animation.stands.get(index).getLocation().distanceSquared(clicked);
            if (distance < 2.25 && (nearest < 0 || distance < animation.stands.get(nearest).getLocation().distanceSquared(clicked))) nearest = index;
        }
        if (nearest >= 0 && animation.unpicked.size() > animation.rewards.size() - animation.picks) animation.reveal(nearest);
        return true;
    }

    /** The stand is picked: it makes way for its reward, which is given. */
    private void reveal(int index) {
        unpicked.remove((Integer) index);
        PacketHologram stand = stands.get(index);
        standHelper.sendPacket(player, stand.getNameTagPacket());
        MonthlyCrate.hologramEntities.remove(stand.getLivingEntity());
        CosmicAnimationEnd end = new CosmicAnimationEnd(player, crate, rewards.get(index), stand.getLocation(), settings);
        helper.setAnimationEnd(end);
        end.runTask(MonthlyCrate.getInstance());
    }

    /** All are picked: the others show their rewards and fade, the crate is free and shown again. */
    private void finish() {
        Bukkit.getScheduler().cancelTask(helper.getTaskId());
        MonthlyCrate.repeatingTasks.remove(helper);
        picking.remove(player.getUniqueId());
        standHelper.sendPacket(player, standHelper.getDestroyPacket(topStand));
        MonthlyCrate.spawnedStands.remove(topStand);
        if (MonthlyCrate.standTeam != null) MonthlyCrate.standTeam.removeEntry(standHelper.toBukkitEntity(mainStand).getUniqueId().toString());
        if (bonus != null) bonus.giveReward(player, crate, CosmicAnimationEnd.roll(bonus));
        List<PacketHologram> others = new ArrayList<>();
        for (int index : unpicked) {
            PacketHologram stand = stands.get(index);
            Reward reward = rewards.get(index);
            stand.setItemAndPacket(reward.getDisplayItem());
            String name = reward.getName() != null ? reward.getName() : Utils.getItemName(reward.getDisplayItem());
            stand.updateDisplayName("&7" + ChatColor.stripColor(Common.colorizePlaceholders(name)).replace("%amount%", "?"));
            stand.refreshInfoPacket();
            MonthlyCrate.hologramEntities.remove(stand.getLivingEntity());
            others.add(stand);
        }
        RepeatingTaskHelper fade = new RepeatingTaskHelper();
        fade.getWatchers().add(player);
        fade.setTaskId(new CosmicAnimationHologramRemove(fade, others, standHelper, location, player, crate, true, new ArrayList<>())
                .runTaskTimer(MonthlyCrate.getInstance(), 1L, 1L).getTaskId());
        PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
        data.setOpening(false, location);
        if (!crate.keepsPlayerData()) data.reset();
        MonthlyCrate.activeCrateLocations.remove(location);
        crate.showHolograms(player, location);
        Bukkit.getScheduler().runTaskLater(MonthlyCrate.getInstance(), () -> player.sendBlockChange(location, location.getBlock().getBlockData()),
                CosmicAnimationEnd.HOLD);
    }
}
