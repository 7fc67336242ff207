/*
 * Drives a simulated server through the crate display types: NPC and mob placeholders, their
 * height offsets, click handling, admin removal, and particle animations around placed crates.
 * Each test writes crate YAML and a locations list into a fresh temp folder through server(),
 * starts a ServerHarness on it, sends text commands through run, and then inspects printed output,
 * world blocks and the plugin's static state. Waits such as "wait 25" give scheduled spawns and
 * animations time to happen before anything is asserted, and every test ends with stop().
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.PM2.AdvancedCrates.displayType.Citizens2NPCPlaceHolder;
import me.PM2.AdvancedCrates.displayType.MobPlaceholder;
import me.PM2.AdvancedCrates.utils.NPCUtils;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class DisplayTest {
    /**
     * Shared crate body: a key that is not required and one reward labelled gem that gives a
     * diamond. Tests put a type line before it or a particles section after it, so it must stay
     * valid top-level YAML and end with a newline.
     */
    private static final String REWARDS = "key:\n  required: false\nrewards:\n  gem:\n    item:\n      material: DIAMOND\n";

    /** A server whose crates folder holds the files (name, text pairs) and whose locations file holds the lines. */
    private static ServerHarness server(String[] crates, String... locations) throws Exception {
        // Each call gets its own temp directory, so no files are shared between tests.
        File folder = Files.createTempDirectory("server").toFile();
        // Crate files go under plugins/MonthlyCrate/crates, and locations.yml goes one level up in
        // plugins/MonthlyCrate.
        File data = new File(folder, "plugins/MonthlyCrate/crates");
        data.mkdirs();
        // The crates array alternates name and text, so an odd length makes crates[i + 1] run past
        // the end. Each pair becomes <name>.yml.
        for (int i = 0; i < crates.length; i += 2) Files.write(new File(data, crates[i] + ".yml").toPath(), crates[i + 1].getBytes("UTF-8"));
        // Each location string becomes one list entry, e.g. two strings a and b give
        // "locations:\n- a\n- b\n".
        Files.write(new File(data.getParentFile(), "locations.yml").toPath(), ("locations:\n- " + String.join("\n- ", locations) + "\n").getBytes("UTF-8"));
        return new ServerHarness(folder);
    }

    @Test
    void anNpcCrateOpensOnRightClickPreviewsOnLeftClickAndAnAdminRemovesIt() throws Exception {
        // One crate of type npc is recorded at 3,64,3. After 25 ticks the output must report a
        // spawned PLAYER, and the NPC is looked up by that block location.
        ServerHarness h = server(new String[] {"npc", "type: npc\n" + REWARDS}, "world:world,x:3.0,y:64.0,z:3.0,crate:npc,direction:NORTH");
        CraftPlayer steve = h.server.join("Steve");
        h.run("wait 25");
        assertTrue(h.output().contains("spawned PLAYER"));
        NPC npc = NPCUtils.getNpcAt(new Location(h.server.getCraftWorld(), 3, 64, 3));
        assertNotNull(npc);

        // A right click opens the crate and prints the reward. A left click opens the preview with
        // the diamond in slot 0.
        h.run("npc Steve " + npc.getId() + " right", "wait 2");
        assertTrue(h.output().contains("You won Diamond"));
        h.run("npc Steve " + npc.getId() + " left");
        assertEquals(Material.DIAMOND, steve.getOpenInventory().getTopInventory().getItem(0).getType());

        // The preview is closed first. Only after op does a sneaking left click destroy the NPC
        // and leave the locations list empty.
        h.run("close Steve", "op Steve", "npc Steve " + npc.getId() + " left sneak");
        assertTrue(h.output().contains("[npc] destroyed NPC " + npc.getId()));
        assertTrue(MonthlyCrate.locationsFile.getStringList("locations").isEmpty());
        h.stop();
    }

    @Test
    void aMobCrateStandsWherePlacedAndGoesAtStop() throws Exception {
        // Steve uses the crate's item on the top of block 7,63,7, which adds a second cow crate.
        // Both cows must stand at block centre (x + 0.5, z + 0.5), and the placed crate leaves air
        // at 7,64,7.
        ServerHarness h = server(new String[] {"cow", "type: mob\nmob-type: COW\n" + REWARDS}, "world:world,x:3.0,y:64.0,z:3.0,crate:cow,direction:NORTH");
        CraftPlayer steve = h.server.join("Steve");
        steve.getInventory().addItem(MonthlyCrate.getCratesHandler().getCrate("cow").getItem());
        h.run("use Steve 7 63 7 right", "wait 25");
        String out = h.output();
        assertTrue(out.contains("spawned COW") && out.contains("at 3.50 64.00 3.50"), out);
        assertTrue(out.contains("at 7.50 64.00 7.50"), out);
        assertEquals(Material.AIR, h.server.getCraftWorld().getBlockAt(7, 64, 7).getType());
        // The cows' removal is checked right after the plugin is disabled, before stop().
        h.server.disablePlugin();
        assertTrue(h.output().contains("removed COW"));
        h.stop();
    }

    @Test
    void aMobCrateDespawnedBeforeItsMobStandsOrTwiceThrowsNothing() throws Exception {
        ServerHarness h = server(new String[] {"cow", "type: mob\nmob-type: COW\n" + REWARDS}, "world:world,x:3.0,y:64.0,z:3.0,crate:cow,direction:NORTH");
        Location at = new Location(h.server.getCraftWorld(), 3, 64, 3);
        // Despawn is called once before the 25-tick spawn and twice after it. The test only needs
        // these calls not to throw and the cow that did spawn to be reported removed.
        MobPlaceholder mob = new MobPlaceholder(MonthlyCrate.getInstance());
        mob.despawn(at);
        h.run("wait 25");
        mob.despawn(at);
        mob.despawn(at);
        assertTrue(h.output().contains("removed COW"));
        h.stop();
    }

    @Test
    void theMobAndNpcPlaceholdersRaiseTheLocationTheyAreGiven() throws Exception {
        ServerHarness h = server(new String[] {"cow", "type: mob\nmob-type: COW\n" + REWARDS}, "world:world,x:3.0,y:64.0,z:3.0,crate:cow,direction:NORTH");
        Location at = new Location(h.server.getCraftWorld(), 3, 64, 3);
        MobPlaceholder mob = new MobPlaceholder(MonthlyCrate.getInstance());
        // Each offsetLocation call changes the passed Location in place. The COW mob raises y by
        // 0.9 (64 to 64.9), and the NPC placeholder then raises the same object by 1.0 more (to
        // 65.9).
        mob.setValue("COW");
        mob.offsetLocation(at);
        assertEquals(64.9, at.getY(), 1e-9);
        new Citizens2NPCPlaceHolder(MonthlyCrate.getInstance()).offsetLocation(at);
        assertEquals(65.9, at.getY(), 1e-9);
        h.stop();
    }

    @Test
    void everyRightClickOnAMobCrateOpensItAndASneakingOneSendsTheCratesMessages() throws Exception {
        // sneak-open and enabled messages make a sneaking right click send '&dGood luck', which
        // reaches the output as §dGood luck. The mob crate's entity is found through
        // NPCUtils.getNpcAt at its location.
        ServerHarness h = server(new String[] {"cow", "type: mob\nmob-type: COW\nsneak-open: true\nmessages-enabled: true\nmessages:\n- '&dGood luck'\n" + REWARDS},
                "world:world,x:3.0,y:64.0,z:3.0,crate:cow,direction:NORTH");
        h.server.join("Steve");
        h.run("wait 25");
        NPC npc = NPCUtils.getNpcAt(new Location(h.server.getCraftWorld(), 3, 64, 3));
        h.run("npc Steve " + npc.getId() + " right sneak", "wait 3");
        assertTrue(h.output().contains("§dGood luck"));
        h.run("npc Steve " + npc.getId() + " right", "wait 3", "npc Steve " + npc.getId() + " right", "wait 21");
        String out = h.output();
        assertFalse(out.contains("exception"), out);
        // With limit -1, split keeps empty trailing pieces, so three pieces means exactly two
        // occurrences. That matches the two plain right clicks made after the previous output
        // read, and no "exception" text may appear.
        assertEquals(3, out.split("§dGood luck", -1).length);
        h.stop();
    }

    @Test
    void eachParticleShapeEmitsAroundItsCrateAndStopsWhenItIsRemoved() throws Exception {
        // Six crates, one per animation shape, each with a different effect so that every particle
        // line can be traced back to its crate. Crate i stands at x = 10*i, z = 20.
        String[] shapes = {"circle", "spiral", "double_spiral", "growing_spiral", "tilted_rings", "offset_tilted_rings"};
        String[] effects = {"FLAME", "HEART", "CRIT", "NOTE", "PORTAL", "CLOUD"};
        String[] crates = new String[12];
        String[] locations = new String[6];
        for (int i = 0; i < 6; i++) {
            crates[2 * i] = shapes[i];
            crates[2 * i + 1] = REWARDS + "particles:\n  halo:\n    effect: " + effects[i] + "\n    animation: " + shapes[i] + "\n";
            locations[i] = "world:world,x:" + (10.0 * i) + ",y:64.0,z:20.0,crate:" + shapes[i] + ",direction:NORTH";
        }
        ServerHarness h = server(crates, locations);
        h.server.join("Steve");
        // A chest is placed at each of the six recorded locations before the ticks run.
        for (int i = 0; i < 6; i++) h.run("block " + 10 * i + " 64 20 CHEST");
        h.output();
        h.run("wait 20");
        String out = h.output();
        // Captures the effect name and the x y z from each particle line sent to Steve. The
        // effect's index picks the crate, whose centre is (10*i + 0.5, 20.5), e.g. HEART is index
        // 1 so its centre x is 10.5. Every particle must lie within 1.01 of that centre
        // horizontally.
        Matcher m = Pattern.compile("\\[particle -> Steve\\] (\\w+) x1 at (\\S+) (\\S+) (\\S+)").matcher(out);
        boolean[] seen = new boolean[6];
        while (m.find()) {
            int i = java.util.Arrays.asList(effects).indexOf(m.group(1));
            double dx = Double.parseDouble(m.group(2)) - (10 * i + 0.5);
            double dz = Double.parseDouble(m.group(4)) - 20.5;
            assertTrue(Math.sqrt(dx * dx + dz * dz) <= 1.01, m.group());
            seen[i] = true;
        }
        for (int i = 0; i < 6; i++) assertTrue(seen[i], shapes[i]);

        // As an operator, Steve removes all six crates with sneaking left clicks. The output of
        // the first two ticks is discarded, and the following 20 ticks must print no particle
        // line.
        h.run("op Steve");
        for (int i = 0; i < 6; i++) h.run("use Steve " + 10 * i + " 64 20 left sneak");
        h.run("wait 2");
        h.output();
        h.run("wait 20");
        assertFalse(h.output().contains("[particle"));
        h.stop();
    }
}
