package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Team;

/**
 * The start of the cosmic animation: the crate's name shows over the crate, then a packet stand with the mystery item
 * (the crate's animation material, an ender chest by default) and a name stand above it appear, and
 * {@link CosmicAnimation} takes over. The rewards of the stands the player will pick among are drawn here, one per
 * stand, from the rewards the player's permissions allow.
 */
public class PreCosmicAnimation {
    final Player player;
    final Crate crate;
    final Location location;
    /** One reward per stand to pick among. */
    final List<Reward> rewards = new ArrayList<>();
    /** The bonus reward given with the picked ones, or null. */
    Reward reward;
    /** The mystery item the stands show. */
    final ItemStack source;
    /** The crate's file: the reward commands' permissions. */
    final SimpleConfig settings;
    final INMSHandler standHelper;
    Object mainStand;
    Object topStand;
    /** The packets that show the main and top stands. */
    final List<Object> spawned = new ArrayList<>();
    /** The crate's name over the crate until the stands appear. */
    ArmorStands armorStands;

    public PreCosmicAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.standHelper = crate.getPacketHandler();
        this.settings = crate.getConfig();
        List<Reward> pool = new ArrayList<>();
        crate.getRewardGroups().forEach((permissions, group) -> {
            if (permissions.stream().anyMatch(player::hasPermission)) pool.addAll(group);
        });
        int stands = Math.max(crate.getAnimationCount() > 0 ? crate.getAnimationCount() : 8, crate.getRewardCount());
        for (int i = 0; i < stands && !pool.isEmpty(); i++) rewards.add(crate.pickReward(pool));
        List<Reward> bonus = new ArrayList<>();
        crate.getGuaranteedRewardGroups().forEach((permissions, group) -> {
            if (permissions.stream().anyMatch(player::hasPermission)) bonus.addAll(group);
        });
        this.reward = bonus.isEmpty() ? null : crate.pickBonusReward(bonus);
        this.source = new ItemStack(crate.getAnimationMaterial() != null ? crate.getAnimationMaterial() : Material.ENDER_CHEST);
        this.armorStands = new ArmorStands(new ArmorStandBuilder(location.clone().add(0.5, -0.6, 0.5)).hide().disableGravity()
                .setCustomName(true, Common.colorizePlaceholders(crate.getDisplayName())).build());
        new SpawnStands(this, location.clone().add(0.5, 0.0, 0.5), source).runTaskLater(MonthlyCrate.getInstance(), 10L);
    }

    /** The stands are up: the crate's name goes (at once when the opener has left). */
    void prepare() {
        if (!player.isOnline()) new RemoveCrateNameStand(this).run();
        else new RemoveAndClearCrateNameStand(this).runTask(MonthlyCrate.getInstance());
    }

    static class RemoveCrateNameStand extends BukkitRunnable {
        final PreCosmicAnimation outer;

        RemoveCrateNameStand(PreCosmicAnimation animation) {
            this.outer = animation;
        }

        @Override
        public void run() {
            this.outer.armorStands.getArmorStand().remove();
        }
    }

    static class SpawnStands extends BukkitRunnable {
        private static final String[] STRINGS;
        final PreCosmicAnimation outer;
        final ItemStack item;
        final Location spawnLocation;

        static {
            String[] decoded = new String[3];
            int count = 0;
            String data = "(2t(\u0004KI8>s<\u0004EI/:|&WRG235&KJJ5$|*JtS025+APC.\u000b?8f(MEU(6{!\u0014(2t(\u0004GB8wv*WKO?$a$JB";
            int length = "(2t(\u0004KI8>s<\u0004EI/:|&WRG235&KJJ5$|*JtS025+APC.\u000b?8f(MEU(6{!\u0014(2t(\u0004GB8wv*WKO?$a$JB".length();
            char chunk = '+';
            int pos = -1;

            while (true) {
                pos++;
                String value = decode(6, toChars(data.substring(pos, pos + chunk)));
                decoded[count++] = value;
                if ((pos += chunk) >= length) {
                    break;
                }

                chunk = data.charAt(pos);
            }

            STRINGS = decoded;
        }

        SpawnStands(PreCosmicAnimation animation, Location spawnLocation, ItemStack item) {
            this.outer = animation;
            this.spawnLocation = spawnLocation;
            this.item = item;
        }

        @Override
        public void run() {
            int flowState = CosmicAnimationEnd.getFlowState();
            this.outer.mainStand = this.outer.standHelper.spawnStand(this.spawnLocation);
            Team team = MonthlyCrate.standTeam;

            if (flowState == 0) {
                if (team == null) {
                    ConsoleCommandSender console = Bukkit.getConsoleSender();
                    Bukkit.dispatchCommand(console, STRINGS[2]);
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), STRINGS[0]);
                    team = Bukkit.getScoreboardManager().getMainScoreboard().getTeam(STRINGS[1]);
                    MonthlyCrate.standTeam = team;
                }

                team = MonthlyCrate.standTeam;
            }

            if (flowState != 0 || team != null) {
                team.addEntry(this.outer.standHelper.toBukkitEntity(this.outer.mainStand).getUniqueId().toString());
            }

            this.outer.topStand = this.outer.standHelper.createTextEntityWithOffset(this.outer.crate.getDisplayName(), this.spawnLocation, 0.5, true);
            MonthlyCrate.spawnedStands.add(this.outer.topStand);
            this.outer.spawned.add(this.outer.standHelper.getSpawnPacket(this.outer.topStand));
            this.outer.spawned.add(this.outer.standHelper.getSpawnPacket(this.outer.mainStand));
            this.outer.spawned.add(this.outer.standHelper.setHelmet(this.outer.mainStand, this.item));
            this.outer.prepare();
            RepeatingTaskHelper helper = new RepeatingTaskHelper();
            helper.setTaskId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), new CosmicAnimation(helper, this.outer.player, this.outer.crate, this.outer.rewards, this.outer.location.clone().add(-0.2, 0.0, 0.7), this.outer.reward, this.outer.mainStand, this.outer.topStand, this.outer.source, this.outer.standHelper, this.outer.spawned, this.outer.location, this.outer.settings), 0L, 1L));
        }

        private static char[] toChars(String text) {
            char[] chars = text.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x20;
            }

            return chars;
        }

        // undoes the XOR applied to the stored string table
        private static String decode(int key, char[] chars) {
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 90;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 67;
                    break;
                case 4:
                    mask = 34;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 32;
                }

                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }

            return new String(chars).intern();
        }
    }

    static class RemoveAndClearCrateNameStand extends BukkitRunnable {
        final PreCosmicAnimation outer;

        RemoveAndClearCrateNameStand(PreCosmicAnimation animation) {
            this.outer = animation;
        }

        @Override
        public void run() {
            this.outer.armorStands.getArmorStand().remove();
            this.outer.armorStands.clear();
        }
    }
}
