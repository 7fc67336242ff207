package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CosmicAnimationHologramRemove extends BukkitRunnable {
    RepeatingTaskHelper taskHelper;
    List<PacketHologram> holograms;
    List<ArmorStands> armorStands;
    String displayName;
    String prefix = "";
    INMSHandler packetHandler;
    Location center;
    int viewRangeSquared = MonthlyCrate.viewDistance^2;
    int minDistanceSquared = 7;
    Player owner;
    Set<Player> viewers;
    boolean disabled = false;
    boolean reversed = false;
    boolean shown = false;
    boolean persistent = true;
    private static final String[] crateTypeNames;

    // Decodes the crate type names compared against the crate's type.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String packed = "\u0014kJ\u0003\u0017tK\u0005\u0018wF,l";
        int packedLength = "\u0014kJ\u0003\u0017tK\u0005\u0018wF,l".length();
        char chunkLength = '\u0003';
        int offset = -1;
        while (true) {
            offset++;
            decoded[index++] = decode(127, toChars(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        crateTypeNames = decoded;
    }

    public CosmicAnimationHologramRemove(RepeatingTaskHelper taskHelper, List<PacketHologram> holograms, INMSHandler packetHandler,
                                         Location center, Player owner, Crate crate, boolean persistent, List<ArmorStands> armorStands) {
        this.taskHelper = taskHelper;
        this.holograms = holograms;
        this.persistent = persistent;
        this.packetHandler = packetHandler;
        this.center = center;
        this.armorStands = armorStands;
        this.viewers = taskHelper.getWatchers();
        this.owner = owner;
        this.disabled = crate.getType().equalsIgnoreCase(crateTypeNames[2]) || crate.getType().equalsIgnoreCase(crateTypeNames[1]);
        this.reversed = crate.getType().equalsIgnoreCase(crateTypeNames[0]);
        if (this.persistent) {
            updateViewers();
        }
        viewRangeSquared = MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
        this.minDistanceSquared = crate.getMinDistance() * crate.getMinDistance();
    }

    @Override
    public void run() {
        if (taskHelper.getTickCounter() % 3 == 0) {
            if (persistent) {
                for (PacketHologram hologram : holograms) {
                    if (hologram.getDisplayName() == null || hologram.getDisplayName().length() == 0) {
                        hologram.setVisible(true);
                        hologram.refreshNameTagPacket();
                        continue;
                    }
                    // Shorten the name step by step; hide the hologram once nothing is left.
                    displayName = hologram.getDisplayName();
                    displayName = displayName.replaceAll("\u00a7", "&");
                    if (displayName.length() <= 1) {
                        hologram.setVisible(true);
                        hologram.refreshNameTagPacket();
                        continue;
                    }
                    if (displayName.length() == 2) {
                        if ((displayName.charAt(displayName.length() - 1) + "").equals("&")) {
                            hologram.setVisible(true);
                            hologram.refreshNameTagPacket();
                            continue;
                        }
                        hologram.updateDisplayName(Common.colorizePlaceholders(displayName.substring(0, displayName.length() - 1)));
                        hologram.refreshInfoPacket();
                        continue;
                    }
                    if ((displayName.charAt(0) + "").equals("&")) {
                        prefix = "" + displayName.charAt(0) + displayName.charAt(1);
                        if (displayName.length() >= 4 && (displayName.charAt(2) + "").equals("&")) {
                            prefix = "" + displayName.charAt(2) + displayName.charAt(3);
                            if (displayName.length() >= 6 && (displayName.charAt(4) + "").equals("&")) {
                                prefix = "" + displayName.charAt(4) + displayName.charAt(5);
                                if (displayName.length() >= 8 && (displayName.charAt(5) + "").equals("&")) {
                                    prefix = "" + displayName.charAt(5) + displayName.charAt(6);
                                }
                            }
                        }
                    }
                    if (displayName.length() - this.prefix.length() <= 1) {
                        hologram.setVisible(true);
                        hologram.refreshNameTagPacket();
                        continue;
                    }
                    if (displayName.length() - this.prefix.length() == 2) {
                        hologram.updateDisplayName(Common.colorizePlaceholders(prefix + displayName.substring(0, displayName.length() - 1)));
                        hologram.refreshInfoPacket();
                        continue;
                    }
                    displayName = displayName.substring(prefix.length(), displayName.length());
                    displayName = displayName.substring(1);
                    if (displayName.length() >= 3 && (displayName.charAt(displayName.length() - 2) + "").equals("&")) {
                        displayName = displayName.substring(0, displayName.length() - 2);
                    }
                    if (displayName.length() >= 2) {
                        displayName = displayName.substring(0, displayName.length() - 1);
                    }
                    if ((displayName.charAt(displayName.length() - 1) + "").equals("&")) {
                        displayName = displayName.substring(0, displayName.length() - 1);
                    }
                    hologram.updateDisplayName(Common.colorizePlaceholders(prefix + displayName));
                    hologram.refreshInfoPacket();
                    prefix = "";
                }
            } else {
                for (ArmorStands armorStand : armorStands) {
                    if (armorStand == null) {
                        continue;
                    }
                    ArmorStand e = armorStand.getArmorStand();
                    if (e == null) {
                        continue;
                    }
                    if (e.getCustomName() == null || armorStand.getArmorStand().getCustomName().length() == 0) {
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                armorStand.getArmorStand().remove();
                                armorStand.clear();
                            }
                        }.runTask(MonthlyCrate.getInstance());
                        continue;
                    }
                    // Shorten the name step by step; remove the entity once nothing is left.
                    displayName = armorStand.getArmorStand().getCustomName();
                    displayName = displayName.replaceAll("\u00a7", "&");
                    if (displayName.length() <= 1) {
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                armorStand.getArmorStand().remove();
                                armorStand.clear();
                            }
                        }.runTask(MonthlyCrate.getInstance());
                        continue;
                    }
                    if (displayName.length() == 2) {
                        if ((displayName.charAt(displayName.length() - 1) + "").equals("&")) {
                            new BukkitRunnable() {
                                @Override
                                public void run() {
                                    armorStand.getArmorStand().remove();
                                    armorStand.clear();
                                }
                            }.runTask(MonthlyCrate.getInstance());
                            continue;
                        }
                        armorStand.getArmorStand().setCustomName(Common.colorizePlaceholders(displayName.substring(0, displayName.length() - 1)));
                        continue;
                    }
                    if ((displayName.charAt(0) + "").equals("&")) {
                        prefix = "" + displayName.charAt(0) + displayName.charAt(1);
                        if (displayName.length() >= 4 && (displayName.charAt(2) + "").equals("&")) {
                            prefix = "" + displayName.charAt(2) + displayName.charAt(3);
                            if (displayName.length() >= 6 && (displayName.charAt(4) + "").equals("&")) {
                                prefix = "" + displayName.charAt(4) + displayName.charAt(5);
                                if (displayName.length() >= 8 && (displayName.charAt(5) + "").equals("&")) {
                                    prefix = "" + displayName.charAt(5) + displayName.charAt(6);
                                }
                            }
                        }
                    }
                    if (displayName.length() - this.prefix.length() <= 1) {
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                armorStand.getArmorStand().remove();
                                armorStand.clear();
                            }
                        }.runTask(MonthlyCrate.getInstance());
                        continue;
                    }
                    if (displayName.length() - this.prefix.length() == 2) {
                        armorStand.getArmorStand().setCustomName(Common.colorizePlaceholders(prefix + displayName.substring(0, displayName.length() - 1)));
                        continue;
                    }
                    displayName = displayName.substring(prefix.length(), displayName.length());
                    displayName = displayName.substring(1);
                    if (displayName.length() >= 3 && (displayName.charAt(displayName.length() - 2) + "").equals("&")) {
                        displayName = displayName.substring(0, displayName.length() - 2);
                    }
                    if (displayName.length() >= 2) {
                        displayName = displayName.substring(0, displayName.length() - 1);
                    }
                    if ((displayName.charAt(displayName.length() - 1) + "").equals("&")) {
                        displayName = displayName.substring(0, displayName.length() - 1);
                    }
                    armorStand.getArmorStand().setCustomName(Common.colorizePlaceholders(prefix + displayName));
                    prefix = "";
                }
            }
        }
        if (persistent) {
            updateViewers();
        }
        if (this.holograms == null || this.holograms.isEmpty()) {
            if (this.armorStands == null || this.armorStands.isEmpty()) {
                Bukkit.getScheduler().cancelTask(taskHelper.getTaskId());
                MonthlyCrate.repeatingTasks.remove(taskHelper);
            }
        }
        taskHelper.tick();
    }

    public void updateViewers() {
        if (this.shown) {
            this.shown = false;
            return;
        }
        this.shown = true;
        Set<Player> nearbyPlayers = getNearbyPlayers();
        HashSet<PacketHologram> toBeMoved = new HashSet<>();
        nearbyPlayers.add(owner);
        nearbyPlayers.forEach(player -> {
            if (player == null || !player.isOnline()) return;
            if (!viewers.contains(player)) {
                holograms.forEach(hologram -> {
                    if (hologram.isVisible()) {
                        packetHandler.sendPacket(player, hologram.getNameTagPacket());
                        toBeMoved.add(hologram);
                        return;
                    }
                    hologram.sendTo(player, true);
                });
                viewers.add(player);
            } else {
                holograms.forEach(hologram -> {
                    if (hologram.isVisible()) {
                        packetHandler.sendPacket(player, hologram.getNameTagPacket());
                        toBeMoved.add(hologram);
                        return;
                    }
                    hologram.showTo(player);
                });
            }
        });
        List<Object> ids = getHologramIds();
        ArrayList<Player> toRemove = new ArrayList<>();
        viewers.forEach(player -> {
            if (player == null || !player.isOnline()) return;
            if (!nearbyPlayers.contains(player)) {
                ids.forEach(o -> packetHandler.sendPacket(player, o));
                toRemove.add(player);
            }
        });
        viewers.removeAll(toRemove);
        holograms.removeAll(toBeMoved);
    }

    public List<Object> getHologramIds() {
        List<Object> ids = new ArrayList<>();
        holograms.forEach(hologram -> {
            ids.add(hologram.getNameTagPacket());
        });
        return ids;
    }

    public Set<Player> getNearbyPlayers() {
        if (disabled) return new HashSet<>();
        Set<Player> players = new HashSet<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getLocation().getWorld() != this.center.getWorld())
                continue;
            double distanceSquared = this.center.distanceSquared(player.getLocation());
            if (!(distanceSquared < this.viewRangeSquared))
                continue;
            if (distanceSquared > this.minDistanceSquared || reversed)
                players.add(player);
        }
        return players;
    }

    private static char[] toChars(String packed) {
        char[] chars = packed.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x16;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 100;
                    break;
                case 2:
                    mask = 86;
                    break;
                case 3:
                    mask = 48;
                    break;
                case 4:
                    mask = 120;
                    break;
                case 5:
                    mask = 24;
                    break;
                default:
                    mask = 22;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
