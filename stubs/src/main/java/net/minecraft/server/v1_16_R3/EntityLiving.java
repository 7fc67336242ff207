/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

import java.util.EnumMap;
import java.util.Map;

public abstract class EntityLiving extends Entity {
    private final Map<EnumItemSlot, ItemStack> equipment = new EnumMap<>(EnumItemSlot.class);

    protected EntityLiving(World world) {
        super(world);
    }

    public void setSlot(EnumItemSlot slot, ItemStack item) {
        equipment.put(slot, item);
    }

    public ItemStack getEquipment(EnumItemSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.b);
    }
}
