/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

/** The server's item stack, holding the Bukkit one it was copied from. */
public class ItemStack {
    public static final ItemStack b = new ItemStack(null);
    private final org.bukkit.inventory.ItemStack bukkit;

    public ItemStack(org.bukkit.inventory.ItemStack bukkit) {
        this.bukkit = bukkit == null ? null : bukkit.clone();
    }

    public org.bukkit.inventory.ItemStack getBukkit() {
        return bukkit == null ? null : bukkit.clone();
    }

    public boolean isEmpty() {
        return bukkit == null || bukkit.getType() == org.bukkit.Material.AIR;
    }

    @Override
    public String toString() {
        return isEmpty() ? "AIR" : bukkit.getType() + " x" + bukkit.getAmount()
                + (bukkit.getItemMeta().hasDisplayName() ? " \"" + bukkit.getItemMeta().getDisplayName() + "\"" : "");
    }
}
