/* Stand-in server (stubs/): a chest or player inventory; prints itself slot by slot. */
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One class serves as both chest and player inventory, with no armor or off-hand slots, unlike
 * CraftBukkit's separate player inventory.
 */
public class CraftInventory implements Inventory, PlayerInventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;
    private int held;

    public CraftInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() { return title; }
    @Override public int getSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public InventoryHolder getHolder() { return holder; }
    @Override public ItemStack[] getContents() { return items.clone(); }
    @Override public Iterator<ItemStack> iterator() { return Arrays.asList(items).iterator(); }
    @Override public void clear() { Arrays.fill(items, null); }

    @Override
    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) if (items[i] == null) return i;
        return -1;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            ItemStack item = add[n].clone();
            for (int i = 0; i < items.length && item.getAmount() > 0; i++) {
                if (items[i] != null && items[i].isSimilar(item) && items[i].getAmount() < item.getMaxStackSize()) {
                    int move = Math.min(item.getMaxStackSize() - items[i].getAmount(), item.getAmount());
                    items[i].setAmount(items[i].getAmount() + move);
                    item.setAmount(item.getAmount() - move);
                }
            }
            while (item.getAmount() > 0) {
                int free = firstEmpty();
                if (free < 0) {
                    left.put(n, item);
                    break;
                }
                ItemStack put = item.clone();
                put.setAmount(Math.min(item.getAmount(), item.getMaxStackSize()));
                items[free] = put;
                item.setAmount(item.getAmount() - put.getAmount());
            }
        }
        return left;
    }

    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) if (item.equals(items[i])) items[i] = null;
    }

    @Override
    public boolean contains(ItemStack item) {
        return Arrays.asList(items).contains(item);
    }

    @Override public ItemStack getItemInMainHand() { return items[held] == null ? new ItemStack(Material.AIR) : items[held]; }
    @Override public void setItemInMainHand(ItemStack item) { setItem(held, item); }
    @Override public int getHeldItemSlot() { return held; }
    /**
     * No range check here; CraftBukkit throws IllegalArgumentException for a slot outside 0 to 8.
     */
    @Override public void setHeldItemSlot(int slot) { held = slot; }

    public static String describe(ItemStack item) {
        StringBuilder b = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta m = item.getItemMeta();
        if (m != null && m.hasDisplayName()) b.append(" \"").append(m.getDisplayName()).append('"');
        List<String> lore = m == null ? null : m.getLore();
        if (lore != null && !lore.isEmpty()) b.append(" lore=").append(lore);
        if (m != null && m.hasEnchants()) {
            b.append(" enchants=");
            m.getEnchants().forEach((e, l) -> b.append(e.getName()).append(':').append(l).append(' '));
        }
        return b.toString().trim();
    }

    public void print(String header) {
        System.out.println(header);
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) System.out.println("  [" + i + "] " + describe(items[i]));
        }
    }
}
