package me.PM2.AdvancedCrates.animations.round;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.reroll.RerollReward;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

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
    final List<Reward> permittedRewards = new ArrayList<>();
    final boolean useHolograms;
    final PlayerData playerData;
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
        this.playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
        this.changes = crate.getAnimationSpeed() > 0 ? crate.getAnimationSpeed() : 20;
        this.duration = changes * (crate.getAnimationStep() > 0 ? crate.getAnimationStep() : 4);
        crate.getRewardGroups().forEach((group, rewards) -> {
            if (group.stream().anyMatch(player::hasPermission)) permittedRewards.addAll(rewards);
        });
        if (permittedRewards.isEmpty()) {
            new ShowCrateBlock(this, player).runTaskLater(MonthlyCrate.getInstance(), 2L);
            finish();
            return;
        }
        viewers.add(player);
        Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == center.getWorld()
                && p.getLocation().distanceSquared(center) <= MonthlyCrate.viewDistance * MonthlyCrate.viewDistance).forEach(viewers::add);
        int count = crate.getAnimationCount() > 0 ? crate.getAnimationCount() : 6;
        for (int i = 0; i < count; i++) {
            ItemStack item = permittedRewards.get(i % permittedRewards.size()).getDisplayItem();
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
        new ChangeMiddleReward(this).run();
        turn();
        for (Player viewer : viewers) {
            if (useHolograms) {
                allHolograms.forEach(h -> h.showTo(viewer));
                holograms.forEach(h -> h.showTo(viewer));
                centerHologram.showTo(viewer);
            }
            new HideCrateBlock(this, viewer).runTaskLater(MonthlyCrate.getInstance(), 1L);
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
            new ChangeMiddleReward(this).run();
            if (useHolograms) viewers.forEach(v -> {
                holograms.forEach(h -> h.getHandler().sendPacket(v, h.getPackets()));
                centerHologram.sendInfoTo(v);
            });
            nextChange = tick + 1 + tick / changes;
        } else if (tick == duration) {
            land();
        } else if (tick >= duration + HOLD) {
            new RemoveMiddleDisplay(this).run();
            new GiveWonReward(this, permittedRewards, won, amount).run();
            viewers.stream().filter(v -> v != player).forEach(v -> new ShowCrateBlock(this, v).runTask(MonthlyCrate.getInstance()));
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
            new MarkRingForRemoval(this).run();
            takeAway(allHolograms);
            return;
        }
        new RemoveRingStands(this).run();
        new RaiseWonStands(this, stands, centerStand).runTask(MonthlyCrate.getInstance());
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
        playerData.setOpening(false, crateLocation);
        if (!crate.keepsPlayerData()) playerData.reset();
        MonthlyCrate.activeCrateLocations.remove(crateLocation);
        crate.showHolograms(player, crateLocation);
    }

    static class ChangeMiddleReward extends BukkitRunnable {
        private static final String[] strings;
        final RoundAnimation outer;

        // Unpacks the encoded string table: two packed parts, each split into length-prefixed segments
        static {
            String[] decoded = new String[5];
            int count = 0;
            String packed = "\u0003n6n?\u000c{?h.a/Eu?;cr>[{#ec'(\u0003n6n?\u000c{?h.a/Eu?;cn4\u000c{<n6n/\u000ch>m/e?\u0000:=h-e{'t`.o.Bnt}\u001f{:Au$o7\\&P?y>yn.Ax4s?r:B~>lj%\u0012\u001cn-t3@c\u0012s\"t>mw>t-t";
            int length = packed.length();
            int segmentLength = 25;
            int seed = 73;
            boolean secondPart = false;
            int index = -1;
            while (true) {
                index++;
                decoded[count++] = decodeString(seed, toDecodeChars(packed.substring(index, index + segmentLength)));
                if ((index += segmentLength) < length) {
                    segmentLength = packed.charAt(index);
                    continue;
                }
                if (secondPart) {
                    break;
                }
                packed = ".ys9pT/h!;d#\u0019+gw";
                length = ".ys9pT/h!;d#\u0019+gw".length();
                segmentLength = 16;
                seed = 17;
                secondPart = true;
                index = -1;
            }
            strings = decoded;
        }

        ChangeMiddleReward(RoundAnimation animation) {
            this.outer = animation;
        }

        @Override
        public void run() {
            Reward r = this.outer.crate.pickReward(this.outer.permittedRewards);
            ItemStack item = r.getDisplayItem().clone();
            ItemMeta meta = item.getItemMeta();
            // Only rewards with a value range get a rolled amount
            if (r.getMaxValue() != 0.0 || r.getMinValue() != 0.0) {
                double max = r.getMaxValue();
                double min = r.getMinValue();
                double value = min;
                if (max < min) {
                    MonthlyCrate.errors.add(strings[0] + r.getName() + strings[4]);
                }
                if (max > 0.0 && max != min) {
                    if (r.isDecimal()) {
                        try {
                            value = ThreadLocalRandom.current().nextDouble(min, max + 0.01);
                        } catch (Exception e) {
                            if (MonthlyCrate.debug) {
                                System.out.println(strings[1] + e.getStackTrace()[0].getLineNumber());
                            }
                            if (MonthlyCrate.debug) {
                                System.out.println(e);
                            }
                        }
                    } else {
                        try {
                            value = ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
                        } catch (Exception e) {
                            if (MonthlyCrate.debug) {
                                System.out.println(strings[1] + e.getStackTrace()[0].getLineNumber());
                            }
                            if (MonthlyCrate.debug) {
                                System.out.println(e);
                            }
                        }
                    }
                }
                double amount = Utils.round(value, 2);
                meta.setDisplayName(item.getItemMeta().getDisplayName().replaceAll(strings[2], r.isDecimal() ? Double.toString(amount) : Long.toString((long) amount)));
                item.setItemMeta(meta);
                NBTItem nbti = new NBTItem(item);
                if (r.isDecimal()) {
                    nbti.setDouble(strings[3], Double.valueOf(amount));
                } else {
                    nbti.setLong(strings[3], Long.valueOf((long) amount));
                }
                item = nbti.getItem();
            }
            if (this.outer.useHolograms) {
                PacketHologram hol = this.outer.centerHologram;
                ItemMeta hMeta = item.getItemMeta();
                String name = !hMeta.getDisplayName().equals("") ? hMeta.getDisplayName() : Utils.getItemName(item);
                hol.updateDisplayName(name);
            } else {
                ArmorStand stand = this.outer.centerStand.getArmorStand();
                ItemMeta armorMeta = item.getItemMeta();
                String armorName = !armorMeta.getDisplayName().equals("") ? armorMeta.getDisplayName() : Utils.getItemName(item);
                stand.setCustomName(armorName);
            }
            int index = this.outer.displayIndexes.get(this.outer.useHolograms ? this.outer.holograms : this.outer.stands);
            // Each kind of item is shown in its own slot; the previously used slot gets cleared
            int slot = Utils.usesFirstSlot(item.getType()) ? 0 : Utils.usesSecondSlot(item.getType()) ? 1 : 2;
            if (index != slot) {
                if (this.outer.useHolograms) {
                    this.outer.holograms.get(index).setItemAndPacket(new ItemStack(Material.AIR));
                } else {
                    this.outer.stands.get(index).getArmorStand().setItemInHand(new ItemStack(Material.AIR));
                }
                index = slot;
                this.outer.displayIndexes.put(this.outer.useHolograms ? this.outer.holograms : this.outer.stands, index);
            }
            this.outer.displayedItems.put(this.outer.useHolograms ? this.outer.holograms : this.outer.stands, item);
            this.outer.displayedRewards.put(this.outer.useHolograms ? this.outer.holograms : this.outer.stands, r);
            if (this.outer.useHolograms) {
                this.outer.holograms.get(index).setItemAndPacket(item);
                this.outer.centerHologram.refreshInfoPacket();
            } else {
                this.outer.stands.get(index).getArmorStand().setItemInHand(item);
            }
        }

        private static char[] toDecodeChars(String toConvert) {
            char[] charArray = toConvert.toCharArray();
            if (charArray.length < 2) {
                charArray[0] ^= 0x53;
            }
            return charArray;
        }

        private static String decodeString(int seed, char[] chars) {
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 24;
                        break;
                    case 1:
                        key = 72;
                        break;
                    case 2:
                        key = 10;
                        break;
                    case 3:
                        key = 73;
                        break;
                    case 4:
                        key = 18;
                        break;
                    case 5:
                        key = 101;
                        break;
                    default:
                        key = 83;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
            }
            return new String(chars).intern();
        }
    }

    static class MarkRingForRemoval extends BukkitRunnable {
        final RoundAnimation outer;

        MarkRingForRemoval(RoundAnimation animation) {
            this.outer = animation;
        }

        @Override
        public void run() {
            for (PacketHologram hol : this.outer.allHolograms) {
                hol.setVisible(true);
            }
        }
    }

    static class RemoveRingStands extends BukkitRunnable {
        final RoundAnimation outer;

        RemoveRingStands(RoundAnimation animation) {
            this.outer = animation;
        }

        @Override
        public void run() {
            this.outer.allStands.forEach(stand -> {
                MonthlyCrate.hologramEntities.remove(stand.getArmorStand());
                stand.getArmorStand().remove();
                stand.clear();
            });
        }
    }

    static class RaiseWonStands extends BukkitRunnable {
        final RoundAnimation outer;
        final List<ArmorStands> wonStands;
        final ArmorStands wonNameStand;

        RaiseWonStands(RoundAnimation animation, List<ArmorStands> wonStands, ArmorStands wonNameStand) {
            this.outer = animation;
            this.wonStands = wonStands;
            this.wonNameStand = wonNameStand;
        }

        @Override
        public void run() {
            // The won reward rises a little and stays shown a while, then its stands go
            this.wonStands.forEach(stand -> stand.getArmorStand().teleport(stand.getArmorStand().getLocation().add(0, 0.25, 0)));
            this.wonNameStand.getArmorStand().teleport(this.wonNameStand.getArmorStand().getLocation().add(0, 0.25, 0));
            new RemoveWonStands(this).runTaskLater(MonthlyCrate.getInstance(), RoundAnimation.HOLD);
        }
    }

    static class RemoveWonStands extends BukkitRunnable {
        final RaiseWonStands raiseTask;

        RemoveWonStands(RaiseWonStands task) {
            this.raiseTask = task;
        }

        @Override
        public void run() {
            this.raiseTask.wonStands.forEach(stand -> {
                MonthlyCrate.hologramEntities.remove(stand.getArmorStand());
                stand.getArmorStand().remove();
                stand.clear();
            });
            MonthlyCrate.hologramEntities.remove(this.raiseTask.wonNameStand.getArmorStand());
            this.raiseTask.wonNameStand.getArmorStand().remove();
            this.raiseTask.wonNameStand.clear();
        }
    }

    static class GiveWonReward extends BukkitRunnable {
        final RoundAnimation outer;
        final List<Reward> rewards;
        final Reward reward;
        final double amount;

        GiveWonReward(RoundAnimation animation, List<Reward> rewards, Reward reward, double amount) {
            this.outer = animation;
            this.rewards = rewards;
            this.reward = reward;
            this.amount = amount;
        }

        @Override
        public void run() {
            new ShowCrateBlockToOpener(this).runTask(MonthlyCrate.getInstance());
            // With rerolls to spend and another reward to reroll to, the reroll menu offers the reward; its claim gives it
            if (this.outer.crate.getRerolls(this.outer.player) > 0 && this.rewards.size() > 1) {
                this.outer.playerData.setRewards(new ArrayList<>(Collections.singletonList(this.reward)));
                new OpenRerollMenu(this).runTask(MonthlyCrate.getInstance());
                return;
            }
            this.reward.giveReward(this.outer.player, this.outer.crate, this.amount, false);
            new RunRewardCommands(this, this.reward.getCommands(), null, (long) this.amount).runTask(MonthlyCrate.getInstance());
        }
    }

    static class RunRewardCommands extends BukkitRunnable {
        private static final String[] strings;
        final GiveWonReward giveTask;
        final List<String> commands;
        final String permission;
        final long amount;

        // Unpacks the encoded string table: two packed parts, each split into length-prefixed segments
        static {
            String[] decoded = new String[4];
            int count = 0;
            String packed = "_\u001bD%]M\u0007\u001fO\u000elV^C_\n&H\u000bsRU\u000f\u0008o\u0006";
            int length = packed.length();
            int segmentLength = 15;
            int seed = 115;
            boolean secondPart = false;
            int index = -1;
            while (true) {
                index++;
                decoded[count++] = decodeString(seed, toDecodeChars(packed.substring(index, index + segmentLength)));
                if ((index += segmentLength) < length) {
                    segmentLength = packed.charAt(index);
                    continue;
                }
                if (secondPart) {
                    break;
                }
                packed = "XU\u0011wAE\u0019XH cUF\u0002\u0008Z\u0008DIWHU\u000bFvAF\u000f\u0018F\u0000jUE\u0009\u0012YU=\u0008XD\u0010yMN\u001fX";
                length = "XU\u0011wAE\u0019XH cUF\u0002\u0008Z\u0008DIWHU\u000bFvAF\u000f\u0018F\u0000jUE\u0009\u0012YU=\u0008XD\u0010yMN\u001fX".length();
                segmentLength = 39;
                seed = 116;
                secondPart = true;
                index = -1;
            }
            strings = decoded;
        }

        RunRewardCommands(GiveWonReward task, List<String> commands, String permission, long amount) {
            this.giveTask = task;
            this.commands = commands;
            this.permission = permission;
            this.amount = amount;
        }

        @Override
        public void run() {
            Iterator<String> iterator = this.commands.iterator();
            while (iterator.hasNext()) {
                String command = iterator.next();
                // Commands without a permission always run, the others only for permitted players
                if (this.permission == null || this.permission.isEmpty()) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(strings[3], this.giveTask.outer.player.getName()).replaceAll(strings[1], this.giveTask.outer.player.getName()).replaceAll(strings[0], this.giveTask.outer.player.getName()).replaceAll(strings[2], Long.toString(this.amount)));
                } else if (this.giveTask.outer.player.hasPermission(this.permission)) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(strings[3], this.giveTask.outer.player.getName()).replaceAll(strings[1], this.giveTask.outer.player.getName()).replaceAll(strings[0], this.giveTask.outer.player.getName()).replaceAll(strings[2], Long.toString(this.amount)));
                }
            }
        }

        private static char[] toDecodeChars(String toConvert) {
            char[] charArray = toConvert.toCharArray();
            if (charArray.length < 2) {
                charArray[0] ^= 0x19;
            }
            return charArray;
        }

        private static String decodeString(int seed, char[] chars) {
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 9;
                        break;
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 8;
                        break;
                    case 3:
                        key = 108;
                        break;
                    case 4:
                        key = 64;
                        break;
                    case 5:
                        key = 95;
                        break;
                    default:
                        key = 25;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
            }
            return new String(chars).intern();
        }
    }

    static class ShowCrateBlockToOpener extends BukkitRunnable {
        final GiveWonReward giveTask;

        ShowCrateBlockToOpener(GiveWonReward task) {
            this.giveTask = task;
        }

        @Override
        public void run() {
            this.giveTask.outer.player.sendBlockChange(this.giveTask.outer.crateLocation, this.giveTask.outer.crateLocation.getBlock().getType(), this.giveTask.outer.crateLocation.getBlock().getData());
        }
    }

    static class OpenRerollMenu extends BukkitRunnable {
        private static final String message;
        final GiveWonReward giveTask;

        private static String decodeString(int seed, char[] chars) {
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 85;
                        break;
                    case 1:
                        key = 101;
                        break;
                    case 2:
                        key = 87;
                        break;
                    case 3:
                        key = 55;
                        break;
                    case 4:
                        key = 104;
                        break;
                    case 5:
                        key = 88;
                        break;
                    default:
                        key = 127;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
            }
            return new String(chars).intern();
        }

        private static char[] toDecodeChars(String toConvert) {
            char[] charArray = toConvert.toCharArray();
            if (charArray.length < 2) {
                charArray[0] = (char)(charArray[0] ^ 127);
            }
            return charArray;
        }

        static {
            message = OpenRerollMenu.decodeString(83, OpenRerollMenu.toDecodeChars(" \u000eG\u0008ZbA&YvDIn^iZhDBdYt\u0016v\u0001Lj^b"));
        }

        OpenRerollMenu(GiveWonReward task) {
            this.giveTask = task;
        }

        @Override
        public void run() {
            new RerollReward(this.giveTask.outer.player, null, message, this.giveTask.outer.crate, this.giveTask.rewards, this.giveTask.outer.playerData, this.giveTask.outer.useHolograms, this.giveTask.amount).render();
        }
    }

    static class RemoveMiddleDisplay extends BukkitRunnable {
        final RoundAnimation outer;

        RemoveMiddleDisplay(RoundAnimation animation) {
            this.outer = animation;
        }

        @Override
        public void run() {
            // The middle display goes: its holograms here, its stands (if any are left) next tick
            if (this.outer.useHolograms) {
                List<PacketHologram> middle = new ArrayList<>(this.outer.holograms);
                middle.add(this.outer.centerHologram);
                middle.forEach(hol -> hol.setVisible(true));
                this.outer.takeAway(middle);
            }
            new RemoveMiddleStands(this).runTask(MonthlyCrate.getInstance());
        }
    }

    static class RemoveMiddleStands extends BukkitRunnable {
        final RemoveMiddleDisplay removeTask;

        RemoveMiddleStands(RemoveMiddleDisplay task) {
            this.removeTask = task;
        }

        @Override
        public void run() {
            if (this.removeTask.outer.stands != null && !this.removeTask.outer.stands.isEmpty()) {
                this.removeTask.outer.stands.forEach(stand -> {
                    MonthlyCrate.hologramEntities.remove(stand.getArmorStand());
                    stand.getArmorStand().remove();
                    stand.clear();
                });
            }
            if (this.removeTask.outer.centerStand != null) {
                MonthlyCrate.hologramEntities.remove(this.removeTask.outer.centerStand.getArmorStand());
                this.removeTask.outer.centerStand.getArmorStand().remove();
                this.removeTask.outer.centerStand.clear();
            }
        }
    }

    static class HideCrateBlock extends BukkitRunnable {
        final RoundAnimation outer;
        final Player viewer;

        HideCrateBlock(RoundAnimation animation, Player viewer) {
            this.outer = animation;
            this.viewer = viewer;
        }

        @Override
        public void run() {
            this.viewer.sendBlockChange(this.outer.crateLocation, Material.AIR, (byte) 0);
        }
    }

    static class ShowCrateBlock extends BukkitRunnable {
        final RoundAnimation outer;
        final Player player;

        ShowCrateBlock(RoundAnimation animation, Player player) {
            this.outer = animation;
            this.player = player;
        }

        @Override
        public void run() {
            this.player.sendBlockChange(this.outer.crateLocation, this.outer.crateLocation.getBlock().getType(), this.outer.crateLocation.getBlock().getData());
        }
    }
}
