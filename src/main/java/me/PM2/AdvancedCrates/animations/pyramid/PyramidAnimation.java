package me.PM2.AdvancedCrates.animations.pyramid;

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
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/**
 * The pyramid animation: one slot per reward the crate gives, stacked in rows of one, two, three… over the crate, each
 * showing the mystery item (the crate's animation material, a chest by default) under a name. Once a second a slot
 * reveals its reward and gives it ({@link PyramidAnimation$1}); a while after the last, the slots go one after another
 * ({@link PyramidAnimation$2}). The slots are packet holograms seen by the players in view, or with
 * {@code animation-toggle} real armor stands; with {@code animation-flag} the rewards are given without being shown.
 */
public class PyramidAnimation {
    private static final long HOLD = 60L;
    private static final EulerAngle[] POSES = {new EulerAngle(Math.toRadians(260), Math.toRadians(315), 0),
            new EulerAngle(Math.toRadians(275), Math.toRadians(320), 0), new EulerAngle(Math.toRadians(350), Math.toRadians(325), Math.toRadians(345))};
    final Player player;
    final Crate crate;
    final Location location;
    final boolean usePacketHolograms;
    final boolean displayReward;
    /** The display stand each slot shows its item on (0 blocks, 1 tools, 2 other items), by the slot's stand list. */
    final Map<Object, Integer> displayIndexes = new HashMap<>();
    final Map<Object, ItemStack> displayedItems = new HashMap<>();
    /** With armor stands: each slot's three display stands, its name stand, and the crate's name over the pyramid. */
    final List<List<ArmorStands>> standGroups = new ArrayList<>();
    final List<ArmorStands> groupStands = new ArrayList<>();
    final List<ArmorStands> extraStands = new ArrayList<>();
    /** With packet holograms: all of them, the slots' names, and who sees them. */
    private final List<PacketHologram> holograms = new ArrayList<>();
    private final List<PacketHologram> names = new ArrayList<>();
    private final Set<Player> viewers = new HashSet<>();
    private final INMSHandler handler;

    public PyramidAnimation(Crate crate, Player player, Location location) {
        this.player = player;
        this.crate = crate;
        this.location = location;
        this.usePacketHolograms = !crate.getAnimationToggle();
        this.displayReward = !crate.getAnimationFlag();
        this.handler = crate.getPacketHandler();
        List<Reward> pool = new ArrayList<>();
        crate.getRewardGroups().forEach((permissions, group) -> {
            if (permissions.stream().anyMatch(player::hasPermission)) pool.addAll(group);
        });
        viewers.add(player);
        double range = (double) MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
        Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == location.getWorld() && p.getLocation().distanceSquared(location) < range)
                .forEach(viewers::add);
        ItemStack mystery = new ItemStack(crate.getAnimationMaterial() != null ? crate.getAnimationMaterial() : Material.CHEST);
        int slots = pool.isEmpty() ? 0 : Math.max(1, crate.getRewardCount());
        int rows = 0;
        while (rows * (rows + 1) / 2 < slots) rows++;
        Location top = location.clone().add(0.5, 1.0 + rows, 0.5);
        String title = Common.colorizePlaceholders(crate.getDisplayName());
        if (usePacketHolograms) holograms.add(new PacketHologram(title, top.clone().add(0, 0.6, 0), handler, true, true));
        else extraStands.add(new ArmorStands(new ArmorStandBuilder(top.clone().add(0, -1.4, 0)).hide().disableGravity().setCustomName(true, title).build()));
        for (int i = 0, row = 0, column = 0; i < slots; i++) {
            Location at = top.clone().add((column - row / 2.0) * 1.2, -row * 1.0, 0);
            List<PacketHologram> stand = null;
            List<ArmorStands> standReal = null;
            PacketHologram smallStand = null;
            ArmorStands smallStandReal = null;
            if (usePacketHolograms) {
                stand = new ArrayList<>();
                for (int k = 0; k < 3; k++) stand.add(new PacketHologram(" ", at.clone(), handler, false, true));
                stand.get(0).setItemAndPacket(mystery);
                smallStand = new PacketHologram("&e?", at.clone().add(0, 0.3, 0), handler, true, true);
                holograms.addAll(stand);
                holograms.add(smallStand);
                names.add(smallStand);
                displayIndexes.put(stand, 0);
            } else {
                standReal = new ArrayList<>();
                for (int k = 0; k < 3; k++) standReal.add(new ArmorStands(new ArmorStandBuilder(at.clone().add(0, -1.4, 0)).hide().disableGravity().setRightArmPose(POSES[k]).build()));
                standReal.get(0).getArmorStand().setItemInHand(mystery);
                smallStandReal = new ArmorStands(new ArmorStandBuilder(at.clone().add(0, -1.7, 0)).hide().disableGravity().setCustomName(true, "?").build());
                standGroups.add(standReal);
                groupStands.add(smallStandReal);
                displayIndexes.put(standReal, 0);
            }
            new PyramidAnimation$1(this, stand, standReal, crate.pickReward(pool), smallStand, smallStandReal).runTaskLater(MonthlyCrate.getInstance(), 20L * (i + 1));
            if (++column > row) {
                row++;
                column = 0;
            }
        }
        viewers.forEach(p -> holograms.forEach(h -> h.showTo(p)));
        new PyramidAnimation$2(this).runTaskLater(MonthlyCrate.getInstance(), 20L * (slots + 1) + HOLD);
    }

    /** With packet holograms: sends what changed to the viewers. */
    void finish() {
        for (Player viewer : viewers) {
            holograms.forEach(h -> handler.sendPacket(viewer, h.getPackets()));
            names.forEach(h -> h.sendInfoTo(viewer));
        }
    }

    /** The holograms go, and the crate is free. */
    void end() {
        viewers.forEach(viewer -> holograms.forEach(h -> handler.sendPacket(viewer, h.getNameTagPacket())));
        holograms.forEach(h -> MonthlyCrate.hologramEntities.remove(h.getLivingEntity()));
        PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
        data.setOpening(false, location);
        if (!crate.keepsPlayerData()) data.reset();
        MonthlyCrate.activeCrateLocations.remove(location);
        crate.showHolograms(player, location);
    }
}
