package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

/**
 * The reveal of one picked cosmic stand, run once on the main thread: where the stand was, the prize floats in a
 * stand's hand (posed for blocks, ranged weapons, tools or other items), with its name and rolled amount above it. The
 * reward is given, its commands run for the player (each only with the permission {@code command-permission} of the
 * reward's section, when set), and after {@link #HOLD} ticks both stands go.
 */
public class CosmicAnimationEnd extends BukkitRunnable {
    /** How long the revealed prize stays, in ticks. */
    static final long HOLD = 60L;
    private static int flowState;
    final Player player;
    final Crate crate;
    final Reward reward;
    final SimpleConfig config;
    final List<Location> locations = new ArrayList<>();
    final double baseY = -0.4;
    double extraY;
    double randNumber;
    boolean usePrecise;
    ArmorStands itemStand;
    ArmorStands textStand;

    public CosmicAnimationEnd(Player player, Crate crate, Reward reward, Location location, SimpleConfig config) {
        this.player = player;
        this.crate = crate;
        this.reward = reward;
        this.config = config;
        this.locations.add(location);
        this.randNumber = roll(reward);
        this.usePrecise = reward.isDecimal();
    }

    @Override
    public void run() {
        ItemStack prize = reward.getDisplayItem();
        Material type = prize.getType();
        Location location = locations.get(0);
        if (Utils.isBlock(type)) {
            extraY = 0.3;
            new ShowBlockPrize(this, location, prize).runTask(MonthlyCrate.getInstance());
        } else if (type.name().endsWith("BOW") || type.name().equals("FISHING_ROD") || type.name().equals("SHIELD")) {
            new ShowRangedPrize(this, location, prize).runTask(MonthlyCrate.getInstance());
        } else if (Utils.isTool(type)) {
            new ShowToolPrize(this, location, prize).runTask(MonthlyCrate.getInstance());
        } else {
            new ShowItemPrize(this, location, prize).runTask(MonthlyCrate.getInstance());
        }
        new ShowPrizeName(this, reward.getName() != null ? reward.getName() : Utils.getItemName(prize), reward, randNumber)
                .runTask(MonthlyCrate.getInstance());
        reward.giveReward(player, crate, randNumber, false);
        List<String> commands = reward.getCommands();
        new RunRewardCommands(this, commands.size(), commands, "rewards." + reward.getLabel()).runTask(MonthlyCrate.getInstance());
        new RemovePrizeStands(this).runTaskLater(MonthlyCrate.getInstance(), HOLD);
    }

    /** An amount drawn from the reward's range: whole, unless the reward is decimal. */
    static double roll(Reward reward) {
        double min = reward.getMinValue();
        double max = Math.max(min, reward.getMaxValue());
        if (max == min) return min;
        return reward.isDecimal() ? Utils.round(ThreadLocalRandom.current().nextDouble(min, max), 2)
                : ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
    }

    static int getFlowState() {
        return flowState;
    }

    static class ShowBlockPrize extends BukkitRunnable {
        final Location location;
        final ItemStack prize;
        final CosmicAnimationEnd outer;

        ShowBlockPrize(CosmicAnimationEnd outer, Location location, ItemStack prize) {
            this.outer = outer;
            this.location = location;
            this.prize = prize;
        }

        @Override
        public void run() {
            ArmorStandBuilder armorStandBuilder = new ArmorStandBuilder(this.location.clone().add(0.0, -0.15, 0.0));
            this.outer.itemStand = new ArmorStands(armorStandBuilder.hide().disableGravity().setRightArmPose(new EulerAngle(Math.toRadians(260.0), Math.toRadians(315.0), Math.toRadians(0.0))).build());
            this.outer.itemStand.getArmorStand().setItemInHand(this.prize);
        }
    }

    static class ShowToolPrize extends BukkitRunnable {
        final Location location;
        final ItemStack prize;
        final CosmicAnimationEnd outer;

