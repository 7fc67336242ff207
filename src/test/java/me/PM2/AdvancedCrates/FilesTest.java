/*
 * Checks loading, saving and reloading of crate files, and persistence of player data, against the
 * sample crate the plugin writes when it starts in an empty folder. example() and reward() read
 * from the plugin's static crate handler, so they work only while a harness is running. reward()
 * throws NoSuchElementException when no reward carries the label.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.junit.jupiter.api.Test;

class FilesTest {
    private static Crate example() {
        return MonthlyCrate.getCratesHandler().getCrate("example");
    }

    private static Reward reward(Crate crate, String label) {
        return crate.getRewards().stream().filter(r -> r.getLabel().equals(label)).findFirst().get();
    }

    @Test
    void enablingLoadsTheSampleCrateWithItsRewards() throws Exception {
        ServerHarness h = new ServerHarness();
        assertTrue(h.output().contains("Loaded 1 crates"));
        Crate crate = example();
        // The sample has four rewards: sword, money, speed and rocket. The sword's enchantment
        // level and lore, the potion's one custom effect, and the rocket's power and amount all
        // come from the YAML.
        assertEquals(4, crate.getRewards().size());
        ItemStack sword = reward(crate, "sword").getDisplayItem();
        assertEquals(Material.DIAMOND_SWORD, sword.getType());
        assertEquals(5, sword.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        assertEquals("§7A blade for the lucky", sword.getItemMeta().getLore().get(0));
        assertEquals(1, ((PotionMeta) reward(crate, "speed").getDisplayItem().getItemMeta()).getCustomEffects().size());
        assertEquals(2, ((FireworkMeta) reward(crate, "rocket").getDisplayItem().getItemMeta()).getPower());
        assertEquals(3, reward(crate, "rocket").getDisplayItem().getAmount());
        h.stop();
    }

    @Test
    void aRewardSavedAndLoadedKeepsItsItemRangeAndCommands() throws Exception {
        ServerHarness h = new ServerHarness();
        Crate crate = example();
        // The crate is saved, then the file is read again through a new SimpleConfig. For each
        // label, a second Reward is built from it and compared with the in-memory one on item,
        // commands and min/max range.
        crate.saveCrate();
        SimpleConfig reread = new SimpleConfig("crates/example.yml", false, false);
        for (String label : Arrays.asList("sword", "money", "speed", "rocket")) {
            Reward before = reward(crate, label);
            Reward after = new Reward(MonthlyCrate.getInstance(), reread, "rewards." + label);
            assertEquals(before.getDisplayItem(), after.getDisplayItem(), label);
            assertEquals(before.getCommands(), after.getCommands(), label);
            assertEquals(before.getMinValue(), after.getMinValue(), label);
            assertEquals(before.getMaxValue(), after.getMaxValue(), label);
        }
        assertEquals(Arrays.asList("eco give %player% %amount%"), reward(crate, "money").getCommands());
        assertEquals(500.0, reward(crate, "money").getMaxValue());
        h.stop();
    }

    @Test
    void malformedRewardsAreReportedAndSkippedAndReloadReadsTheEditedFile() throws Exception {
        ServerHarness h = new ServerHarness();
        File file = new File(MonthlyCrate.getInstance().getDataFolder(), "crates/example.yml");
        // Breaks the sword's enchantment name and the potion's material, and appends an extra
        // diamond reward. Its two-space indent puts extra beside the other rewards, since the test
        // appends it at the end of the file.
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8")
                .replace("DAMAGE_ALL:5", "NOT_AN_ENCHANTMENT:5").replace("material: POTION", "material: NOT_A_MATERIAL");
        Files.write(file.toPath(), (text + "  extra:\n    item:\n      material: DIAMOND\n").getBytes("UTF-8"));
        h.output();
        MonthlyCrate.plugin.reload();
        String out = h.output();
        assertTrue(out.contains("Skipped the malformed reward 'sword' of crate 'example'"), out);
        assertTrue(out.contains("Skipped the malformed reward 'speed' of crate 'example'"), out);
        // Four rewards minus the two skipped plus the one added gives three.
        assertEquals(3, example().getRewards().size());
        assertEquals(Material.DIAMOND, reward(example(), "extra").getDisplayItem().getType());
        h.stop();
    }

    @Test
    void playerDataWrittenAtDisableReadsBackAtTheNextEnable() throws Exception {
        ServerHarness h = new ServerHarness();
        UUID id = UUID.randomUUID();
        // The counter is set only in memory. stop() must write data.yml, and a new harness on the
        // same folder reads 7 back.
        PlayerData.getOrCreate(MonthlyCrate.getInstance(), id).setCounter("example", 7);
        h.stop();
        assertTrue(new File(h.folder, "plugins/MonthlyCrate/data.yml").exists());

        ServerHarness again = new ServerHarness(h.folder);
        assertEquals(7, PlayerData.getOrCreate(MonthlyCrate.getInstance(), id).getCounter("example"));
        again.stop();
    }
}
