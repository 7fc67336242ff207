/*
 * Runs the three animated crate types and a pouch to completion. Each must pay out its rewards and
 * then leave the scheduler, the world's entities, the plugin's repeating-task list, the player's
 * opening flag and the active-crate set as they were before opening. Baselines are taken after the
 * chests are placed and one tick has run, then compared after a wait long enough for each
 * animation to finish.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.StreamSupport;

import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class MeteorYinYangPouchTest {
    private static int count(CraftPlayer player, Material type) {
        // Adds up the amounts of every stack of the given type, skipping empty (null) slots.
        return StreamSupport.stream(player.getInventory().spliterator(), false).filter(i -> i != null && i.getType() == type).mapToInt(i -> i.getAmount()).sum();
    }

    @Test
    void eachAnimationGivesItsRewardsAndLeavesNoEntityOrTask() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File crates = new File(folder, "plugins/MonthlyCrate/crates");
        crates.mkdirs();
        // Each row holds the crate and animation name, the reward material, reward-count, and the
        // ticks to wait after the first ten. For example, yinyang waits 10 then 420 ticks and must
        // give 2 emeralds.
        String[][] kinds = {{"meteorite", "DIAMOND", "2", "150"}, {"yinyang", "EMERALD", "2", "420"}, {"contraband", "GOLD_INGOT", "1", "150"}};
        StringBuilder locations = new StringBuilder("locations:\n");
        for (int i = 0; i < kinds.length; i++) {
            Files.write(new File(crates, kinds[i][0] + ".yml").toPath(), ("animation: " + kinds[i][0] + "\nreward-count: " + kinds[i][2]
                    + "\nrewards:\n  it:\n    item:\n      material: " + kinds[i][1] + "\n").getBytes("UTF-8"));
            // Crate i stands at x = 3*i + 3 (3, 6, 9), matching the chest blocks placed below.
            locations.append("- world:world,x:").append(3 * i + 3).append(".0,y:64.0,z:3.0,crate:").append(kinds[i][0]).append(",direction:NORTH\n");
        }
        Files.write(new File(crates.getParentFile(), "locations.yml").toPath(), locations.toString().getBytes("UTF-8"));
        ServerHarness h = new ServerHarness(folder);
        CraftPlayer steve = h.server.join("Steve");
        h.run("block 3 64 3 CHEST", "block 6 64 3 CHEST", "block 9 64 3 CHEST", "wait 1");
        int idle = h.server.getCraftScheduler().pendingCount();
        int entities = h.server.getCraftWorld().entities.size();
        int helpers = MonthlyCrate.repeatingTasks.size();
        for (int i = 0; i < kinds.length; i++) {
            steve.getInventory().addItem(MonthlyCrate.getCratesHandler().getCrate(kinds[i][0]).getKey().getItem());
            h.run("use Steve " + (3 * i + 3) + " 64 3 right", "wait 10");
            // Ten ticks in, the animation still holds a scheduled task and has paid nothing.
            assertTrue(h.server.getCraftScheduler().pendingCount() > idle, kinds[i][0]);
            assertEquals(0, count(steve, Material.valueOf(kinds[i][1])), kinds[i][0]);
            h.run("wait " + kinds[i][3]);
            assertEquals(Integer.parseInt(kinds[i][2]), count(steve, Material.valueOf(kinds[i][1])), kinds[i][0]);
            assertEquals(idle, h.server.getCraftScheduler().pendingCount(), kinds[i][0]);
            assertEquals(entities, h.server.getCraftWorld().entities.size(), kinds[i][0]);
            assertEquals(helpers, MonthlyCrate.repeatingTasks.size(), kinds[i][0]);
            assertFalse(PlayerData.getOrCreate(MonthlyCrate.getInstance(), steve.getUniqueId()).isOpening(), kinds[i][0]);
            assertTrue(MonthlyCrate.activeCrateLocations.isEmpty(), kinds[i][0]);
        }
        String out = h.output();
        // The particle names must appear in the output, and at least one destroy packet must have
        // reached Steve.
        assertTrue(out.contains("FIREWORKS_SPARK") && out.contains("END_ROD"), "the meteor impact and the yin-yang particles show");
        assertTrue(steve.getHandle().playerConnection.sent.stream().anyMatch(p -> p.toString().startsWith("EntityDestroy")));
        h.stop();
    }

    @Test
    void aPouchOpensIntoItsItemsAndIsUsedUpOnce() throws Exception {
        ServerHarness h = new ServerHarness();
        CraftPlayer steve = h.server.join("Steve");
        h.run("wait 1");
        int idle = h.server.getCraftScheduler().pendingCount();
        int entities = h.server.getCraftWorld().entities.size();
        // The plugin's sample content has exactly one pouch, named example, which is put in
        // Steve's main hand.
        assertEquals(MonthlyCrate.getPouchNames(), java.util.Collections.singletonList("example"));
        steve.getInventory().setItemInMainHand(MonthlyCrate.getPouchHandler().findPouch("example").getItem());
        h.run("use Steve 0 63 0 right", "wait 30");
        // The first use spawns the pouch's stand and two item stands. The second use, followed by
        // 100 ticks, pays 3 gold ingots and 1 emerald and leaves no paper. The stands and tasks
        // are then gone, and "Unknown command" shows the pouch's command was run.
        assertEquals(entities + 3, h.server.getCraftWorld().entities.size(), "the pouch stand and its two item stands");
        h.run("use Steve 0 63 0 right", "wait 100");
        assertEquals(3, count(steve, Material.GOLD_INGOT));
        assertEquals(1, count(steve, Material.EMERALD));
        assertEquals(0, count(steve, Material.PAPER));
        assertEquals(entities, h.server.getCraftWorld().entities.size());
        assertEquals(idle, h.server.getCraftScheduler().pendingCount());
        assertTrue(h.output().contains("Unknown command"), "the pouch's command was run");
        h.stop();
    }
}
