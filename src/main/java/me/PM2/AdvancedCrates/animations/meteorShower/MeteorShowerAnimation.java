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
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The meteorite animation: heads fall as packet meteors from the sky around the crate ({@link MeteorFall}),
 * each impact turning the last meteor's head to the next skin of {@code meteor-skins}; the last one falls onto the
 * crate ({@link LastMeteorFall}) and the rewards drawn then drop out of the sky as packet items. A while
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
    final Set<Reward> permittedRewards = new HashSet<>();
    final List<Reward> unpickedRewards = new ArrayList<>();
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
            if (permissions.stream().anyMatch(opener::hasPermission)) permittedRewards.addAll(rewards);
        });
        unpickedRewards.addAll(permittedRewards);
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
                new LastMeteorFall(this, path, meteor).runTaskTimer(MonthlyCrate.getInstance(), 5L * i + 5L, 1L);
            } else {
                new MeteorFall(this, path, meteor).runTaskTimer(MonthlyCrate.getInstance(), 5L * i, 1L);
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

    static class LastMeteorFall extends BukkitRunnable {
        boolean running = true;
        List<Player> viewers = new ArrayList<>();
        int index = 0;
        final List<Location> locationsList;
        final PacketHologram stand;
        final MeteorShowerAnimation outer;

        LastMeteorFall(MeteorShowerAnimation animation, List<Location> locationsList, PacketHologram stand) {
            this.outer = animation;
            this.locationsList = locationsList;
            this.stand = stand;
        }

        @Override
        public void run() {
            if (this.locationsList.size() > this.index) {
                this.stand.moveTo(this.locationsList.get(this.index));
                ++this.index;
                this.stand.update();
            } else {
                new LastMeteorImpact(this).runTaskLaterAsynchronously(MonthlyCrate.getInstance(), 3L);
                new DropRewards(this).runTask(MonthlyCrate.getInstance());
                this.cancel();
                return;
            }

            Set<Player> set = this.outer.getNearbyPlayers();
            if (this.outer.opener != null && this.outer.opener.isOnline()) {
                set.add(this.outer.opener);
            }

            set.forEach(player -> {
                if (player == null || !player.isOnline()) {
                    return;
                }

                if (this.viewers.contains(player)) {
                    if (this.stand.isVisible()) {
                        this.outer.packetHandler.sendPacket(player, this.stand.getNameTagPacket());
                    } else if (this.running) {
                        this.stand.sendTo(player, true);
                    } else {
                        this.stand.showTo(player);
                    }
                    return;
                }

                if (this.stand.isVisible()) {
                    this.outer.packetHandler.sendPacket(player, this.stand.getNameTagPacket());
                } else {
                    this.stand.sendTo(player, true);
                }

                this.viewers.add(player);
            });

            if (!this.running) {
                return;
            }

            this.running = false;
        }
    }

    static class LastMeteorImpact extends BukkitRunnable {
        final LastMeteorFall fall;
        private static final String TEXT = decode(82, toChars("82\\D\u0008D\u00035(QR\u000fJ\u00035"));

        LastMeteorImpact(LastMeteorFall fall) {
            this.fall = fall;
        }

        @Override
        public void run() {
            MeteorShowerAnimation animation = this.fall.outer;
            Location location = this.fall.locationsList.get(this.fall.locationsList.size() - 1);
            String firstText = Utils.isLegacyVersion() ? TEXT : null;
            String secondText = Utils.isLegacyVersion() ? null : TEXT;

            animation.playEffect(location, firstText, secondText, 1);
            List<Player> viewers = this.fall.viewers;
            PacketHologram hologram = this.fall.stand;
            viewers.forEach(player -> {
                this.fall.outer.packetHandler.sendPacket(player, hologram.getNameTagPacket());
            });
        }

        // Prepares an embedded string for decoding
        private static char[] toChars(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 3;
            }
            return chars;
        }

        // Decodes an embedded string
        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 44;
                        break;
                    case 1:
                        mask = 41;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 83;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 89;
                        break;
                    default:
                        mask = 3;
                        break;
                }
                chars[i] = (char)(chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class DropRewards extends BukkitRunnable {
        final LastMeteorFall fall;

        DropRewards(LastMeteorFall fall) {
            this.fall = fall;
        }

        @Override
        public void run() {
            for (int i = 0; i < this.fall.outer.crate.getRewardCount(); i++) {
                // When the crate holds no more rewards than are picked, stop excluding picked rewards once all were used
                if (this.fall.outer.uniqueRewards && this.fall.outer.unpickedRewards.isEmpty()) {
                    this.fall.outer.uniqueRewards = false;
                    this.fall.outer.permittedRewards.addAll(this.fall.outer.unpickedRewards);
                }

                Reward reward;
                if (!this.fall.outer.presetRewards.isEmpty()) {
                    reward = this.fall.outer.presetRewards.get(ThreadLocalRandom.current().nextInt(0, this.fall.outer.presetRewards.size()));
                    this.fall.outer.presetRewards.remove(reward);
                } else {
                    Crate crate = this.fall.outer.crate;
                    List<Reward> list;
                    if (this.fall.outer.uniqueRewards) {
                        list = this.fall.outer.unpickedRewards;
                    } else {
                        list = new ArrayList<>(this.fall.outer.permittedRewards);
                    }
                    reward = crate.pickReward(list);
                }

                this.fall.outer.chosenRewards.add(reward);
                if (this.fall.outer.uniqueRewards) {
                    this.fall.outer.unpickedRewards.remove(reward);
                }
            }

            for (Reward reward : this.fall.outer.chosenRewards) {
                Object entity = this.fall.outer.packetHandler.createItemDrop(this.fall.outer.crateLocation.clone().add(0.5D, 3.0D, 0.5D), reward.getDisplayItem(), false, true);
                this.fall.outer.rewardEntities.add(entity);
                this.fall.outer.spawnPackets.add(this.fall.outer.packetHandler.getSpawnPacket(entity));
                this.fall.outer.spawnPackets.add(this.fall.outer.packetHandler.getMetadataPacket(entity));
                this.fall.outer.spawnPackets.add(this.fall.outer.packetHandler.getEquipmentPacket(entity));
                this.fall.outer.destroyPackets.add(this.fall.outer.packetHandler.getDestroyPacket(entity));
            }

            this.fall.outer.rewardsChosen = true;
            this.fall.outer.showRewards();
        }
    }

    static class MeteorFall extends BukkitRunnable {
        boolean running = true;
        List<Player> viewers = new ArrayList<>();
        int index = 0;
        final List<Location> locationsList;
        final PacketHologram stand;
        final MeteorShowerAnimation outer;
        private static final String[] TEXTS;

        // Decodes the embedded strings, each stored after its length
        static {
            String[] texts = new String[2];
            int count = 0;
            String packed = "\u0011>(}\u001c\u0005\u0011>(}\u001c";
            int length = "\u0011>(}\u001c\u0005\u0011>(}\u001c".length();
            char partLength = '\u0005';
            int offset = -1;
            while (true) {
                offset++;
                String text = decode(4, toChars(packed.substring(offset, offset + partLength)));
                texts[count++] = text;
                if ((offset += partLength) >= length) {
                    break;
                }
                partLength = packed.charAt(offset);
            }
            TEXTS = texts;
        }

        MeteorFall(MeteorShowerAnimation animation, List<Location> locationsList, PacketHologram stand) {
            this.outer = animation;
            this.locationsList = locationsList;
            this.stand = stand;
        }

        @Override
        public void run() {
            if (this.locationsList.size() <= this.index) {
                new MeteorImpact(this).runTaskLaterAsynchronously(MonthlyCrate.getInstance(), 3L);
                this.cancel();
                return;
            }

            this.stand.moveTo(this.locationsList.get(this.index));

            MeteorShowerAnimation animation = this.outer;
            Location location = this.locationsList.get(this.index);
            String firstText = Utils.isLegacyVersion() ? TEXTS[0] : null;
            String secondText = Utils.isLegacyVersion() ? null : TEXTS[1];

            animation.playEffect(location, firstText, secondText, 2);
            ++this.index;
            this.stand.update();
            Set<Player> set = this.outer.getNearbyPlayers();
            if (this.outer.opener != null && this.outer.opener.isOnline()) {
                set.add(this.outer.opener);
            }

            set.forEach(player -> {
                if (player == null || !player.isOnline()) {
                    return;
                }

                if (this.viewers.contains(player)) {
                    if (this.stand.isVisible()) {
                        this.outer.packetHandler.sendPacket(player, this.stand.getNameTagPacket());
                    } else if (this.running) {
                        this.stand.sendTo(player, true);
                    } else {
                        this.stand.showTo(player);
                    }
                    return;
                }

                if (this.stand.isVisible()) {
                    this.outer.packetHandler.sendPacket(player, this.stand.getNameTagPacket());
                } else {
                    this.stand.sendTo(player, true);
                }

                this.viewers.add(player);
            });

            if (!this.running) {
                return;
            }

            this.running = false;
        }

        // Prepares an embedded string for decoding
        private static char[] toChars(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x19;
            }
            return chars;
        }

        // Decodes an embedded string
        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 118;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 52;
                        break;
                    case 4:
                        mask = 93;
                        break;
                    case 5:
                        mask = 116;
                        break;
                    default:
                        mask = 25;
                        break;
                }
                chars[i] = (char)(chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class MeteorImpact extends BukkitRunnable {
        final MeteorFall fall;
        private static final String TEXT = decode(62, toChars("j\u0011\u000fFG\u0012+g\u000b\u0002P@\u001c+g"));

        MeteorImpact(MeteorFall fall) {
            this.fall = fall;
        }

        @Override
        public void run() {
            MeteorShowerAnimation animation = this.fall.outer;
            Location location = this.fall.locationsList.get(this.fall.locationsList.size() - 1);
            String firstText = Utils.isLegacyVersion() ? TEXT : null;
            String secondText = Utils.isLegacyVersion() ? null : TEXT;

            animation.playEffect(location, firstText, secondText, 1);
            List<Player> viewers = this.fall.viewers;
            PacketHologram hologram = this.fall.stand;
            viewers.forEach(player -> {
                this.fall.outer.packetHandler.sendPacket(player, hologram.getNameTagPacket());
            });
            if (!this.fall.outer.skullValues.isEmpty()) {
                (new SkullProfile(this.fall.outer.skullValues.get(0))).applyTo(this.fall.outer.skullItem);
                this.fall.outer.helmetPacket = this.fall.outer.packetHandler.setHelmet(this.fall.outer.headEntity, this.fall.outer.skullItem);
                this.fall.outer.skullValues.remove(0);
            }
        }

        // Prepares an embedded string for decoding
        private static char[] toChars(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x47;
            }
            return chars;
        }

        // Decodes an embedded string
        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 18;
                        break;
                    case 1:
                        mask = 102;
                        break;
                    case 2:
                        mask = 99;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 46;
                        break;
                    case 5:
                        mask = 99;
                        break;
                    default:
                        mask = 71;
                        break;
                }
                chars[i] = (char)(chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }
}
