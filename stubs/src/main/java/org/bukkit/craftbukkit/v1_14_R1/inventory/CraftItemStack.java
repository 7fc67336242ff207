/* Stand-in (stubs/): declaration-only v1_14_R1 server internals; bodies throw, this version is compiled, not run. */
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static net.minecraft.server.v1_14_R1.ItemStack asNMSCopy(ItemStack item) {
        throw new UnsupportedOperationException();
    }
}