        ShowToolPrize(CosmicAnimationEnd outer, Location location, ItemStack prize) {
            this.outer = outer;
            this.location = location;
            this.prize = prize;
        }

        @Override
        public void run() {
            ArmorStandBuilder armorStandBuilder = new ArmorStandBuilder(this.location.clone().add(0.0, -0.15, 0.0));
            this.outer.itemStand = new ArmorStands(armorStandBuilder.hide().disableGravity().setRightArmPose(new EulerAngle(Math.toRadians(275.0), Math.toRadians(320.0), Math.toRadians(0.0))).build());
            this.outer.itemStand.getArmorStand().setItemInHand(this.prize);
        }
    }

    static class ShowRangedPrize extends BukkitRunnable {
        final Location location;
        final ItemStack prize;
        final CosmicAnimationEnd outer;

        ShowRangedPrize(CosmicAnimationEnd outer, Location location, ItemStack prize) {
            this.outer = outer;
            this.location = location;
            this.prize = prize;
        }

        @Override
        public void run() {
            ArmorStandBuilder armorStandBuilder = new ArmorStandBuilder(this.location.clone().add(0.0, -0.15, 0.0));
            this.outer.itemStand = new ArmorStands(armorStandBuilder.hide().disableGravity().setRightArmPose(new EulerAngle(Math.toRadians(350.0), Math.toRadians(325.0), Math.toRadians(345.0))).build());
            this.outer.itemStand.getArmorStand().setItemInHand(this.prize);
        }
    }

    static class ShowItemPrize extends BukkitRunnable {
        final Location location;
        final ItemStack prize;
        final CosmicAnimationEnd outer;

        ShowItemPrize(CosmicAnimationEnd outer, Location location, ItemStack prize) {
            this.outer = outer;
            this.location = location;
            this.prize = prize;
        }

        @Override
        public void run() {
            ArmorStandBuilder armorStandBuilder = new ArmorStandBuilder(this.location.clone().add(0.0, -0.15, 0.0));
            this.outer.itemStand = new ArmorStands(armorStandBuilder.hide().disableGravity().setRightArmPose(new EulerAngle(Math.toRadians(275.0), Math.toRadians(320.0), Math.toRadians(0.0))).build());
            this.outer.itemStand.getArmorStand().setItemInHand(this.prize);
        }
    }

    static class ShowPrizeName extends BukkitRunnable {
        final String name;
        private static final String NUMBER_PATTERN = decode(93, toChars("Vf\u0016J\u0017\u00141V{'^\u0003\u0017*\u0006i\u000fy\u001f\u0006`[8AK\u0017\u0017'\u0016u\u0007W\u0003\u0014!\u001cjR\u0000"));
        final Reward reward;
        final double amount;
        final CosmicAnimationEnd outer;

        ShowPrizeName(CosmicAnimationEnd outer, String name, Reward reward, double amount) {
            this.outer = outer;
            this.name = name;
            this.reward = reward;
            this.amount = amount;
        }

        @Override
        public void run() {
            this.outer.textStand = new ArmorStands(new ArmorStandBuilder(this.outer.locations.get(0).clone().add(0.0, this.outer.baseY + this.outer.extraY, 0.0)).setCustomName(true, Common.colorizePlaceholders(this.name.replaceAll(NUMBER_PATTERN, this.reward.isDecimal() ? Double.toString(this.outer.randNumber) : Long.toString((long)this.amount)))).hide().disableGravity().build());
        }

        private static char[] toChars(String string) {
            char[] chars = string.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x18;
            }
            return chars;
        }

