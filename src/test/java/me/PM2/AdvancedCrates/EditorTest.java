/*
 * Exercises the in-game crate editor by clicking inventory slots and typing chat answers as an
 * operator, then checks menu titles, printed messages and the YAML files on disk. editor() must
 * run first in each test: it sets the shared fields h and steve, makes Steve op and renders the
 * main menu. The click numbers are slot positions in whichever menu is open, so each sequence
 * depends on the layout of every menu it passes through. Chat answers are followed by a short wait
 * so they are handled before the next click.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cryptomorin.xseries.XMaterial;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.gui.ColoredArmour;
import me.PM2.AdvancedCrates.gui.ListSelector;
import me.PM2.AdvancedCrates.gui.MainMenu;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EditorTest {
    private ServerHarness h;
    private CraftPlayer steve;

    /** Starts the server with an operator in the editor's main menu. */
    private void editor() throws Exception {
        h = new ServerHarness();
        steve = h.server.join("Steve");
        h.run("op Steve");
        new MainMenu(MonthlyCrate.getInstance(), steve, null, "").render();
    }

    private String title() {
        return steve.getOpenInventory().getTitle();
    }

    /**
     * Loads the file fresh from disk under plugins/MonthlyCrate, so it shows only what the editor
     * has written, not in-memory state.
     */
    private YamlConfiguration file(String path) {
        return YamlConfiguration.loadConfiguration(new File(h.folder, "plugins/MonthlyCrate/" + path));
    }

    @Test
    void theEditorOpensOnTheMainMenuAndBackReturnsToTheParent() throws Exception {
        editor();
        // The main menu is reported by title and size 36. Slot 12 leads to Messages, and slot 0 in
        // that child menu goes back to the parent.
        assertTrue(h.output().contains("opened \"MonthlyCrate editor\" size 36"));
        h.run("click Steve 12");
        assertEquals("Messages", title());
        h.run("click Steve 0");
        assertEquals("MonthlyCrate editor", title());
        h.stop();
    }

    @Test
    void aToggledSettingAndATypedNumberAreSavedAndReadBackAfterReload() throws Exception {
        editor();
        // Settings, a toggle, then the view-distance field, whose value is typed in chat. Three
        // ticks let the answer be handled, after which the menu returns to Settings.
        h.run("click Steve 11", "click Steve 2", "click Steve 6", "chat Steve 24", "wait 3");
        assertTrue(h.output().contains("Set View distance §ato §f24"));
        assertEquals("Settings", title());
        // The clicks back out of Settings and end with the settings written. The file and the
        // static MonthlyCrate fields then both read 24, and the toggled lightning setting is
        // false.
        h.run("click Steve 0", "click Steve 0", "click Steve 9");
        assertEquals(24, file("config.yml").getInt("view-distance"));
        assertEquals(24, MonthlyCrate.viewDistance);
        assertEquals(false, MonthlyCrate.settings.get("crate-open-lightning"));
        h.stop();
    }

    @Test
    void aBadNumberIsRefusedWithTheCodesMessage() throws Exception {
        editor();
        // The colour menu edits the helmet builder passed to it. Slot 11 asks for a number: "lots"
        // is refused with a red message, and the next answer, 200, becomes the red channel.
        ItemBuilder helmet = new ItemBuilder(XMaterial.LEATHER_HELMET);
        new ColoredArmour(MonthlyCrate.getInstance(), steve, null, helmet).refresh();
        h.run("click Steve 11", "chat Steve lots", "wait 3");
        assertTrue(h.output().contains("§clots is not a whole number."));
        h.run("chat Steve 200", "wait 3");
        assertEquals(200, helmet.getColor().getRed());
        h.stop();
    }

    @Test
    void aCrateCreatedInTheMenuExistsOnDiskAndLoads() throws Exception {
        editor();
        // Crates menu, create, and a name typed in chat produce gems.yml on disk. A reload turns
        // that file into a loaded crate.
        h.run("click Steve 16", "click Steve 8", "chat Steve gems", "wait 3");
        assertTrue(new File(h.folder, "plugins/MonthlyCrate/crates/gems.yml").isFile());
        MonthlyCrate.getInstance().reload();
        assertNotNull(MonthlyCrate.getCratesHandler().getCrate("gems"));
        h.stop();
    }

    @Test
    void aRewardFromTheHandAndItsChanceAreSaved() throws Exception {
        editor();
        steve.getInventory().setItemInMainHand(new ItemStack(Material.EMERALD, 2));
        // crates, the example crate, its rewards, a new reward named in chat
        h.run("click Steve 16", "click Steve 2", "click Steve 13", "click Steve 3", "click Steve 17", "chat Steve gem", "wait 3");
        // its item from the hand, then its chance
        h.run("click Steve 2", "click Steve 3", "chat Steve 25", "wait 3");
        // back to the main menu, and save
        h.run("click Steve 0", "click Steve 0", "click Steve 0", "click Steve 0", "click Steve 0", "click Steve 0");
        // The amount 2 checked below comes from the stack of two emeralds held in the main hand.
        assertEquals("MonthlyCrate editor", title());
        // With the main menu showing, clicking slot 0 writes the edited crate to example.yml,
        // which is read back from disk below.
        h.run("click Steve 0");
        YamlConfiguration example = file("crates/example.yml");
        assertEquals("EMERALD", example.getString("rewards.gem.item.material"));
        assertEquals(2, example.getInt("rewards.gem.item.amount"));
        assertEquals(25.0, example.getDouble("rewards.gem.chance"));
        h.stop();
    }

    @Test
    void theAnimationChosenIsSavedInTheCrateFile() throws Exception {
        editor();
        // The crate, its animation menu, and slot 4 choose meteorite. The saved file also holds
        // animation-count 3.
        h.run("click Steve 16", "click Steve 2", "click Steve 12", "click Steve 4");
        h.run("click Steve 0", "click Steve 0", "click Steve 0");
        assertEquals("MonthlyCrate editor", title());
        h.run("click Steve 0");
        assertEquals("meteorite", file("crates/example.yml").getString("animation"));
        assertEquals(3, file("crates/example.yml").getInt("animation-count"));
        h.stop();
    }

    @Test
    void aDraggedPreviewLayoutIsTheOneThePreviewShows() throws Exception {
        editor();
        // the preview layout: take the sword and the coins out, put the coins back first
        h.run("click Steve 16", "click Steve 2", "click Steve 13", "click Steve 5");
        h.run("click Steve 0", "click Steve 1", "click Steve 55", "click Steve 54", "click Steve 52");
        // The preview is reopened from the crate object itself, so it shows the dragged order:
        // coins in slot 0, sword in slot 1. After a reload the first reward's label is money,
        // which shows the order was also written to disk.
        MonthlyCrate.getCratesHandler().getCrate("example").openPreview(steve);
        assertEquals(Material.GOLD_INGOT, steve.getOpenInventory().getTopInventory().getItem(0).getType());
        assertEquals(Material.DIAMOND_SWORD, steve.getOpenInventory().getTopInventory().getItem(1).getType());
        MonthlyCrate.getInstance().reload();
        assertEquals("money", MonthlyCrate.getCratesHandler().getCrate("example").getRewards().get(0).getLabel());
        h.stop();
    }

    @Test
    void ownItemsPutInTheLayoutChestComeBackOnceOnBackAndOnClose() throws Exception {
        editor();
        h.run("click Steve 16", "click Steve 2", "click Steve 13", "click Steve 5");
        // Steve's own two emeralds go into the layout chest. Going back (slot 53), and later
        // closing, must each return exactly that stack, with no loss and no duplicate.
        steve.getInventory().setItem(0, new ItemStack(Material.EMERALD, 2));
        h.run("click Steve 54", "click Steve 53");
        assertEquals(2, steve.getInventory().getItem(0).getAmount());
        h.run("click Steve 5", "click Steve 54", "close Steve");
        assertEquals(2, steve.getInventory().getItem(0).getAmount());
        h.stop();
    }

    @Test
    void aListPickersSecondPageShowsItsOwnLoreAndItemsNamedOnce() throws Exception {
        editor();
        // Thirty entries, so there is more than one page. Each display name joins the builder's
        // name and the entry, e.g. "b29 " and "n29" give "b29 n29".
        List<String> names = new ArrayList<>();
        List<ItemBuilder> items = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            names.add("n" + i);
            items.add(new ItemBuilder(XMaterial.PAPER).setDisplayName("b" + i + " "));
        }
        // With the argument 2, slot 10's lore ends in n29. That is the same entry the second
        // selector shows in slot 10 after slot 6 moves it forward a page, and slot 2 moves it back
        // to n1.
        new ListSelector(MonthlyCrate.getInstance(), steve, null, "Pick", names, XMaterial.PAPER, 2, names).refresh();
        assertTrue(steve.getOpenInventory().getTopInventory().getItem(10).getItemMeta().getLore().get(0).endsWith("n29"));
        new ListSelector(MonthlyCrate.getInstance(), steve, null, "Pick", names, XMaterial.PAPER, 1, null, items).refresh();
        h.run("click Steve 6");
        assertEquals("b29 n29", steve.getOpenInventory().getTopInventory().getItem(10).getItemMeta().getDisplayName());
        h.run("click Steve 2");
        assertEquals("b1 n1", steve.getOpenInventory().getTopInventory().getItem(10).getItemMeta().getDisplayName());
        h.stop();
    }
}
