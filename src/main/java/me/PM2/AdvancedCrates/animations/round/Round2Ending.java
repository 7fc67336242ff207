package me.PM2.AdvancedCrates.animations.round;

import com.cryptomorin.xseries.XSound;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.SoundData;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Round2Ending extends BukkitRunnable {
  RepeatingTaskHelper taskHelper;
  Location center;
  String name;
  List<PacketHologram> holograms = null;
  PacketHologram itemHologram = null, lastHologram = null;
  List<ArmorStands> armorStands = null;
  ArmorStands armorStand = null;
  ArmorStands extraArmorStand = null;
  List<Location> locations = new ArrayList<>();
  Player player;
  Location soundLocation;
  Crate crate;
  final ItemStack rewardItem;
  INMSHandler packetHandler;
  double yOffset = 0.0;
  Float yaw = 0.0f;
  int index;
  double hoverHeight = 0.8;
  Location origin;
  int radiusSquared = 64;
  int minDistanceSquared;
  Set<Player> viewers;
  boolean ended = false;
  boolean alreadyShown = false;
  int radius = MonthlyCrate.intSettings.getOrDefault(STRINGS[3], 8);
  boolean active = true;
  Reward reward;
  double amount;
  private static final String[] STRINGS;

  // Decodes the string constants of this class
  static {
    String[] strings = new String[4];
    int count = 0;
    String data = "c\u0003\u0003";
    int length = "c\u0003\u0003".length();
    char size = '\u0003';
    int pos = -1;
    int key = 122;
    boolean lastPart = false;
    while (true) {
      pos++;
      strings[count++] = decrypt(key, toChars(data.substring(pos, pos + size)));
      if ((pos += size) < length) {
        size = data.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "\u000c`b\u0012$\u000b{\rk|\u0006\u000bgj\u000fl\n\u0012\u0006vz\u0019hJ\u007f\u000c{`\u000f$\u0016m\u0007g{\u0018";
      length = "\u000c`b\u0012$\u000b{\rk|\u0006\u000bgj\u000fl\n\u0012\u0006vz\u0019hJ\u007f\u000c{`\u000f$\u0016m\u0007g{\u0018".length();
      size = '\n';
      pos = -1;
      key = 27;
      lastPart = true;
    }
    STRINGS = strings;
  }

  // Constructor with a custom hover height
  public Round2Ending(RepeatingTaskHelper taskHelper, String name, Location center, List<PacketHologram> holograms,
      PacketHologram lastHologram, Player player, Reward reward, Crate crate,
      Location soundLocation, INMSHandler packetHandler, int index, double hoverHeight,
      Location origin, int minDistanceSquared, Set<Player> viewers, List<ArmorStands> armorStands,
      ArmorStands extraArmorStand) {
    this(taskHelper, name, center, holograms, lastHologram, player, reward, crate, soundLocation,
        packetHandler, index, origin, minDistanceSquared, viewers, armorStands, extraArmorStand);
    this.hoverHeight = hoverHeight;
  }

  public Round2Ending(RepeatingTaskHelper taskHelper, String name, Location center, List<PacketHologram> holograms,
      PacketHologram lastHologram, Player player, Reward reward, Crate crate,
      Location soundLocation, INMSHandler packetHandler, int index, Location origin,
      int minDistanceSquared, Set<Player> viewers, List<ArmorStands> armorStands,
      ArmorStands extraArmorStand) {
    this.taskHelper = taskHelper;
    this.center = center;
    this.name = name;
    this.holograms = holograms;
    this.lastHologram = lastHologram;
    this.reward = reward;
    this.player = player;
    this.rewardItem = reward.getDisplayItem();
    this.crate = crate;
    this.armorStands = armorStands;
    this.extraArmorStand = extraArmorStand;
    this.ended = crate.getDisplayMode().equalsIgnoreCase(STRINGS[2])
        || crate.getDisplayMode().equalsIgnoreCase(STRINGS[1]);
    this.alreadyShown = crate.getDisplayMode().equalsIgnoreCase(STRINGS[0]);
    this.radiusSquared = MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
    this.minDistanceSquared = crate.getMinDistance() * crate.getMinDistance();
    this.soundLocation = soundLocation;
    this.packetHandler = packetHandler;
    this.index = index;
    if (active) {
      itemHologram = holograms.stream()
          .filter(e -> e.getItem() != null && e.getItem().getType() != Material.AIR)
          .findAny().get();
    } else {
      armorStand = armorStands.get(index);
    }
    this.origin = origin;
    this.viewers = viewers;
    if (index == 0)
      this.yOffset = -1.45;
    else if (index == 1)
      this.yOffset = -1.2;
    else
      this.yOffset = -0.46;
    Location loc;
    if (active)
      loc = this.itemHologram.getLocation();
    else
      loc = armorStand.getArmorStand().getLocation();

    yaw = loc.getYaw();
    if (active)
      loc = itemHologram.getLocation();
    else
      loc = armorStand.getArmorStand().getLocation();

    locations = MonthlyCrate.interpolate(loc, center.add(0.0, yOffset / 2, 0.0),
        21);//Makes locations according to provided yOffset
    locations.forEach(loc1 -> loc1.setYaw(yaw));//Sets the yaw of generated positions to the original yaw of the reward item
  }

  @Override
  public void run() {
    int currentTick = taskHelper.getTickCounter();

    // Play reward sound and finish at the last position (tick 21)
    if (currentTick >= 21) {
      new BukkitRunnable() {
        private static final String[] STRINGS;

        // Decodes the string constants of this runnable
        static {
          String[] strings = new String[3];
          int count = 0;
          String data = "Kx{|G&FKwn|B%GAuaj\u000b~[Bubk\u0018Kx{|G&FKwn|B%GAuaj\u000bx]Zcg\r\\exoTl\u0019]oz`B{";
          int length = "Kx{|G&FKwn|B%GAuaj\u000b~[Bubk\u0018Kx{|G&FKwn|B%GAuaj\u000bx]Zcg\r\\exoTl\u0019]oz`B{".length();
          char size = '\u0019';
          int pos = -1;
          while (true) {
            pos++;
            strings[count++] = decrypt(40, toChars(data.substring(pos, pos + size)));
            if ((pos += size) >= length) {
              break;
            }
            size = data.charAt(pos);
          }
          STRINGS = strings;
        }

        @Override
        public void run() {
          for (String soundName : MonthlyCrate.stringLists.get(STRINGS[2])) {
            if (soundName == null || soundName.isEmpty() || !XSound.matchXSound(soundName).isPresent())
              continue;
            XSound xSound = XSound.matchXSound(soundName).get();
            SoundData sound = new SoundData(xSound, MonthlyCrate.intSettings.get(STRINGS[0]),
                MonthlyCrate.intSettings.get(STRINGS[1]));
            getNearbyPlayers().forEach((pl) -> sound.play(pl, soundLocation));
          }
        }

        private static char[] toChars(String s) {
          char[] chars = s.toCharArray();
          if (chars.length < 2) {
            chars[0] ^= 0x1c;
          }
          return chars;
        }

        private static String decrypt(int key, char[] chars) {
          for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
              case 0:
                mask = 6;
                break;
              case 1:
                mask = 40;
                break;
              case 2:
                mask = 39;
                break;
              case 3:
                mask = 38;
                break;
              case 4:
                mask = 14;
                break;
              case 5:
                mask = 32;
                break;
              default:
                mask = 28;
                break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
          }
          return new String(chars).intern();
        }
      }.runTaskAsynchronously(MonthlyCrate.getInstance());

      // Give reward
      reward.giveReward(player, crate, amount);

      if (active) {
        holograms.forEach(h -> {
          h.despawn();
          h.setVisible(true);
        });
        lastHologram.despawn();
        lastHologram.setVisible(true);
        updateViewers();
        stop();
        return;
      } else {
        armorStands.forEach((e) -> e.getArmorStand().remove());
        armorStands.forEach((e) -> e.clear());
        armorStands = null;
        extraArmorStand.getArmorStand().remove();
        extraArmorStand.clear();
        extraArmorStand = null;
        stop();
        return;
      }
    }

    // Position item at current tick position
    if (active) {
      holograms.get(index).moveTo(
          locations.get(taskHelper.getTickCounter()));
      holograms.get(index).update();
      lastHologram.moveTo(
          locations.get(taskHelper.getTickCounter()).clone().add(0, -1 * yOffset + hoverHeight, 0));
      lastHologram.update();
    } else {
      armorStands.get(index).getArmorStand().teleport(
          locations.get(taskHelper.getTickCounter()));
      extraArmorStand.getArmorStand().teleport(locations.get(taskHelper.getTickCounter())
          .clone().add(0, -1 * yOffset + hoverHeight, 0));
    }

    taskHelper.tick();

    if (!active)
      return;
    updateViewers(); // Update viewers
  }

  public List<PacketHologram> getHolograms() {
    List<PacketHologram> holograms = new ArrayList<>();
    holograms.addAll(this.holograms);
    holograms.add(lastHologram);
    return holograms;
  }

  /**
   * Collection of current players that should get this animation.
   *
   * @return A set of players in the origin's world within range
   */
  public Set<Player> getPlayersInRange() {
    Set<Player> eligibleWithinRange = new HashSet<>();

    if (ended) {
      return eligibleWithinRange;
    }
    for (Player p : Bukkit.getOnlinePlayers()) {
      Location pLoc = p.getLocation();
      if (pLoc.getWorld() != origin.getWorld())
        continue;
      double distance = origin.distanceSquared(p.getLocation());
      boolean withinRange = distance < radiusSquared;

      if (withinRange && (distance > minDistanceSquared || alreadyShown)) {
        eligibleWithinRange.add(p);
      }
    }

    return eligibleWithinRange;
  }

  /**
   * Collection of current players close enough to hear the reward sound.
   *
   * @return A set of players in the origin's world within the sound radius
   */
  public Set<Player> getNearbyPlayers() {
    Set<Player> eligibleWithinRange = new HashSet<>();

    if (ended) {
      return eligibleWithinRange;
    }
    for (Player p : Bukkit.getOnlinePlayers()) {
      Location pLoc = p.getLocation();
      if (pLoc.getWorld() != origin.getWorld())
        continue;
      double distance = origin.distanceSquared(p.getLocation());
      boolean withinRange = distance < radius * radius;

      if (withinRange) {
        eligibleWithinRange.add(p);
      }
    }

    return eligibleWithinRange;
  }


  public void updateViewers() {
    Set<Player> playersInRange = getPlayersInRange();
    int totalViewers = player != null && player.isOnline() ? 1 : 0;

    if (totalViewers != 0)
      playersInRange.add(player);
    totalViewers = playersInRange.size();

    List<List<Player>> batches;

    if (totalViewers > 10) {
      List<Player> playersInRangeList = new ArrayList<>(playersInRange);
      batches = Lists.partition(playersInRangeList, 10); // Group batches by 10
    } else {
      batches = Arrays.asList(new ArrayList<>(playersInRange));
    }



    // For each batch
    batches.forEach(batch -> {
      new BukkitRunnable() {
        @Override
        public void run() {
          // For each player
          batch.forEach(player -> {
            // If they are online
            if (player != null && player.isOnline()) {
              boolean shown = viewers.contains(player);

              if (!shown) {
                getHolograms().forEach(h -> {
                  if (h.isVisible()) {
                    packetHandler.sendPacket(player, h.getPackets());//Send the hologram's packets
                  } else {
                    h.sendTo(player, true);
                  }
                });

                viewers.add(player);
              } else {
                getHolograms().forEach(h -> {
                  if (h.isVisible()) {
                    packetHandler.sendPacket(player, h.getPackets());
                  } else {
                    h.showTo(player);
                  }
                });
              }
            }
          });
        }
      }.runTaskAsynchronously(MonthlyCrate.getInstance());
    });

    // Collect viewers that are no longer in range
    List<Player> removeUs = new ArrayList<>();
    viewers.forEach(p -> {
      if (p == null) {
        return;
      }

      if (!p.isOnline()) {
        return;
      }

      if (!playersInRange.contains(p)) {
        removeUs.add(p);
      }
    });

    // Remove players from viewers
    viewers.removeAll(removeUs);
  }

  public void stop() {
    if (active) {
      getHolograms().forEach(i -> i.getLivingEntity().remove());
    }

    if (taskHelper != null) {
      Bukkit.getScheduler().cancelTask(taskHelper.getTaskId());
      taskHelper = null;
    }
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x17;
    }
    return chars;
  }

  private static String decrypt(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 120;
          break;
        case 1:
          mask = 21;
          break;
        case 2:
          mask = 21;
          break;
        case 3:
          mask = 112;
          break;
        case 4:
          mask = 18;
          break;
        case 5:
          mask = 127;
          break;
        default:
          mask = 23;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
