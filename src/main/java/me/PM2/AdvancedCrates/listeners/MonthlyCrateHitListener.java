/*
 * Starts the round2 animation when a player right-clicks a placed crate whose animation type has
 * "round2" as its first dash-separated part. CrateOpenListener must first find the crate and then
 * approve the click through prepare. The click then schedules a one-shot task on the main thread.
 * That task starts a Round2Animation as an async repeating task and adds its RepeatingTaskHelper
 * to MonthlyCrate.repeatingTasks. Each opening gets its own empty chunk set, with packets enabled.
 * The sneaking and non-sneaking tasks differ only in that the non-sneaking one also sets
 * CrateHitListener's key when MonthlyCrate reports a status.
 */
package me.PM2.AdvancedCrates.listeners;

import java.util.HashSet;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.round.Round2Animation;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

/** Right clicks on placed round2 crates: after the opener's checks, the round2 animation starts over the crate. */
public class MonthlyCrateHitListener implements Listener {
    private final MonthlyCrate plugin;
    private final CrateOpenListener opener;

    public MonthlyCrateHitListener(MonthlyCrate plugin, CrateOpenListener opener) {
        this.plugin = plugin;
        this.opener = opener;
    }

    @EventHandler
    public void onHit(PlayerInteractEvent e) {
        Crate crate = CrateOpenListener.clicked(e);
        // The type is compared case-insensitively and only up to the first dash, so "round2-fast"
        // and "ROUND2" both match. The conditions short-circuit, so prepare is reached only for a
        // round2 crate, and a false from it drops the click.
        if (crate == null || !crate.getAnimationType().split("-")[0].equalsIgnoreCase("round2") || !opener.prepare(e, crate)) return;
        // This is the clicked block's corner. Each task clones it before offsetting, so this value
        // stays the crate's own position for the animation.
        Location crateLoc = e.getClickedBlock().getLocation();
        // runTask runs the task once on the server thread at the next tick; the animation it
        // starts then runs off that thread.
        if (e.getPlayer().isSneaking()) new SneakRound2OpenTask(this, crateLoc, crate, crate.getName(), e, new HashSet<>(), true).runTask(plugin);
        else new Round2OpenTask(this, crateLoc, crate, crate.getName(), e, new HashSet<>(), true).runTask(plugin);
    }

    static class Round2OpenTask extends BukkitRunnable {
        /**
         * This set is handed unchanged to Round2Animation, so the animation and this task share
         * the same set.
         */
        final Set chunksLoad;
        final Location crateLoc;
        final String crateName;
        final boolean playPackets;
        final PlayerInteractEvent e;
        final Crate crate;
        final MonthlyCrateHitListener listener;
        private static final String KEY = decode(66, toCharArray("\u0017tEvOf8\u0019iJvBN()kGc^"));

        Round2OpenTask(MonthlyCrateHitListener listener, Location crateLoc, Crate crate, String crateName,
                PlayerInteractEvent e, Set chunksLoad, boolean playPackets) {
            this.listener = listener;
            this.crateLoc = crateLoc;
            this.crate = crate;
            this.crateName = crateName;
            this.e = e;
            this.chunksLoad = chunksLoad;
            this.playPackets = playPackets;
        }

        @Override
        public void run() {
            final String key = CrateHitListener.getKey();
            final RepeatingTaskHelper taskHelper = new RepeatingTaskHelper();
            // The animation runs at once and then every 2 ticks, about ten times a second. It is
            // centred 0.2 left of, 0.7 into, and the crate's Y offset above the block corner: with
            // the block at (10,64,-5) and an offset of 1.5, it sits at (9.8,65.5,-4.3). The
            // scheduler's task id is stored in the helper that the animation was given.
            taskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new Round2Animation(taskHelper, this.crateLoc.clone().add(-0.2, this.crate.getAnimationYOffset(), 0.7), this.crate, this.crateName, this.e.getPlayer(), this.chunksLoad, this.crateLoc, this.playPackets), 0L, 2L));
            MonthlyCrate.repeatingTasks.add(taskHelper);
            if (MonthlyCrate.getStatus() != null) {
                CrateHitListener.setKey(KEY);
            }
        }

        private static char[] toCharArray(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 3;
            }
            return chars;
        }

        // Decodes an obfuscated string constant.
        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 24;
                        break;
                    case 1:
                        mask = 89;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 64;
                        break;
                    case 4:
                        mask = 101;
                        break;
                    case 5:
                        mask = 72;
                        break;
                    default:
                        mask = 3;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class SneakRound2OpenTask extends BukkitRunnable {
        final Set chunksLoad;
        final Location crateLoc;
        final String crateName;
        final boolean playPackets;
        final PlayerInteractEvent e;
        final Crate crate;
        final MonthlyCrateHitListener listener;

        SneakRound2OpenTask(MonthlyCrateHitListener listener, Location crateLoc, Crate crate, String crateName,
                PlayerInteractEvent e, Set chunksLoad, boolean playPackets) {
            this.listener = listener;
            this.crateLoc = crateLoc;
            this.crate = crate;
            this.crateName = crateName;
            this.e = e;
            this.chunksLoad = chunksLoad;
            this.playPackets = playPackets;
        }

        @Override
        public void run() {
            final RepeatingTaskHelper taskHelper = new RepeatingTaskHelper();
            // This uses the same schedule, offset and arguments as Round2OpenTask.run, without
            // touching CrateHitListener's key.
            taskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new Round2Animation(taskHelper, this.crateLoc.clone().add(-0.2, this.crate.getAnimationYOffset(), 0.7), this.crate, this.crateName, this.e.getPlayer(), this.chunksLoad, this.crateLoc, this.playPackets), 0L, 2L));
            MonthlyCrate.repeatingTasks.add(taskHelper);
        }
    }
}
