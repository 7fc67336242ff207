/* Stand-in server (stubs/): copies between Bukkit and server item stacks. */
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {}

    public static net.minecraft.server.v1_16_R3.ItemStack asNMSCopy(ItemStack item) {
        return new net.minecraft.server.v1_16_R3.ItemStack(item);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R3.ItemStack item) {
        return item.getBukkit();
    }
}
