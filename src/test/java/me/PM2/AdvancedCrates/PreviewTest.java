/*
 * Checks the crate preview menu on a throwaway server. Each test writes a crate YAML under
 * plugins/MonthlyCrate/crates before building ServerHarness, whose constructor loads the plug-in,
 * and then calls openPreview for a joined player. Results come from that player's open top
 * inventory and from the captured console text. Console lines like "click Steve 53" click a slot
 * of the open menu.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class PreviewTest {
    /**
     * Reward materials that the preview of the bundled example crate must show; they are compared
     * as a set, so slot order and duplicates do not matter.
     */
    private static final Set<Material> REWARDS = EnumSet.of(Material.DIAMOND_SWORD, Material.GOLD_INGOT, Material.POTION, Material.FIREWORK_ROCKET);

    /**
     * Runs once per display type, so both types must show the same rewards.
     */
    @ParameterizedTest
    @ValueSource(strings = {"PREVIEW", "CUSTOM_DEFAULT"})
    void openingThePreviewShowsEveryReward(String type) throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File crates = new File(folder, "plugins/MonthlyCrate/crates");
        crates.mkdirs();
        String sample = new String(Files.readAllBytes(Paths.get("src/main/resources/crates/example.yml")), "UTF-8");
        // The display-type key is put in front of the sample, so one sample file is tried under
        // each type.
        Files.write(new File(crates, "example.yml").toPath(), ("display-type: " + type + "\n" + sample).getBytes("UTF-8"));
        ServerHarness h = new ServerHarness(folder);
        CraftPlayer steve = h.server.join("Steve");
        // Drops the startup text, so out below holds only what the preview printed.
        h.output();

        MonthlyCrate.getCratesHandler().getCrate("example").openPreview(steve);
        String out = h.output();
        assertTrue(out.contains("[inventory -> Steve] opened"), out);
        Inventory shown = steve.getOpenInventory().getTopInventory();
        // Null and AIR slots are filtered out so empty cells add nothing to the set; out is the
        // failure message.
        assertEquals(REWARDS, Arrays.stream(shown.getContents()).filter(Objects::nonNull)
                .map(ItemStack::getType).filter(m -> m != Material.AIR).collect(Collectors.toSet()), out);
        h.stop();
    }

    @Test
    void theNextAndPreviousButtonsTurnThePage() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File crates = new File(folder, "plugins/MonthlyCrate/crates");
        crates.mkdirs();
        StringBuilder crate = new StringBuilder("display-type: CUSTOM_DEFAULT\nrewards:\n");
        // Fifty DIAMOND rewards named R1 to R50, enough to need a second page.
        for (int i = 1; i <= 50; i++) crate.append("  r" + i + ":\n    item:\n      material: DIAMOND\n      name: R" + i + "\n");
        Files.write(new File(crates, "big.yml").toPath(), crate.toString().getBytes("UTF-8"));
        ServerHarness h = new ServerHarness(folder);
        CraftPlayer steve = h.server.join("Steve");
        MonthlyCrate.getCratesHandler().getCrate("big").openPreview(steve);
        h.run("click Steve 53");
        Inventory shown = steve.getOpenInventory().getTopInventory();
        // R46 in slot 0 after clicking slot 53 means the first page holds 45 rewards and slot 53
        // acts as next.
        assertEquals("R46", shown.getItem(0).getItemMeta().getDisplayName(), h.output());
        // On the second page, slot 9 is expected to go back, which brings R1 to slot 0.
        h.run("click Steve 9");
        assertEquals("R1", steve.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getDisplayName());
        h.stop();
    }

    @Test
    void aNavigationSectionWithoutTheNextKeyGivesTheNextButtonAndKeepsTheItemItNames() throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        File crates = new File(folder, "plugins/MonthlyCrate/crates");
        crates.mkdirs();
        StringBuilder crate = new StringBuilder("display-type: CUSTOM_DEFAULT\ndisplay-navigation:\n  previous: b\n"
                + "display-items:\n  b:\n    material: NETHER_STAR\n    name: Back\nrewards:\n");
        for (int i = 1; i <= 50; i++) crate.append("  r" + i + ":\n    item:\n      material: DIAMOND\n");
        Files.write(new File(crates, "big.yml").toPath(), crate.toString().getBytes("UTF-8"));
        ServerHarness h = new ServerHarness(folder);
        CraftPlayer steve = h.server.join("Steve");
        MonthlyCrate.getCratesHandler().getCrate("big").openPreview(steve);
        // With no next key, the next button is still an ARROW in slot 53.
        assertEquals(Material.ARROW, steve.getOpenInventory().getTopInventory().getItem(53).getType(), h.output());
        h.run("click Steve 53");
        // After the page turns, slot 9 holds display item b, so the item named under previous is
        // kept as the previous button.
        assertEquals(Material.NETHER_STAR, steve.getOpenInventory().getTopInventory().getItem(9).getType(), h.output());
        h.stop();
    }
}
