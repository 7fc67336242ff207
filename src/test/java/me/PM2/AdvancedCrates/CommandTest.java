/*
 * Drives the crate command through a test server harness: each test starts a server, joins
 * players, feeds command lines to h.run, then checks inventories, virtual key counters, plugin
 * state or captured output, and stops the server at the end. Lines starting with a player name and
 * a colon are sent by that player; the others are sent without a player, which is why the editor
 * answers "Only players can do that" in the mistakes test. Checks on output only look at text read
 * after an earlier h.output() call has consumed what came before.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandTest {
    /**
     * Adds up the stack amounts of one material over the whole inventory and skips empty slots, so
     * stacks of 2 and 1 count as 3.
     */
    private static int count(CraftPlayer p, Material type) {
        int n = 0;
        for (ItemStack i : p.getInventory()) if (i != null && i.getType() == type) n += i.getAmount();
        return n;
    }

    @Test
    void keysVirtualKeysAndCrateItemsReachThePlayers() throws Exception {
        ServerHarness h = new ServerHarness();
        CraftPlayer steve = h.server.join("Steve");
        CraftPlayer alex = h.server.join("Alex");
        // Steve gets 2 keys from give and 1 more from all, so 3; Alex only gets the one from all.
        h.run("/mcrate give Steve example 2", "/mcrate all example");
        assertEquals(3, count(steve, Material.TRIPWIRE_HOOK));
        assertEquals(1, count(alex, Material.TRIPWIRE_HOOK));

        // Steve's counter goes to 5, then 3 after take 2, then 4 after all adds 1; set on Alex
        // replaces the value with 7 instead of adding to it.
        h.run("/mcrate vkey give Steve example 5", "/mcrate vkey take Steve example 2", "/mcrate vkey all example 1");
        assertEquals(4, PlayerData.getOrCreate(MonthlyCrate.getInstance(), steve.getUniqueId()).getCounter("example"));
        h.run("/mcrate vkey set Alex example 7");
        assertEquals(7, PlayerData.getOrCreate(MonthlyCrate.getInstance(), alex.getUniqueId()).getCounter("example"));
        // The output read here is dropped, so the check after virtualkeys only sees text produced
        // from this point on.
        h.output();
        h.run("/mcrate virtualkeys Steve");
        assertTrue(h.output().contains("Steve has 4 virtual example"));

        // crate give is counted as a chest in Steve's inventory, while pouch give is checked
        // through the pouch handler's list.
        h.run("/mcrate crate give Steve example", "/mcrate pouch give Alex example");
        assertEquals(1, count(steve, Material.CHEST));
        assertEquals(1, MonthlyCrate.getPouchHandler().getPouches().size());
        h.stop();
    }

    @Test
    void infoReloadDebugEditorSetAndOpenWork() throws Exception {
        ServerHarness h = new ServerHarness();
        CraftPlayer steve = h.server.join("Steve");
        h.run("op Steve");
        h.output();
        h.run("/mcrate list", "/mcrate version", "Steve: /mcrate help", "/mcrate debug on");
        assertTrue(MonthlyCrate.debug);
        // The one-tick wait lets the reload finish before the output is read, and that output must
        // hold the list, version, help and reload lines together.
        h.run("/mcrate reload", "wait 1");
        String out = h.output();
        assertTrue(out.contains("Crates: §fexample") && out.contains("version 1.0") && out.contains("/mcrate vkey"), out);
        assertTrue(out.contains("Loaded 1 crates"), out);

        h.run("Steve: /mcrate editor");
        assertNotNull(steve.getOpenInventory());
        // The editor inventory is closed before set registers example at Steve's spot, which
        // leaves exactly one location.
        h.run("close Steve", "Steve: /mcrate set example", "wait 1");
        assertEquals(1, MonthlyCrate.getCratesHandler().getCrate("example").getLocations().size());

        // Without a key the open is refused. Once a key is given the open uses it up, and 300
        // ticks let the animation end and print the win; forceopen needs no key.
        h.run("/mcrate open Steve example");
        assertTrue(h.output().contains("You need a key"));
        h.run("/mcrate give Steve example", "/mcrate open Steve example", "wait 300");
        assertEquals(0, count(steve, Material.TRIPWIRE_HOOK));
        assertTrue(h.output().contains("You won"));
        h.run("/mcrate forceopen Steve example", "wait 300");
        assertTrue(h.output().contains("You won"));
        h.stop();
    }

    @Test
    void aNewLabelAnswersAfterReload() throws Exception {
        ServerHarness h = new ServerHarness();
        h.server.join("Steve");
        h.run("op Steve");
        File config = new File(h.folder, "plugins/MonthlyCrate/config.yml");
        // Rewrites the label in config.yml from mcrate to crates, so after the reload /crates
        // answers and offers the same 17 first-argument completions as mcrate does for an op.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), "UTF-8").replace("command: mcrate", "command: crates").getBytes("UTF-8"));
        h.run("/mcrate reload", "wait 1");
        h.output();
        h.run("/crates list");
        assertTrue(h.output().contains("Crates: §fexample"));
        assertEquals(17, h.server.tabComplete(h.server.player("Steve"), "crates ").size());
        h.stop();
    }

    @Test
    void mistakesAnswerWithTheirMessageAndChangeNothing() throws Exception {
        ServerHarness h = new ServerHarness();
        CraftPlayer steve = h.server.join("Steve");
        h.output();
        // Each command brings one message of the list below, in the same order: Steve is not an
        // op, frobnicate is unknown, Nobody is not a player, nocrate is not a crate, -1 and many
        // are rejected as whole numbers, and the editor has no player.
        h.run("Steve: /mcrate give Steve example", "/mcrate frobnicate", "/mcrate give Nobody example", "/mcrate give Steve nocrate",
                "/mcrate give Steve example -1", "/mcrate vkey set Steve example many", "/mcrate editor");
        String out = h.output();
        for (String message : Arrays.asList("You do not have permission", "Unknown subcommand", "No player named Nobody", "no crate named nocrate",
                "-1 is not a whole number", "many is not a whole number", "Only players can do that"))
            assertTrue(out.contains(message), message + " in " + out);
        // None of the refused commands may have handed out keys or changed the counter.
        assertEquals(0, count(steve, Material.TRIPWIRE_HOOK));
        assertEquals(0, PlayerData.getOrCreate(MonthlyCrate.getInstance(), steve.getUniqueId()).getCounter("example"));
        h.stop();
    }

    @Test
    void tabCompletesEveryPositionForAdminsOnly() throws Exception {
        ServerHarness h = new ServerHarness();
        h.server.join("Steve");
        h.server.join("Alex");
        h.run("op Steve");
        // An op gets 17 first-argument completions; later positions offer subcommands, player
        // names by prefix, crate names and on/off, while Alex, who is not an op, gets none.
        assertEquals(17, h.server.tabComplete(h.server.player("Steve"), "mcrate ").size());
        assertEquals(Arrays.asList("all", "give", "set", "take"), h.server.tabComplete(h.server.player("Steve"), "mcrate vkey "));
        assertEquals(Arrays.asList("Steve"), h.server.tabComplete(h.server.player("Steve"), "mcrate vkey give St"));
        assertEquals(Arrays.asList("example"), h.server.tabComplete(h.server.player("Steve"), "mcrate vkey give Steve "));
        assertEquals(Arrays.asList("example"), h.server.tabComplete(h.server.player("Steve"), "mcrate pouch give Steve e"));
        assertEquals(Arrays.asList("off", "on"), h.server.tabComplete(h.server.player("Steve"), "mcrate debug "));
        assertTrue(h.server.tabComplete(h.server.player("Alex"), "mcrate ").isEmpty());
        h.stop();
    }
}
