/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;

/**
 * Holds its stack in a field, and getBukkitEntity throws, unlike the server, where a dropped item
 * has a CraftItem view.
 */
public class EntityItem extends Entity {
    private ItemStack item;
    public int age;

    public EntityItem(World world, double x, double y, double z, ItemStack item) {
        super(world);
        setPosition(x, y, z);
        this.item = item;
    }

    public ItemStack getItemStack() { return item; }
    public void setItemStack(ItemStack item) { this.item = item; }

    @Override
    public String typeName() {
        return "DROPPED_ITEM";
    }

    @Override
    public String describe() {
        return super.describe() + " item " + item;
    }

    @Override
    public CraftEntity getBukkitEntity() {
        throw new UnsupportedOperationException("no Bukkit view of a packet item");
    }
}
