/* Stand-in (stubs/): declaration-only v1_15_R1 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_15_R1;

public class EntityItem extends Entity {
    public int age;

    public EntityItem(World world, double x, double y, double z, ItemStack item) {
        super(world);
        throw new UnsupportedOperationException();
    }

    public void setItemStack(ItemStack item) {
        throw new UnsupportedOperationException();
    }
}
