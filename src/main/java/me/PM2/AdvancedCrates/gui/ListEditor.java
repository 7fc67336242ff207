/*
 * Edits a list of strings in place across 54-slot pages. Row one holds the back, previous, add and
 * next buttons, and slots 9 to 53 show up to 45 lines of the current page. Removing or adding a
 * line changes the very list passed in, so the caller sees the edit without any save step here.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.entity.Player;

/** Pages through a list of lines, 45 a page: a click on a line removes it, the paper adds one typed in chat. */
public class ListEditor extends Menu {
    private static final String ADD_PROMPT = "New line";
    String key;
    List<String> lines;
    XMaterial material;
    int page;

    public ListEditor(MonthlyCrate plugin, Player player, Menu parent, String title, String key, List<String> lines, XMaterial material, int page) {
        super(plugin, player, parent, title);
        this.key = key;
        this.lines = lines;
        this.material = material;
        this.page = page;
    }

    /** Edits the list of that key in the map, made empty when the map has none. */
    public ListEditor(MonthlyCrate plugin, Player player, Menu parent, String title, String key, Map<String, List<String>> lists, XMaterial material, int page) {
        // computeIfAbsent stores a new empty list in the map for a missing key, so lines added
        // here end up in that map.
        this(plugin, player, parent, title, key, lists.computeIfAbsent(key, k -> new ArrayList<>()), material, page);
    }

    @Override
    public void render() {
        InventoryBuilder inv = createInventory(54);
        inv.setSlot(0, new ItemBuilder(XMaterial.ARROW).setDisplayName("&cBack"));
        if (page > 1) inv.setSlot(2, new ItemBuilder(XMaterial.ARROW).setDisplayName("&ePrevious page"));
        inv.setSlot(4, new ItemBuilder(XMaterial.PAPER).setDisplayName("&aAdd a line").addWrappedLore("&7", 30, "Type the new line of " + key + " in chat."));
        // The next arrow shows only when lines remain past this page; for example, 46 lines on
        // page 1 show it.
        if (lines.size() > page * 45) inv.setSlot(6, new ItemBuilder(XMaterial.ARROW).setDisplayName("&eNext page"));
        // Pages count from 1: page 2 covers indices 45 to 89, and index 50 lands in slot 9 + 50 %
        // 45 = 14.
        for (int i = (page - 1) * 45; i < lines.size() && i < page * 45; i++)
            inv.setSlot(9 + i % 45, new ItemBuilder(material).setDisplayName("&f" + lines.get(i)).addLoreLine("").addLoreLine("&7Click to remove this line"));
        inv.open();
        open();
    }

    @Override
    public void onClick(int slot) {
        if (slot == 0) {
            goBack();
        } else if (slot == 2 && page > 1) {
            page--;
            refresh();
        } else if (slot == 6 && lines.size() > page * 45) {
            page++;
            refresh();
        } else if (slot == 4) {
            new InputMenu(crate, getPlayer(), ADD_PROMPT, "none yet, it is a new line", "Type the line to add to " + key + ".", String.class, this);
        } else if (slot >= 9 && (page - 1) * 45 + slot - 9 < lines.size()) {
            lines.remove((page - 1) * 45 + slot - 9);
            refresh();
        }
    }

    @Override
    public boolean checkInput(String title, String input) {
        if (!title.equalsIgnoreCase(ADD_PROMPT)) return false;
        // A typed line is appended at the end, so it may appear on a later page.
        lines.add(input);
        return true;
    }
}
