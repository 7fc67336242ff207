/* Stand-in (stubs/): declaration-only v1_14_R1 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_14_R1;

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
