/*
 * Edits one EditableItem in place from a 27-slot menu, with a copy of the item in slot 4 and its
 * current name, glow, amount and flags in the button lore. Instant actions, such as clearing the
 * lore, toggling glow or taking the held item, change the item and re-render at once. The name and
 * amount are typed through an InputMenu, and flags are picked through a ListSelector. Both report
 * back through checkInput, which matches them on the prompt titles held in the constants.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.EditableItem;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Changes one item in place: its name, lore, glow, amount, material (from the hand), for leather its colour, and its
 * flags (picked from a list); clears its name, enchantments or flags.
 */
public class ItemEditor extends Menu {
    /**
     * Each title doubles as the key that checkInput compares, ignoring case, so a prompt and its
     * handling must use the same constant.
     */
    private static final String NAME_PROMPT = "Item name";
    private static final String AMOUNT_PROMPT = "Item amount";
    private static final String ADD_FLAG = "Add a flag";
    private static final String REMOVE_FLAG = "Remove a flag";
    EditableItem item;

    public ItemEditor(MonthlyCrate plugin, Player player, Menu parent, EditableItem item) {
        super(plugin, player, parent, "Edit the item");
        this.item = item;
    }

    @Override
    public void render() {
        InventoryBuilder inv = createInventory(27);
        inv.setSlot(0, new ItemBuilder(XMaterial.ARROW).setDisplayName("&cBack"));
        // A clone is shown, so the slot holds a separate stack from the one being edited.
        inv.setSlot(4, item.getItemStack().clone());
        inv.setSlot(10, new ItemBuilder(XMaterial.NAME_TAG).setDisplayName("&eRename").addLoreLine("&7Now: &f" + item.getDisplayName()));
        inv.setSlot(11, new ItemBuilder(XMaterial.PAPER).setDisplayName("&eClear the lore"));
        inv.setSlot(12, new ItemBuilder(XMaterial.EXPERIENCE_BOTTLE).setDisplayName("&eGlow").addLoreLine("&7Now: &f" + item.isGlowing()));
        inv.setSlot(13, new ItemBuilder(XMaterial.CLOCK).setDisplayName("&eAmount").addLoreLine("&7Now: &f" + item.getAmount()));
        inv.setSlot(14, new ItemBuilder(XMaterial.HOPPER).setDisplayName("&eUse the item in your hand"));
        // The colour button appears only for leather armour meta; other items leave slot 15 empty.
        if (item.getItemStack().getItemMeta() instanceof LeatherArmorMeta)
            inv.setSlot(15, new ItemBuilder(XMaterial.LEATHER_CHESTPLATE).setDisplayName("&eColour"));
        inv.setSlot(19, new ItemBuilder(XMaterial.OAK_SIGN).setDisplayName("&eClear the name"));
        inv.setSlot(20, new ItemBuilder(XMaterial.ENCHANTED_BOOK).setDisplayName("&eClear the enchantments"));
        inv.setSlot(21, new ItemBuilder(XMaterial.LIME_DYE).setDisplayName("&eAdd a flag").addLoreLine("&7Now: &f" + item.getFlags()));
        inv.setSlot(22, new ItemBuilder(XMaterial.RED_DYE).setDisplayName("&eRemove a flag"));
        inv.setSlot(23, new ItemBuilder(XMaterial.GRAY_DYE).setDisplayName("&eClear the flags"));
        inv.open();
        open();
    }

    @Override
    public void onClick(int slot) {
        switch (slot) {
            case 0:
                goBack();
                break;
            case 10:
                new InputMenu(crate, getPlayer(), NAME_PROMPT, item.getDisplayName(), "Type the item's new name.", String.class, this);
                break;
            case 11:
                item.clearLore();
                refresh();
                break;
            case 12:
                item.setGlowing(!item.isGlowing());
                refresh();
                break;
            case 13:
                new InputMenu(crate, getPlayer(), AMOUNT_PROMPT, Integer.toString(item.getAmount()), "Type how many the stack holds.", Integer.class, this);
                break;
            case 14:
                ItemStack hand = getPlayer().getInventory().getItemInMainHand();
                // An empty hand, null or air, leaves the item unchanged, but the menu still
                // re-renders.
                if (hand != null && hand.getType() != Material.AIR) item.setItemStack(hand);
                refresh();
                break;
            case 15:
                // The meta is checked again on click, so a click on the empty slot 15 of a
                // non-leather item does nothing.
                if (item.getItemStack().getItemMeta() instanceof LeatherArmorMeta) new ColoredArmour(crate, getPlayer(), this, item).refresh();
                break;
            case 19:
                item.clearName();
                refresh();
                break;
            case 20:
                item.clearEnchantments();
                refresh();
                break;
            case 21:
                // Adding offers every ItemFlag constant, while removing, at slot 22, offers only
                // the flags the item has now.
                new ListSelector(crate, getPlayer(), this, ADD_FLAG, Arrays.asList(ItemFlag.values()), XMaterial.PAPER, 1, null).refresh();
                break;
            case 22:
                new ListSelector(crate, getPlayer(), this, REMOVE_FLAG, item.getFlags(), XMaterial.PAPER, 1, null).refresh();
                break;
            case 23:
                item.clearFlags();
                refresh();
                break;
            case 25:
                // the list picker comes back here once a flag is picked
                refresh();
                break;
        }
    }

    @Override
    public boolean checkInput(String title, String input) {
        // Flag picks arrive as the ItemFlag constant name. After the flag is added or removed,
        // these titles match neither the name nor the amount prompt, so they end at the false
        // return below.
        if (title.equalsIgnoreCase(ADD_FLAG)) item.addFlag(ItemFlag.valueOf(input));
        if (title.equalsIgnoreCase(REMOVE_FLAG)) item.removeFlag(ItemFlag.valueOf(input));
        if (title.equalsIgnoreCase(NAME_PROMPT)) {
            item.setDisplayName(input);
            return true;
        }
        if (!title.equalsIgnoreCase(AMOUNT_PROMPT)) return false;
        // The amount must be a whole number of at least 1. For example, "0" or "ten" gets a red
        // message and false, while "16" sets the stack to 16.
        if (!Utils.isInt(input) || Integer.parseInt(input) < 1) {
            Common.sendPlayerMessage(getPlayer(), "&c" + input + " is not a whole number above zero.");
            return false;
        }
        item.setAmount(Integer.parseInt(input));
        return true;
    }
}
