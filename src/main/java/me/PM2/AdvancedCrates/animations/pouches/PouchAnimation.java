package me.PM2.AdvancedCrates.animations.pouches;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * A pouch opening: a stand holding the pouch rises in front of the player, its reward items come out on stands
 * around it ({@link ShowRewardStands}), then the items are given, the pouch's commands run
 * ({@link RunPouchCommands}) and the stands go ({@link RemoveStands}).
 */
public class PouchAnimation {
    private static final int RISE_TICKS = 20;
    private static final int SHOW_TICKS = 40;
    private static MonthlyCrate[] crates;
    ArmorStands armorStands;
    List<ArmorStands> rewardStands;
    final boolean raised;
    final boolean special;
    final Player player;
    final Pouch pouch;
    final String specialType = "&6&l";
    final String normalType = "&f";
    private final int riseTask;
    private int riseTicks;

    public PouchAnimation(Player player, Pouch pouch) {
        this.player = player;
        this.pouch = pouch;
        this.special = pouch.isSpecial();
        this.raised = pouch.isSpecial();
        Location at = player.getLocation().clone();
        double yaw = Math.toRadians(at.getYaw());
        at.add(-Math.sin(yaw) * 2, -1, Math.cos(yaw) * 2);
        ArmorStand stand = (ArmorStand) at.getWorld().spawnEntity(at, EntityType.ARMOR_STAND);
        stand.setVisible(false);
        stand.setGravity(false);
        stand.setHelmet(pouch.getItem());
        MonthlyCrate.hologramEntities.add(stand);
        this.armorStands = new ArmorStands(stand);
        this.riseTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), this::rise, 1L, 1L);
        new ShowRewardStands(this).runTaskLater(MonthlyCrate.getInstance(), RISE_TICKS + 2L);
        Bukkit.getScheduler().runTaskLater(MonthlyCrate.getInstance(), this::open, RISE_TICKS + 2L + SHOW_TICKS);
    }

    /** The flow guard of the pouch stages: null on the normal path. */
    static MonthlyCrate[] getCrates() {
        return crates;
    }

    /** Lifts the pouch stand a little, until it has risen. */
    private void rise() {
        if (riseTicks++ < RISE_TICKS) armorStands.getArmorStand().teleport(armorStands.getArmorStand().getLocation().add(0, 0.05, 0));
        else Bukkit.getScheduler().cancelTask(riseTask);
    }

    /** Gives the items, runs the commands with the amount drawn, and takes the stands away. */
    private void open() {
        for (ItemStack reward : pouch.getRewards()) Utils.giveItem(player, reward.clone());
        double amount = pouch.getMinAmount() + ThreadLocalRandom.current().nextDouble() * (pouch.getMaxAmount() - pouch.getMinAmount());
        amount = pouch.useDecimals() ? Utils.round(amount, 2) : Math.round(amount);
        new RunPouchCommands(this, pouch.getCommands(), amount, amount >= 1_000_000).run();
        new RemoveStands(this).run();
    }

    static class RemoveStands extends BukkitRunnable {
        final PouchAnimation outer;

        RemoveStands(PouchAnimation animation) {
            this.outer = animation;
        }

        @Override
        public void run() {
            MonthlyCrate[] crates = PouchAnimation.getCrates();
            MonthlyCrate.hologramEntities.remove(this.outer.armorStands.getArmorStand());
            this.outer.armorStands.getArmorStand().remove();
            this.outer.armorStands.clear();
            List<ArmorStands> rewardStands = this.outer.rewardStands;

            if (crates == null) {
                if (rewardStands == null) {
                    return;
                }

                if (rewardStands.isEmpty()) {
                    return;
                }
            }

            for (ArmorStands stands : rewardStands) {
                MonthlyCrate.hologramEntities.remove(stands.getArmorStand());
                stands.getArmorStand().remove();
                stands.clear();
                if (crates != null) {
                    break;
                }
            }
        }
    }

    static class ShowRewardStands extends BukkitRunnable {
        final PouchAnimation outer;

        ShowRewardStands(PouchAnimation animation) {
            this.outer = animation;
        }

        @Override
        public void run() {
            MonthlyCrate[] crates = PouchAnimation.getCrates();

            if (crates != null) {
                // never returns: the stands are created again on every pass
                while (true) {
                    Location location = this.outer.armorStands.getArmorStand().getLocation().clone();
                    double height = this.outer.raised ? 1.5D : 1.25D;
                    this.outer.rewardStands = MonthlyCrate.spawnRewardStands(location.add(0.0D, height - 2.0D, 0.0D), this.outer.player, this.outer.pouch, this.outer.specialType);
                }
            }

            boolean special = this.outer.special;
            Location location = this.outer.armorStands.getArmorStand().getLocation().clone();
            double height = this.outer.raised ? 1.5D : 1.25D;
            if (special) {
                this.outer.rewardStands = MonthlyCrate.spawnRewardStands(location.add(0.0D, height - 2.0D, 0.0D), this.outer.player, this.outer.pouch, this.outer.specialType);
            } else {
                this.outer.rewardStands = MonthlyCrate.spawnRewardStands(location.add(0.0D, height - 2.0D, 0.0D), this.outer.player, this.outer.pouch, this.outer.normalType);
            }
        }
    }

    static class RunPouchCommands extends BukkitRunnable {
        private static final String[] STRINGS;
        final boolean bigNumbers;
        final double drawnAmount;
        final List<String> commands;
        final PouchAnimation outer;

        static {
            String[] decoded = new String[4];
            int count = 0;
            String data = "B aGr\u0005MB";
            int length = "B aGr\u0005MB".length();
            char chunk = '\b';
            int pos = -1;

            outer:
            while (true) {
                int key = 72;
                pos++;
                String part = data.substring(pos, pos + chunk);
                int stage = -1;

                while (true) {
                    String value = decode(key, toChars(part));
                    switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            break;
                        }

                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            continue outer;
                        }

                        // second block of the table
                        data = "\u0006<'\u0003\"A\u0007Vg,\u0010f\u0001\n\u007fo9\u000e.]\u001eQH4\u0008\u0006u$\r:J\u000f\u0006";
                        length = "\u0006<'\u0003\"A\u0007Vg,\u0010f\u0001\n\u007fo9\u000e.]\u001eQH4\u0008\u0006u$\r:J\u000f\u0006".length();
                        chunk = '\r';
                        pos = -1;
                        break;
                    }

                    key = 12;
                    pos++;
                    part = data.substring(pos, pos + chunk);
                    stage = 0;
                }
            }

            STRINGS = decoded;
        }

        RunPouchCommands(PouchAnimation animation, List<String> commands, double drawnAmount, boolean bigNumbers) {
            this.outer = animation;
            this.commands = commands;
            this.drawnAmount = drawnAmount;
            this.bigNumbers = bigNumbers;
        }

        @Override
        public void run() {
            MonthlyCrate[] crates = PouchAnimation.getCrates();
            int index = 0;

            while (index < this.commands.size()) {
                String command = this.commands.get(index);
                if (crates == null) {
                    ConsoleCommandSender console = Bukkit.getConsoleSender();
                    String named = command.replaceAll(STRINGS[0], this.outer.player.getName()).replaceAll(STRINGS[2], this.outer.player.getName()).replaceAll(STRINGS[1], this.outer.player.getName());
                    if (this.drawnAmount == 0.0D) {
                        Bukkit.dispatchCommand(console, named);
                    } else {
                        // the amount is written as a whole number unless decimals are enabled
                        String amount = this.outer.pouch.useDecimals() ? Double.toString(this.drawnAmount) : Long.toString((long) this.drawnAmount);
                        Bukkit.dispatchCommand(console, named.replaceAll(STRINGS[3], amount));
                    }
                }

                ++index;
                if (crates != null) {
                    break;
                }
            }
        }

        private static char[] toChars(String text) {
            char[] chars = text.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x77;
            }

            return chars;
        }

        // undoes the XOR applied to the stored string table
        private static String decode(int key, char[] chars) {
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 24;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 110;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 40;
                    break;
                default:
                    mask = 119;
                }

                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }

            return new String(chars).intern();
        }
    }
}