        // XOR-decodes the chars in place with the key and a repeating 7-value mask
        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 46;
                        break;
                    case 1:
                        mask = 90;
                        break;
                    case 2:
                        mask = 38;
                        break;
                    case 3:
                        mask = 120;
                        break;
                    case 4:
                        mask = 63;
                        break;
                    case 5:
                        mask = 39;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class RunRewardCommands extends BukkitRunnable {
        final int size;
        final List<String> commands;
        final String path;
        private static final String[] PATTERNS;
        final CosmicAnimationEnd outer;

        RunRewardCommands(CosmicAnimationEnd outer, int size, List<String> commands, String path) {
            this.outer = outer;
            this.size = size;
            this.commands = commands;
            this.path = path;
        }

        @Override
        public void run() {
            for (int n = 0; n < this.size; n++) {
                String string = this.commands.get(n);
                String permission = this.outer.config.getString(this.path + ".command-permission");
                // no permission configured means the command always runs
                if (permission == null || permission.isEmpty() || this.outer.player.hasPermission(permission)) {
                    ConsoleCommandSender consoleCommandSender = Bukkit.getConsoleSender();
                    String command = string.replace(PATTERNS[0], this.outer.player.getName())
                            .replace(PATTERNS[2], this.outer.player.getName())
                            .replaceAll(PATTERNS[1], this.outer.player.getName());
                    String number = this.outer.usePrecise ? Double.toString(this.outer.randNumber) : Long.toString((long)this.outer.randNumber);
                    Bukkit.dispatchCommand(consoleCommandSender, command.replaceAll(PATTERNS[3], number));
                }
            }
        }

        private static char[] toChars(String string) {
            char[] chars = string.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x14;
            }
            return chars;
        }

        // XOR-decodes the chars in place with the key and a repeating 7-value mask
        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 53;
                        break;
                    case 1:
                        mask = 78;
                        break;
                    case 2:
                        mask = 8;
                        break;
                    case 3:
                        mask = 28;
                        break;
                    case 4:
                        mask = 94;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 20;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }

        static {
            String[] decoded = new String[4];
            int index = 0;
            String packed = "\u000e zc9<x\u000e\u000f\u000ex)8.8gN,cq%+#\u000e";
            int length = "\u000e zc9<x\u000e\u000f\u000ex)8.8gN,cq%+#\u000e".length();
            char chunkLength = '\b';
            int position = -1;
            // each packed string holds length-prefixed chunks; the second one uses another key
            outer:
            while (true) {
                int key = 30;
                position++;
                String chunk = packed.substring(position, position + chunkLength);
                int stage = -1;
                while (true) {
                    String value = decode(key, toChars(chunk));
                    switch (stage) {
                        case 0:
                            decoded[index++] = value;
                            if ((position += chunkLength) < length) {
                                chunkLength = packed.charAt(position);
                                break;
                            }
                            break outer;
                        default:
                            decoded[index++] = value;
                            if ((position += chunkLength) < length) {
                                chunkLength = packed.charAt(position);
                                continue outer;
                            }
                            packed = "`\u0010JS\u0009\u000cHf'>\u0001K]\u0005\u0007N>\u001czI\u0011\u0004Un\u000eRn\r\u0015\u001f3_\u001c\\\u0005\u0004X~\u0012Z@\u0011\u0007^t\r\u000f\u0017";
                            length = "`\u0010JS\u0009\u000cHf'>\u0001K]\u0005\u0007N>\u001czI\u0011\u0004Un\u000eRn\r\u0015\u001f3_\u001c\\\u0005\u0004X~\u0012Z@\u0011\u0007^t\r\u000f\u0017".length();
                            chunkLength = '\b';
                            position = -1;
                            break;
                    }
                    key = 46;
                    position++;
                    chunk = packed.substring(position, position + chunkLength);
                    stage = 0;
                }
            }
            PATTERNS = decoded;
        }
    }

    static class RemovePrizeStands extends BukkitRunnable {
        final CosmicAnimationEnd outer;

        RemovePrizeStands(CosmicAnimationEnd outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            this.outer.itemStand.getArmorStand().remove();
            this.outer.itemStand.clear();
            this.outer.textStand.getArmorStand().remove();
            this.outer.textStand.clear();
        }
    }
}
