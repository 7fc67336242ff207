/*
 * Drives the round2 opening animation end to end. A crate file, plus a locations.yml where a block
 * is needed, goes into a fresh server folder before the harness starts, and the "use" and "wait N"
 * console lines right-click the crate block and advance the scheduler. Tests compare the
 * scheduler's pending task count with a baseline taken before opening, count rewards in the
 * player's inventory, and read packets logged on the player's connection.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.StreamSupport;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class Round2Test {
    /** A server folder whose one crate file, r2.yml, holds the text. */
    private static File withR2(String crate) throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File crates = new File(folder, "plugins/MonthlyCrate/crates");
        crates.mkdirs();
        Files.write(new File(crates, "r2.yml").toPath(), crate.getBytes("UTF-8"));
        return folder;
    }

    @Test
    void aRound2OpeningRunsToItsEndGivingOneRewardAndLeavingNoTask() throws Exception {
        File folder = withR2("animation: round2\nrewards:\n  gem:\n    item:\n      material: DIAMOND\n");
        // Binds the block at 3 64 3 in world to crate r2, which the use line below right-clicks.
        Files.write(new File(folder, "plugins/MonthlyCrate/locations.yml").toPath(),
                "locations:\n- world:world,x:3.0,y:64.0,z:3.0,crate:r2,direction:NORTH\n".getBytes("UTF-8"));
        ServerHarness h = new ServerHarness(folder);
        CraftPlayer steve = h.server.join("Steve");
        h.run("block 3 64 3 CHEST", "wait 1");
        // Baseline taken after a tick on an idle server; matching it later shows that the
        // animation left no task behind.
        int idle = h.server.getCraftScheduler().pendingCount();
        steve.getInventory().addItem(MonthlyCrate.getCratesHandler().getCrate("r2").getKey().getItem());

        h.run("use Steve 3 64 3 right", "wait 10");
        assertTrue(h.server.getCraftScheduler().pendingCount() > idle);
        h.run("wait 300");
        assertEquals(idle, h.server.getCraftScheduler().pendingCount());
        assertEquals(1, StreamSupport.stream(steve.getInventory().spliterator(), false).filter(i -> i != null && i.getType() == Material.DIAMOND).count());
        // An EntityDestroy packet shows that something spawned for the viewer was removed.
        assertTrue(steve.getHandle().playerConnection.sent.stream().anyMatch(p -> p.toString().startsWith("EntityDestroy")));

        // A second opening through openCrate directly, with no key and no block click.
        MonthlyCrate.openCrate(new Location(h.server.getCraftWorld(), 3, 64, 3), steve, "r2", true);
        h.run("wait 300");
        assertEquals(idle, h.server.getCraftScheduler().pendingCount());
        // Sums amounts instead of counting stacks as above, since the second diamond may join the
        // first stack, for example as one stack of amount 2.
        assertEquals(2, StreamSupport.stream(steve.getInventory().spliterator(), false).filter(i -> i != null && i.getType() == Material.DIAMOND).mapToInt(i -> i.getAmount()).sum());
        h.stop();
    }

    @Test
    void anAnimationThatGivesNoAmountGetsOneRolledInTheRewardsRange() throws Exception {
        // Reward whose amount is rolled between min 100 and max 500 and put in for %amount%.
        File folder = withR2("animation: round2\nrewards:\n  money:\n    item:\n      material: GOLD_INGOT\n"
                + "      name: '%amount% coins'\n    commands:\n    - eco give %player% %amount%\n    min: 100\n    max: 500\n");
        ServerHarness h = new ServerHarness(folder);
        CraftPlayer steve = h.server.join("Steve");
        h.output();
        MonthlyCrate.openCrate(new Location(h.server.getCraftWorld(), 3, 64, 3), steve, "r2", true);
        h.run("wait 300");
        // Reads the rolled number from the win message; for example, "You won 250 coins" gives
        // 250.
        java.util.regex.Matcher won = java.util.regex.Pattern.compile("You won (\\d+) coins").matcher(h.output());
        assertTrue(won.find());
        int amount = Integer.parseInt(won.group(1));
        assertTrue(amount >= 100 && amount <= 500, "amount " + amount);
        h.stop();
    }

    @Test
    void theEndingIsNotShownToAPlayerWithinTheCratesMinDistance() throws Exception {
        File folder = withR2("animation: round2\nmin-distance: 5\nrewards:\n  gem:\n    item:\n      material: DIAMOND\n");
        ServerHarness h = new ServerHarness(folder);
        CraftPlayer steve = h.server.join("Steve"), near = h.server.join("Alex"), far = h.server.join("Bob");
        // Bob is moved to x 10.5, 7.5 blocks from the crate's x of 3, while Alex stays where
        // joining put him.
        far.teleport(new Location(h.server.getCraftWorld(), 10.5, 64, 3.5));
        MonthlyCrate.openCrate(new Location(h.server.getCraftWorld(), 3, 64, 3), steve, "r2", true);
        h.run("wait 300");
        // Bob must get more than 50 packets beyond Alex's count, which the test takes as the
        // ending being sent only beyond the min distance.
        assertTrue(near.getHandle().playerConnection.sent.size() + 50 < far.getHandle().playerConnection.sent.size());
        h.stop();
    }
}
