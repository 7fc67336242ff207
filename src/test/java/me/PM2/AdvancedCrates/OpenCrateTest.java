/*
 * Covers what happens around a placed crate: using keys, paying rewards, sending messages and
 * commands, draws after editor changes, state after a restart, unique draws, a cancelled drop, the
 * preview, and placing and removing. server() writes a crate named test with a tripwire-hook key
 * and a single diamond reward, records it at 3,64,3 and places a chest there. test() and count()
 * are used only while that harness runs.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.CrateRewards;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.PreCrateDropEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class OpenCrateTest {
    private static ServerHarness server() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File data = new File(folder, "plugins/MonthlyCrate/crates");
        data.mkdirs();
        // Because the gem diamond is the only reward, any win shows up as exactly one more
        // diamond.
        Files.write(new File(data, "test.yml").toPath(), ("key:\n  material: TRIPWIRE_HOOK\n  name: '&eTest Key'\n"
                + "rewards:\n  gem:\n    item:\n      material: DIAMOND\n").getBytes("UTF-8"));
        Files.write(new File(data.getParentFile(), "locations.yml").toPath(),
                "locations:\n- world:world,x:3.0,y:64.0,z:3.0,crate:test,direction:NORTH\n".getBytes("UTF-8"));
        ServerHarness h = new ServerHarness(folder);
        h.run("block 3 64 3 CHEST");
        return h;
    }

    private static int count(CraftPlayer p, Material type) {
        int n = 0;
        // Sums the stack amounts of the type over the whole inventory. For example, a stack of two
        // hooks with one key used gives 1.
        for (ItemStack i : p.getInventory()) if (i != null && i.getType() == type) n += i.getAmount();
        return n;
    }

    private static Crate test() {
        return MonthlyCrate.getCratesHandler().getCrate("test");
    }

    @Test
    void openingTakesOneKeyAndGivesOneRewardAndWithoutAKeyNothing() throws Exception {
        ServerHarness h = server();
        CraftPlayer steve = h.server.join("Steve");
        // Without a key the click prints the key message and gives nothing. With two keys, one
        // right click uses one and gives one diamond.
        h.run("use Steve 3 64 3 right");
        assertTrue(h.output().contains("You need a key to open"));
        assertEquals(0, count(steve, Material.DIAMOND));

        ItemStack keys = test().getKey().getItem();
        keys.setAmount(2);
        steve.getInventory().addItem(keys);
        h.run("use Steve 3 64 3 right");
        assertEquals(1, count(steve, Material.TRIPWIRE_HOOK));
        assertEquals(1, count(steve, Material.DIAMOND));
        assertTrue(h.output().contains("You won Diamond"));
        h.stop();
    }

    @Test
    void theCratesMessagesAndCommandsGoOutOnOpeningWhenEnabled() throws Exception {
        ServerHarness h = server();
        CraftPlayer steve = h.server.join("Steve");
        // The lists from getMessages and getCommands are changed in place, which alters the loaded
        // crate without touching its file. The command gives 3 virtual keys, which PlayerData
        // holds as the crate's counter.
        test().getMessages().add("&dGood luck, %player%!");
        test().getCommands().add("mcrate vkey give %player% test 3");
        test().setMessagesEnabled(true);
        test().setCommandsEnabled(true);
        steve.getInventory().addItem(test().getKey().getItem());
        h.run("use Steve 3 64 3 right");
        assertTrue(h.output().contains("§dGood luck, Steve!"));
        assertEquals(3, PlayerData.getOrCreate(MonthlyCrate.getInstance(), steve.getUniqueId()).getCounter("test"));
        h.stop();
    }

    @Test
    void theCratesMessagesFillPlaceholdersForTheOpenerNotTheFirstPlayerOnline() throws Exception {
        ServerHarness h = server();
        h.server.join("Alex");
        CraftPlayer steve = h.server.join("Steve");
        // Alex joins first, so a placeholder filled for the first player online would read Alex.
        // The message must name Steve, the opener.
        MonthlyCrate.placeholderApiEnabled = true;
        test().getMessages().add("Hi %player_name%");
        test().setMessagesEnabled(true);
        steve.getInventory().addItem(test().getKey().getItem());
        h.run("use Steve 3 64 3 right");
        assertTrue(h.output().contains("Hi Steve"));
        h.stop();
    }

    @Test
    void theNextOpeningDrawsFromTheRewardsAsTheEditorLeftThem() throws Exception {
        ServerHarness h = server();
        CraftPlayer steve = h.server.join("Steve");
        h.run("op Steve");
        new CrateRewards(MonthlyCrate.getInstance(), steve, null, test(), 1).render();
        steve.getInventory().setItemInMainHand(new ItemStack(Material.EMERALD));
        // remove mode takes the diamond out; a new reward named in chat takes the emerald in hand
        h.run("click Steve 8", "click Steve 2", "click Steve 8", "click Steve 17", "chat Steve em", "wait 3", "click Steve 2", "close Steve");
        steve.getInventory().addItem(test().getKey().getItem());
        h.run("use Steve 3 64 3 right");
        assertEquals(0, count(steve, Material.DIAMOND));
        // One emerald is the one still in hand and one is the reward. No diamond means the removed
        // reward is no longer drawn.
        assertEquals(2, count(steve, Material.EMERALD));
        h.stop();
    }

    @Test
    void aPlayerKeptInTheDataFileIsMarkedOpeningAfterARestart() throws Exception {
        ServerHarness h = server();
        h.server.join("Steve");
        // The virtual key is given before a restart on the same folder. Opening through the
        // command afterwards must record Steve in the crate's opening locations.
        h.run("/mcrate vkey give Steve test 1");
        h.stop();
        ServerHarness again = new ServerHarness(h.folder);
        CraftPlayer steve = again.server.join("Steve");
        again.run("/mcrate open Steve test");
        assertTrue(test().getOpeningLocations().containsKey(steve.getUniqueId()));
        again.stop();
    }

    @Test
    void uniqueRewardsAreEachDrawnOnceBeforeAnyComesAgainInstantAndMeteorite() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File crates = new File(folder, "plugins/MonthlyCrate/crates");
        crates.mkdirs();
        Material[] kinds = {Material.DIAMOND, Material.EMERALD, Material.GOLD_INGOT, Material.IRON_INGOT, Material.COAL, Material.APPLE};
        // Six rewards, unique-rewards and reward-count 7: every reward must be drawn once before
        // any repeats, so each of the six materials appears at least once and seven are won in
        // total.
        StringBuilder crate = new StringBuilder("unique-rewards: true\nreward-count: 7\nrewards:\n");
        for (Material m : kinds) crate.append("  ").append(m).append(":\n    item:\n      material: ").append(m).append('\n');
        Files.write(new File(crates, "instant.yml").toPath(), crate.toString().getBytes("UTF-8"));
        Files.write(new File(crates, "meteor.yml").toPath(), ("animation: meteorite\n" + crate).getBytes("UTF-8"));
        ServerHarness h = new ServerHarness(folder);
        // The same check runs for the instant crate and the meteorite one. Each is opened directly
        // through openCrate by a player named after it, and given 200 ticks.
        for (String name : new String[] {"instant", "meteor"}) {
            CraftPlayer player = h.server.join(name);
            MonthlyCrate.openCrate(new Location(h.server.getCraftWorld(), 3, 64, 3), player, name, true);
            h.run("wait 200");
            int won = 0;
            for (Material m : kinds) {
                assertTrue(count(player, m) >= 1, name + " gives " + m);
                won += count(player, m);
            }
            assertEquals(7, won, name);
        }
        h.stop();
    }

    @Test
    void aCancelledDropGivesNothing() throws Exception {
        ServerHarness h = server();
        CraftPlayer steve = h.server.join("Steve");
        // This listener cancels every PreCrateDropEvent, so the opening must give no diamond and
        // print no win message.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onDrop(PreCrateDropEvent e) {
                e.setCancelled(true);
            }
        }, MonthlyCrate.getInstance());
        steve.getInventory().addItem(test().getKey().getItem());
        h.run("use Steve 3 64 3 right");
        assertEquals(0, count(steve, Material.DIAMOND));
        assertFalse(h.output().contains("You won"));
        h.stop();
    }

    @Test
    void thePreviewShowsTheRewardsAndRefusesATake() throws Exception {
        ServerHarness h = server();
        CraftPlayer steve = h.server.join("Steve");
        // A left click opens the preview. Both a plain click and a shift click on slot 0 must
        // leave the diamond in the menu and put none in the inventory.
        h.run("use Steve 3 64 3 left");
        assertEquals(Material.DIAMOND, steve.getOpenInventory().getTopInventory().getItem(0).getType());
        h.run("click Steve 0", "click Steve 0 shift");
        assertEquals(0, count(steve, Material.DIAMOND));
        assertEquals(Material.DIAMOND, steve.getOpenInventory().getTopInventory().getItem(0).getType());
        h.stop();
    }

    @Test
    void placingRecordsTheLocationAndAnAdminsRemovalDeletesIt() throws Exception {
        ServerHarness h = server();
        CraftPlayer steve = h.server.join("Steve");
        steve.getInventory().addItem(test().getItem());
        // Using the crate item on the top of 7,63,7 places it at 7,64,7. The recorded line for
        // this placement faces SOUTH.
        h.run("use Steve 7 63 7 right");
        assertTrue(MonthlyCrate.locationsFile.getStringList("locations").contains("world:world,x:7.0,y:64.0,z:7.0,crate:test,direction:SOUTH"));

        // Without op, a sneaking left click removes nothing, so two lines remain. After op both
        // crates are removed, the list and the location handler are empty, and the chest at 3,64,3
        // becomes air.
        h.run("use Steve 7 64 7 left sneak");
        assertEquals(2, MonthlyCrate.locationsFile.getStringList("locations").size());
        h.run("op Steve", "use Steve 7 64 7 left sneak", "use Steve 3 64 3 left sneak");
        assertTrue(MonthlyCrate.locationsFile.getStringList("locations").isEmpty());
        assertTrue(MonthlyCrate.getLocationHandler().getLocations().isEmpty());
        assertEquals(Material.AIR, h.server.getCraftWorld().getBlockAt(3, 64, 3).getType());
        h.stop();
    }
}
