/*
 * Runs the cosmic, reveal and pyramid opening animations end to end. Crate files and a locations
 * file are written into a temporary server folder, each crate is opened by right-clicking its
 * chest with its key, and after the animation's ticks the test checks the rewards given. It also
 * checks that every task, armor stand, opening flag, active location and spawned packet entity has
 * been cleaned up. open records the baseline that end compares against, so the two are called in
 * pairs.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.StreamSupport;

import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

class CosmicRevealPyramidTest {
    /**
     * SPAWN takes the entity id from a packet text that starts with a Spawn word, one more word
     * and #id; DESTROYED finds every #id, since one destroy packet can list several ids.
     */
    private static final Pattern SPAWN = Pattern.compile("^Spawn\\w* \\w+ #(\\d+)");
    private static final Pattern DESTROYED = Pattern.compile("#(\\d+)");

    /**
     * Builds crate YAML with one reward named prize. extra goes before rewards, for counts or
     * toggles, and text the caller appends lands in the prize or item block according to its
     * indentation.
     */
    private static String crate(String animation, String extra, Material material) {
        return "animation: " + animation + "\nhologram: []\nfloating-preview: false\n" + extra + "rewards:\n  prize:\n    item:\n      material: "
                + material + "\n";
    }

    private static int count(CraftPlayer player, Material material) {
        return StreamSupport.stream(player.getInventory().spliterator(), false).filter(i -> i != null && i.getType() == material)
                .mapToInt(i -> i.getAmount()).sum();
    }

    private ServerHarness h;
    private CraftPlayer steve;
    /**
     * idle, helpers and sent are the baselines set by open and checked again by end.
     */
    private int idle;
    private int helpers;
    private int sent;

    /** Opens the crate at x 64 3 with its key. */
    private void open(String crate, int x) {
        // The baselines are taken before the key is added: pending scheduler tasks, repeating
        // helper tasks, and the index of the next packet sent to Steve.
        idle = h.server.getCraftScheduler().pendingCount();
        helpers = MonthlyCrate.repeatingTasks.size();
        sent = steve.getHandle().playerConnection.sent.size();
        steve.getInventory().addItem(MonthlyCrate.getCratesHandler().getCrate(crate).getKey().getItem());
        h.run("use Steve " + x + " 64 3 right", "wait 10");
        // Ten ticks after the click the animation must have at least one task beyond the baseline.
        assertTrue(h.server.getCraftScheduler().pendingCount() > idle);
    }

    /** Runs the ticks, then checks that nothing of the animation is left: task, stand, hologram or opening. */
    private void end(int ticks) {
        h.run("wait " + ticks);
        assertEquals(idle, h.server.getCraftScheduler().pendingCount());
        assertEquals(helpers, MonthlyCrate.repeatingTasks.size());
        assertFalse(h.server.getCraftWorld().entities.stream().anyMatch(e -> e.getType() == EntityType.ARMOR_STAND));
        assertFalse(PlayerData.getOrCreate(MonthlyCrate.getInstance(), steve.getUniqueId()).isOpening());
        assertTrue(MonthlyCrate.activeCrateLocations.isEmpty());
        Set<String> spawned = new HashSet<>();
        Set<String> destroyed = new HashSet<>();
        // Only packets sent since open are scanned. An id that was spawned but never destroyed is
        // still shown; for example spawned {12, 13} with destroyed {12} leaves 13 and fails.
        steve.getHandle().playerConnection.sent.subList(sent, steve.getHandle().playerConnection.sent.size()).forEach(p -> {
            Matcher m = SPAWN.matcher(p.toString());
            if (m.find()) spawned.add(m.group(1));
            if (p.toString().startsWith("EntityDestroy")) for (Matcher d = DESTROYED.matcher(p.toString()); d.find(); ) destroyed.add(d.group(1));
        });
        spawned.removeAll(destroyed);
        assertTrue(spawned.isEmpty(), "still shown: " + spawned);
    }

    @Test
    void cosmicRevealAndPyramidGiveTheirRewardsAndLeaveNothingBehind() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File crates = new File(folder, "plugins/MonthlyCrate/crates");
        crates.mkdirs();
        Files.write(new File(crates, "cos.yml").toPath(), (crate("cosmic", "reward-count: 2\nanimation-count: 4\n", Material.DIAMOND)
                + "    give-item: true\n    commands:\n    - team add won_%player%\n").getBytes("UTF-8"));
        Files.write(new File(crates, "rev.yml").toPath(), crate("reveal", "reward-count: 2\n", Material.EMERALD).getBytes("UTF-8"));
        Files.write(new File(crates, "pyr.yml").toPath(), crate("pyramid", "reward-count: 3\n", Material.GOLD_INGOT).getBytes("UTF-8"));
        Files.write(new File(crates, "pyr2.yml").toPath(), crate("pyramid", "reward-count: 2\nanimation-toggle: true\n", Material.IRON_INGOT).getBytes("UTF-8"));
        StringBuilder locations = new StringBuilder("locations:\n");
        String[] names = {"cos", "rev", "pyr", "pyr2"};
        // x is 3 + 7i, giving 3, 10, 17 and 24 for the four crates, the same chests placed below
        // and opened later.
        for (int i = 0; i < names.length; i++) locations.append("- world:world,x:").append(3 + 7 * i).append(".0,y:64.0,z:3.0,crate:").append(names[i]).append(",direction:NORTH\n");
        Files.write(new File(crates.getParentFile(), "locations.yml").toPath(), locations.toString().getBytes("UTF-8"));
        h = new ServerHarness(folder);
        steve = h.server.join("Steve");
        h.run("block 3 64 3 CHEST", "block 10 64 3 CHEST", "block 17 64 3 CHEST", "block 24 64 3 CHEST", "wait 1");

        // cosmic: a ring of stands around the crate; a right click on the block under the first picks it, the other
        // pick is made when the time to pick is up
        open("cos", 3);
        // After 30 ticks a click on the block under the first stand picks one reward, giving one
        // diamond and running the team command; the second pick of reward-count 2 is made when
        // time runs out, so end leaves two.
        h.run("wait 30", "use Steve 4 63 3 right", "wait 2");
        assertEquals(1, count(steve, Material.DIAMOND));
        assertNotNull(h.server.getScoreboard().getTeam("won_Steve"));
        end(300);
        assertEquals(2, count(steve, Material.DIAMOND));
        assertTrue(MonthlyCrate.standTeam.getEntries().isEmpty());

        open("rev", 10);
        end(200);
        assertEquals(2, count(steve, Material.EMERALD));
        open("pyr", 17);
        end(160);
        assertEquals(3, count(steve, Material.GOLD_INGOT));
        h.output();
        // The output was drained just before this, so "removed ARMOR_STAND" must come from the
        // pyr2 opening with animation-toggle set.
        open("pyr2", 24);
        end(160);
        assertTrue(h.output().contains("removed ARMOR_STAND"));
        assertEquals(2, count(steve, Material.IRON_INGOT));
        h.stop();
    }

    @Test
    void aPyramidGivesTheAmountsItsSlotsShow() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File crates = new File(folder, "plugins/MonthlyCrate/crates");
        crates.mkdirs();
        // The appended lines name the item after %amount% and give the prize a min of 2 and a max
        // of 9.
        Files.write(new File(crates, "pyr.yml").toPath(), (crate("pyramid", "reward-count: 3\n", Material.GOLD_INGOT)
                + "      name: '%amount% coins'\n    min: 2\n    max: 9\n").getBytes("UTF-8"));
        Files.write(new File(crates.getParentFile(), "locations.yml").toPath(), "locations:\n- world:world,x:3.0,y:64.0,z:3.0,crate:pyr,direction:NORTH\n".getBytes("UTF-8"));
        h = new ServerHarness(folder);
        steve = h.server.join("Steve");
        h.run("block 3 64 3 CHEST", "wait 1");
        open("pyr", 3);
        end(160);
        Set<String> shown = new HashSet<>();
        // The amounts shown on the stands' names and the display names of the gold given must
        // match as sets, so two slots showing the same amount count once.
        for (Matcher m = Pattern.compile("ARMOR_STAND #\\d+ \"(\\d+ coins)\"").matcher(h.output()); m.find(); ) shown.add(m.group(1));
        Set<String> given = new HashSet<>();
        steve.getInventory().forEach(i -> {
            if (i != null && i.getType() == Material.GOLD_INGOT) given.add(i.getItemMeta().getDisplayName());
        });
        assertEquals(3, count(steve, Material.GOLD_INGOT));
        assertEquals(shown, given);
        h.stop();
    }
}
