/*
 * Tests the round-fast animation and its reroll menu. server() writes crate spin with a diamond
 * reward plus extra YAML, binds it to 3 64 3 and places a chest there; open() joins Steve, runs
 * set-up lines and gives him the key. The checks cover clean-up after one opening, the menu's
 * reroll, claim and close, and disablePlugin in the middle of an opening.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RoundTest {
    private static ServerHarness server(String crate) throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File data = new File(folder, "plugins/MonthlyCrate/crates");
        data.mkdirs();
        // The extra YAML is appended right after the gem reward, so it may add reward entries at
        // two-space indent or new top-level keys such as reroll.
        Files.write(new File(data, "spin.yml").toPath(), ("animation: round-fast\nrewards:\n  gem:\n    item:\n      material: DIAMOND\n" + crate).getBytes("UTF-8"));
        Files.write(new File(data.getParentFile(), "locations.yml").toPath(),
                "locations:\n- world:world,x:3.0,y:64.0,z:3.0,crate:spin,direction:NORTH\n".getBytes("UTF-8"));
        ServerHarness h = new ServerHarness(folder);
        h.run("block 3 64 3 CHEST");
        return h;
    }

    private static CraftPlayer open(ServerHarness h, String... lines) {
        CraftPlayer steve = h.server.join("Steve");
        // Set-up lines run before the key is given; "op Steve" is used where the reroll permission
        // is needed.
        h.run(lines);
        steve.getInventory().addItem(MonthlyCrate.getCratesHandler().getCrate("spin").getKey().getItem());
        return steve;
    }

    private static int count(CraftPlayer p, Material type) {
        int n = 0;
        for (ItemStack i : p.getInventory()) if (i != null && i.getType() == type) n += i.getAmount();
        return n;
    }

    /** The ids of the entities that the packets sent to the player left shown. */
    private static Set<String> shown(CraftPlayer p) {
        Set<String> ids = new HashSet<>();
        // Replays the packets in order: a SpawnEntityLiving adds the first #id in its text and an
        // EntityDestroy removes every #id it lists, so what remains was spawned and not yet
        // destroyed.
        for (Object packet : p.getHandle().playerConnection.sent) {
            Matcher id = Pattern.compile("#(\\d+)").matcher(packet.toString());
            if (packet.toString().startsWith("SpawnEntityLiving") && id.find()) ids.add(id.group(1));
            else if (packet.toString().startsWith("EntityDestroy")) while (id.find()) ids.remove(id.group(1));
        }
        return ids;
    }

    @Test
    void aRoundOpeningGivesOneRewardAndLeavesNoHologramNorTask() throws Exception {
        ServerHarness h = server("");
        CraftPlayer steve = open(h, "wait 1");
        Set<String> before = shown(steve);
        int tasks = h.server.getCraftScheduler().pendingCount();
        h.run("use Steve 3 64 3 right", "wait 60");
        // At 60 ticks more than three new entities are shown, and no diamond has been given yet.
        assertTrue(shown(steve).size() > before.size() + 3);
        assertEquals(0, count(steve, Material.DIAMOND));
        h.run("wait 80");
        assertEquals(1, count(steve, Material.DIAMOND));
        // Every entity that the opening spawned for Steve has been destroyed again.
        assertEquals(before, shown(steve));
        assertEquals(tasks, h.server.getCraftScheduler().pendingCount());
        assertTrue(h.server.getCraftWorld().entities.isEmpty());
        assertFalse(PlayerData.getOrCreate(MonthlyCrate.getInstance(), steve.getUniqueId()).isOpening());
        assertTrue(MonthlyCrate.activeCrateLocations.isEmpty());
        String out = h.output();
        // The win message appears at most once; indexOf also equals lastIndexOf when it is
        // missing, since both are -1.
        assertEquals(out.indexOf("You won"), out.lastIndexOf("You won"));
        h.stop();
    }

    @Test
    void aRerollReplacesTheRewardAndSpendsOneAndAClaimKeepsIt() throws Exception {
        // Two rewards, so the test expects a reroll to swap diamond and emerald; the vip reroll
        // allows two rerolls for holders of monthlycrate.reroll.
        ServerHarness h = server("  emerald:\n    item:\n      material: EMERALD\nreroll:\n  vip:\n    permission: monthlycrate.reroll\n    amount: 2\n");
        CraftPlayer steve = open(h, "op Steve");
        h.run("use Steve 3 64 3 right", "wait 140");
        Inventory menu = steve.getOpenInventory().getTopInventory();
        // Slot 13 shows the rolled reward, slot 15 the reroll button with the uses left, and slot
        // 11 claims.
        Material first = menu.getItem(13).getType();
        assertTrue(menu.getItem(15).getItemMeta().getDisplayName().contains("2 left"));
        assertEquals(0, count(steve, first));

        h.run("click Steve 15");
        menu = steve.getOpenInventory().getTopInventory();
        Material second = menu.getItem(13).getType();
        // Spending one reroll changes the reward and lowers the count shown from 2 to 1.
        assertNotEquals(first, second);
        assertTrue(menu.getItem(15).getItemMeta().getDisplayName().contains("1 left"));

        h.run("click Steve 11", "wait 2");
        assertEquals(1, count(steve, second));
        assertEquals(0, count(steve, first));
        h.stop();
    }

    @Test
    void closingTheRerollMenuGivesTheRewardOnce() throws Exception {
        ServerHarness h = server("  emerald:\n    item:\n      material: EMERALD\nreroll:\n  vip:\n    permission: monthlycrate.reroll\n    amount: 2\n");
        CraftPlayer steve = open(h, "op Steve");
        // Clicks slots 22 and 26 first, which must not give the reward.
        h.run("use Steve 3 64 3 right", "wait 140", "click Steve 22", "wait 1", "click Steve 26", "wait 1");
        Material won = steve.getOpenInventory().getTopInventory().getItem(13).getType();
        assertEquals(0, count(steve, won));
        h.run("close Steve", "wait 2");
        // Closing the menu gives exactly one of the reward.
        assertEquals(1, count(steve, won));
        h.stop();
    }

    @Test
    void aStopDuringAStandModeOpeningLeavesNoStandInTheWorld() throws Exception {
        // With animation-toggle true, the opening spawns stands in the world.
        ServerHarness h = server("animation-toggle: true\n");
        open(h, "wait 1");
        h.run("use Steve 3 64 3 right", "wait 20");
        assertFalse(h.server.getCraftWorld().entities.isEmpty());
        h.server.disablePlugin();
        assertTrue(h.server.getCraftWorld().entities.isEmpty());
        h.stop();
    }

    @Test
    void aRerollMenuOpenAtStopRunsTheRewardsCommands() throws Exception {
        // Each reward gets a command that gives Steve three virtual spin keys; the first copy
        // lands under gem.
        String give = "    commands:\n    - mcrate vkey give %player% spin 3\n";
        ServerHarness h = server(give + "  emerald:\n    item:\n      material: EMERALD\n" + give + "reroll:\n  vip:\n    permission: monthlycrate.reroll\n    amount: 2\n");
        CraftPlayer steve = open(h, "op Steve");
        h.run("use Steve 3 64 3 right", "wait 140");
        // The counter is still 0 while the menu waits, so no command has run yet.
        assertEquals(0, PlayerData.getOrCreate(MonthlyCrate.getInstance(), steve.getUniqueId()).getCounter("spin"));
        h.server.disablePlugin();
        // Disabling with the menu open runs the reward's command.
        assertTrue(h.output().contains("Steve has 3 virtual spin"));
        h.stop();
    }
}
