package me.PM2.AdvancedCrates.animations.pyramid;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

/**
 * The pyramid animation: one slot per reward the crate gives, stacked in rows of one, two, three… over the crate, each
 * showing the mystery item (the crate's animation material, a chest by default) under a name. Once a second a slot
 * reveals its reward and gives it ({@link RevealSlot}); a while after the last, the slots go one after another
 * ({@link RemoveSlots}). The slots are packet holograms seen by the players in view, or with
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
            new RevealSlot(this, stand, standReal, crate.pickReward(pool), smallStand, smallStandReal).runTaskLater(MonthlyCrate.getInstance(), 20L * (i + 1));
            if (++column > row) {
                row++;
                column = 0;
            }
        }
        viewers.forEach(p -> holograms.forEach(h -> h.showTo(p)));
        new RemoveSlots(this).runTaskLater(MonthlyCrate.getInstance(), 20L * (slots + 1) + HOLD);
    }

    /** With packet holograms: sends what changed to the viewers. */
    void sendChanges() {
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

    static class RevealSlot extends BukkitRunnable {
        final List<PacketHologram> stand;
        final List<ArmorStands> standReal;
        final Reward reward;
        final PacketHologram smallStand;
        final ArmorStands smallStandReal;
        final PyramidAnimation owner;
        private static final String[] strings;

        // Decodes the string constants used by this class
        static {
            String[] decoded = new String[5];
            int count = 0;
            String source = "l~\u007fhG@IbcphJm]Nd\u007fh'\u0004p|sZBD\u0004mMgNA_T\u007fe@RP\u0015\u0009.+rZARDcmnNBTN|89.z\\~r[D\\XRc}[Im\u0001R~iCH\u0010O~e<]C\\M1pr\u000fM]Nd\u007fh\u0003\u000c\\H\u007ft<";
            int sourceLength = "l~\u007fhG@IbcphJm]Nd\u007fh'\u0004p|sZBD\u0004mMgNA_T\u007fe@RP\u0015\u0009.+rZARDcmnNBTN|89.z\\~r[D\\XRc}[Im\u0001R~iCH\u0010O~e<]C\\M1pr\u000fM]Nd\u007fh\u0003\u000c\\H\u007ft<".length();
            char chunkLength = '\u0012';
            int position = -1;
            outer: while (true) {
                int key = 39;
                position++;
                String chunk = source.substring(position, position + chunkLength);
                int stage = -1;
                while (true) {
                    String value = decrypt(key, toCharKey(chunk));
                    switch (stage) {
                        case 0:
                            decoded[count++] = value;
                            if ((position += chunkLength) < sourceLength) {
                                chunkLength = source.charAt(position);
                                break;
                            }
                            strings = decoded;
                            break outer;
                        default:
                            decoded[count++] = value;
                            if ((position += chunkLength) < sourceLength) {
                                chunkLength = source.charAt(position);
                                continue outer;
                            }
                            source = "*89.\u0001\u0006\u000f$%6.\u000cPV\u0013?2z\u001b\u000f\u0001\u0006%3z G?6)I\u000bV\n6/3\u0004\u001f\u001bG526\u0006\u001dV\u000e#$z\u0004\u0003\u0018\u000e:\"7";
                            sourceLength = "*89.\u0001\u0006\u000f$%6.\u000cPV\u0013?2z\u001b\u000f\u0001\u0006%3z G?6)I\u000bV\n6/3\u0004\u001f\u001bG526\u0006\u001dV\u000e#$z\u0004\u0003\u0018\u000e:\"7".length();
                            chunkLength = '\u0019';
                            position = -1;
                            break;
                    }
                    key = 97;
                    position++;
                    chunk = source.substring(position, position + chunkLength);
                    stage = 0;
                }
            }
        }

        RevealSlot(final PyramidAnimation owner, final List<PacketHologram> stand, final List<ArmorStands> standReal, final Reward reward, final PacketHologram smallStand, final ArmorStands smallStandReal) {
            super();
            this.owner = owner;
            this.stand = stand;
            this.standReal = standReal;
            this.reward = reward;
            this.smallStand = smallStand;
            this.smallStandReal = smallStandReal;
        }

        @Override
        public void run() {
            int index = this.owner.displayIndexes.get(this.owner.usePacketHolograms ? this.stand : this.standReal);
            double amount = 0.0;
            if (this.owner.displayReward) {
                ItemStack clone = this.reward.getDisplayItem().clone();

                // Pick the display slot from the item's material
                int target;
                if (Utils.isBlock(clone.getType())) {
                    target = 0;
                } else if (Utils.isTool(clone.getType())) {
                    target = 1;
                } else {
                    target = 2;
                }
                if (index != target) {
                    if (this.owner.usePacketHolograms) {
                        this.stand.get(index).setItemAndPacket(new ItemStack(Material.AIR));
                    } else {
                        this.standReal.get(index).getArmorStand().setItemInHand(new ItemStack(Material.AIR));
                    }
                    index = target;
                    this.owner.displayIndexes.put(this.owner.usePacketHolograms ? this.stand : this.standReal, index);
                }

                if (this.reward.getMaxValue() != 0.0 || this.reward.getMinValue() != 0.0) {
                    ItemMeta itemMeta = clone.getItemMeta();
                    double maximum = this.reward.getMaxValue();
                    double minimum = this.reward.getMinValue();
                    amount = minimum;
                    if (maximum < minimum) {
                        MonthlyCrate.errors.add(strings[3] + this.reward.getName() + strings[4]);
                    }
                    if (maximum > 0.0 && maximum != minimum) {
                        if (this.reward.isDecimal()) {
                            try {
                                amount = ThreadLocalRandom.current().nextDouble(minimum, maximum + 0.01);
                            } catch (Exception exception) {
                                if (MonthlyCrate.debug) {
                                    System.out.println(strings[2] + exception.getStackTrace()[0].getLineNumber());
                                }
                                if (MonthlyCrate.debug) {
                                    System.out.println(exception);
                                }
                            }
                        } else {
                            try {
                                amount = ThreadLocalRandom.current().nextLong((long) minimum, (long) maximum + 1L);
                            } catch (Exception exception) {
                                if (MonthlyCrate.debug) {
                                    System.out.println(strings[2] + exception.getStackTrace()[0].getLineNumber());
                                }
                                if (MonthlyCrate.debug) {
                                    System.out.println(exception);
                                }
                            }
                        }
                    }

                    String itemName;
                    if (clone.getItemMeta().hasDisplayName()) {
                        itemName = clone.getItemMeta().getDisplayName().replaceAll(strings[1],
                                this.reward.isDecimal() ? Double.toString(amount) : Long.toString((long) amount));
                    } else {
                        itemName = clone.getType().name();
                    }
                    itemMeta.setDisplayName(itemName);
                    clone.setItemMeta(itemMeta);
                    NBTItem nbtItem = new NBTItem(clone);
                    if (this.reward.isDecimal()) {
                        nbtItem.setDouble(strings[0], Double.valueOf(amount));
                    } else {
                        nbtItem.setLong(strings[0], Long.valueOf((long) amount));
                    }
                    clone = nbtItem.getItem();
                }

                String displayName;
                if (clone.getItemMeta().hasDisplayName()) {
                    displayName = clone.getItemMeta().getDisplayName();
                    if (displayName.equals("")) {
                        displayName = Utils.getItemName(clone);
                    } else {
                        displayName = clone.getItemMeta().getDisplayName();
                    }
                } else {
                    displayName = clone.getType().name();
                }
                if (this.owner.usePacketHolograms) {
                    this.smallStand.updateDisplayName(displayName);
                    this.smallStand.update();
                } else {
                    ArmorStand armorStand = this.smallStandReal.getArmorStand();
                    armorStand.setCustomName(displayName);
                }

                this.owner.displayedItems.put(this.owner.usePacketHolograms ? this.stand : this.standReal, clone);
                if (this.owner.usePacketHolograms) {
                    this.stand.get(index).setItemAndPacket(clone);
                } else {
                    this.standReal.get(index).getArmorStand().setItemInHand(clone);
                }
            }
            this.reward.giveReward(this.owner.player, this.owner.crate, amount);
            if (this.owner.usePacketHolograms) {
                this.owner.sendChanges();
            }
        }

        private static char[] toCharKey(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x17;
            }
            return chars;
        }

        private static String decrypt(int key, char[] chars) {
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 6;
                        break;
                    case 1:
                        mask = 54;
                        break;
                    case 2:
                        mask = 54;
                        break;
                    case 3:
                        mask = 59;
                        break;
                    case 4:
                        mask = 8;
                        break;
                    case 5:
                        mask = 11;
                        break;
                    default:
                        mask = 23;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    /** The end: the slots' stands go one after another, then the crate's name; the opening is over. */
    static class RemoveSlots extends BukkitRunnable {
        final PyramidAnimation outer;

        RemoveSlots(final PyramidAnimation outer) {
            super();
            this.outer = outer;
        }

        @Override
        public void run() {
            for (int index = 0; index < this.outer.standGroups.size(); index++) {
                new RemoveSlotStands(this, index).runTaskLater(MonthlyCrate.getInstance(), 2L * index);
            }
            new RemoveExtraStands(this).runTaskLater(MonthlyCrate.getInstance(), 2L * this.outer.standGroups.size());
            this.outer.end();
        }
    }

    static class RemoveSlotStands extends BukkitRunnable {
        final int index;
        final RemoveSlots removeTask;
        RemoveSlotStands(final RemoveSlots removeTask, final int index) {
            super();
            this.removeTask = removeTask;
            this.index = index;
        }

        @Override
        public void run() {
            this.removeTask.outer.standGroups.get(this.index).forEach(stands -> {
                stands.getArmorStand().remove();
                stands.clear();
            });
            this.removeTask.outer.groupStands.get(this.index).getArmorStand().remove();
            this.removeTask.outer.groupStands.get(this.index).clear();
        }
    }

    static class RemoveExtraStands extends BukkitRunnable {
        final RemoveSlots removeTask;
        RemoveExtraStands(final RemoveSlots removeTask) {
            super();
            this.removeTask = removeTask;
        }

        @Override
        public void run() {
            this.removeTask.outer.extraStands.forEach(stands -> {
                stands.getArmorStand().remove();
                stands.clear();
            });
        }
    }
}
