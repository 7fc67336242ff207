/*
 * Shows a 27-slot menu for one crate with a back arrow and four buttons in slots 10 to 13. Each
 * button opens a sub-menu for the same crate, with this menu as its parent. The animation button's
 * lore reads the crate's current animation type, so it is rebuilt on each render. It asks for no
 * typed input.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.previeweditor.CratePreviewOrRewardMenu;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.entity.Player;

/** One crate's editor: leads to its actions, its item, its animation and its rewards and preview. */
public class CratesEditMenu extends Menu {
    Crate editedCrate;

    public CratesEditMenu(MonthlyCrate plugin, Player player, Menu parent, Crate crate) {
        super(plugin, player, parent, "Edit " + crate.getName());
        this.editedCrate = crate;
    }

    @Override
    public void render() {
        InventoryBuilder inv = createInventory(27);
        inv.setSlot(0, new ItemBuilder(XMaterial.ARROW).setDisplayName("&cBack"));
        inv.setSlot(10, new ItemBuilder(XMaterial.BOOK).setDisplayName("&eMessages and commands"));
        inv.setSlot(11, new ItemBuilder(XMaterial.CHEST).setDisplayName("&eCrate item"));
        inv.setSlot(12, new ItemBuilder(XMaterial.ENDER_EYE).setDisplayName("&eAnimation").addLoreLine("&7Now: &f" + editedCrate.getAnimationType()));
        inv.setSlot(13, new ItemBuilder(XMaterial.DIAMOND).setDisplayName("&eRewards and preview"));
        inv.open();
        open();
    }

    @Override
    public void onClick(int slot) {
        // Clicks on any other slot, including the empty ones, fall through the switch and do
        // nothing.
        switch (slot) {
            case 0:
                goBack();
                break;
            case 10:
                new CratesActions(crate, getPlayer(), this, editedCrate).refresh();
                break;
            case 11:
                new CratesEssentials(crate, getPlayer(), this, editedCrate).refresh();
                break;
            case 12:
                new CratePickAnimation(crate, getPlayer(), this, editedCrate).refresh();
                break;
            case 13:
                new CratePreviewOrRewardMenu(crate, getPlayer(), editedCrate, this).refresh();
                break;
        }
    }

    @Override
    public boolean checkInput(String title, String input) {
        // No prompt is opened from here, so it handles no title and answers false for each one.
        return false;
    }
}
