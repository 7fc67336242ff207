/* Stand-in server (stubs/): an item lying in the world. */
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_16_R3.EntityItem;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    public CraftItem(Location at, ItemStack item) {
        super(new EntityItem(((CraftWorld) at.getWorld()).getHandle(), at.getX(), at.getY(), at.getZ(), CraftItemStack.asNMSCopy(item)), UUID.randomUUID());
    }

    @Override public EntityType getType() { return EntityType.DROPPED_ITEM; }
    @Override public ItemStack getItemStack() { return ((EntityItem) handle).getItemStack().getBukkit(); }
    @Override public void setItemStack(ItemStack stack) { ((EntityItem) handle).setItemStack(CraftItemStack.asNMSCopy(stack)); }
    /**
     * The delay is ignored here, unlike CraftBukkit, which sets it on the item's handle.
     */
    @Override public void setPickupDelay(int delay) {}
}
