/* Stand-in (stubs/): declaration-only v1_13_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_13_R2;

public abstract class EntityLiving extends Entity {
    protected EntityLiving(World world) {
        super(world);
        throw new UnsupportedOperationException();
    }

    public void setSlot(EnumItemSlot slot, ItemStack item) {
        throw new UnsupportedOperationException();
    }

    public ItemStack getEquipment(EnumItemSlot slot) {
        throw new UnsupportedOperationException();
    }
}
