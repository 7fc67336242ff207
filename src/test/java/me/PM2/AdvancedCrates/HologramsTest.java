/*
 * Checks the packet-based holograms and floating preview items the plugin shows to each player, by
 * reading the packets recorded on each player's connection. packets() returns those packets as
 * strings and then clears the list, so each call sees only what was sent since the previous call
 * for that player. withPlacedCrates() records the example crate at x 3 and at x 300, so a test can
 * check that the far one is not shown to a player standing near the origin.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import me.PM2.HologramPackets.Main.NameTagAPI;
import me.PM2.HologramPackets.Main.cache.CacheManager;
import me.PM2.HologramPackets.v1_16_R3.Util;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class HologramsTest {
    private static List<String> packets(CraftPlayer p) {
        List<String> out = p.getHandle().playerConnection.sent.stream().map(Object::toString).collect(Collectors.toList());
        p.getHandle().playerConnection.sent.clear();
        return out;
    }

    private static ServerHarness withPlacedCrates() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File data = new File(folder, "plugins/MonthlyCrate");
        data.mkdirs();
        Files.write(new File(data, "locations.yml").toPath(), ("locations:\n"
                + "- world:world,x:3.0,y:64.0,z:3.0,crate:example,direction:NORTH\n"
                + "- world:world,x:300.0,y:64.0,z:3.0,crate:example,direction:NORTH\n").getBytes("UTF-8"));
        return new ServerHarness(folder);
    }

    @Test
    void aJoiningPlayerSeesTheHologramAndPreviewOfTheCrateInViewOnly() throws Exception {
        ServerHarness h = withPlacedCrates();
        CraftPlayer steve = h.server.join("Steve");
        h.run("wait 1");
        List<String> sent = packets(steve);
        // Both entities sit at block centre: the hologram 2 above the block and the item 1 above.
        // Block 3,64,3 gives 3.50 66.00 3.50 and 3.50 65.00 3.50.
        assertTrue(sent.stream().anyMatch(s -> s.startsWith("SpawnEntityLiving ARMOR_STAND") && s.contains("Example Crate") && s.contains("at 3.50 66.00 3.50")), sent.toString());
        assertTrue(sent.stream().anyMatch(s -> s.startsWith("SpawnEntity DROPPED_ITEM") && s.contains("DIAMOND_SWORD") && s.contains("at 3.50 65.00 3.50")), sent.toString());
        assertFalse(sent.stream().anyMatch(s -> s.contains(" 300.50 ")), sent.toString());

        // Ten ticks later a metadata packet switches the floating item to a gold ingot, another
        // reward, so the preview cycles through the rewards.
        h.run("wait 10");
        assertTrue(packets(steve).stream().anyMatch(s -> s.startsWith("EntityMetadata") && s.contains("item GOLD_INGOT")));
        h.stop();
    }

    /** The id of the floating preview item that the packets spawn. */
    private static String previewItem(List<String> sent) {
        String spawn = sent.stream().filter(s -> s.startsWith("SpawnEntity DROPPED_ITEM")).findFirst().orElseThrow(AssertionError::new);
        // In "SpawnEntity DROPPED_ITEM <id> ..." the third space-separated token is the entity id.
        return spawn.split(" ")[2];
    }

    @Test
    void twoViewersEachSeeTheirPreviewItemTurnAndGoAtStop() throws Exception {
        // Alex joins ten ticks after Steve, and each gets a separate item id. Each must see
        // metadata for their own item, and after stop() each receives a destroy packet for their
        // own id.
        ServerHarness h = withPlacedCrates();
        CraftPlayer steve = h.server.join("Steve");
        h.run("wait 1");
        String stevesItem = previewItem(packets(steve));
        CraftPlayer alex = h.server.join("Alex");
        h.run("wait 10");
        String alexsItem = previewItem(packets(alex));
        h.run("wait 10");
        assertTrue(packets(steve).stream().anyMatch(s -> s.startsWith("EntityMetadata " + stevesItem + " item")));
        assertTrue(packets(alex).stream().anyMatch(s -> s.startsWith("EntityMetadata " + alexsItem + " item")));
        h.stop();
        assertTrue(packets(steve).contains("EntityDestroy " + stevesItem));
        assertTrue(packets(alex).contains("EntityDestroy " + alexsItem));
    }

    @Test
    void aPlayerWhoQuitsAndRejoinsBeforeTheNextTickIsShownTheCrateAnew() throws Exception {
        ServerHarness h = withPlacedCrates();
        h.server.join("Steve");
        // Steve quits in the same run as the first tick and joins again. The new player object
        // must be shown the crate hologram anew, with no exception printed.
        h.run("wait 1", "quit Steve");
        CraftPlayer steve = h.server.join("Steve");
        h.run("wait 10");
        assertFalse(h.output().contains("exception"));
        assertTrue(packets(steve).stream().anyMatch(s -> s.startsWith("SpawnEntityLiving ARMOR_STAND") && s.contains("Example Crate")));
        h.stop();
    }

    @Test
    void aNameTagTextChangeReachesOnlyThatPlayer() throws Exception {
        ServerHarness h = new ServerHarness();
        CraftPlayer steve = h.server.join("Steve");
        CraftPlayer alex = h.server.join("Alex");
        // Each player gets a name tag for the other. The text change made through Util must reach
        // only Steve's connection and none of Alex's packets.
        NameTagAPI.getNmsHandler().sendNameTag(steve, alex, "&aFriend");
        NameTagAPI.getNmsHandler().sendNameTag(alex, steve, "&aFriend");
        assertTrue(packets(steve).stream().anyMatch(s -> s.startsWith("SpawnEntityLiving") && s.contains("§aFriend")));
        packets(alex);

        Util.updateHologramName(steve, alex, "Rival");
        assertTrue(packets(steve).stream().anyMatch(s -> s.startsWith("EntityMetadata") && s.contains("name \"Rival\"")));
        assertTrue(packets(alex).stream().noneMatch(s -> s.contains("Rival")));
        h.stop();
    }

    @Test
    void quittingUnregistersThePlayerAndStopsItsUpdateTask() throws Exception {
        ServerHarness h = new ServerHarness();
        CraftPlayer steve = h.server.join("Steve");
        CraftPlayer alex = h.server.join("Alex");
        h.run("wait 1");
        // sendNameTag adds exactly one pending scheduler task. A tick later Steve receives
        // teleport packets. Quitting must bring the count back down and clear the cached entity
        // for the pair.
        int before = h.server.getCraftScheduler().pendingCount();
        NameTagAPI.getNmsHandler().sendNameTag(steve, alex, "Alex");
        assertEquals(before + 1, h.server.getCraftScheduler().pendingCount());
        h.run("wait 1");
        assertTrue(packets(steve).stream().anyMatch(s -> s.startsWith("EntityTeleport")));

        h.run("quit Steve", "wait 1");
        assertEquals(before, h.server.getCraftScheduler().pendingCount());
        assertNull(CacheManager.getCachedEntity(steve, alex));
        h.stop();
    }
}
