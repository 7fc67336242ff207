/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutEntityEquipment implements Packet<Object> {
    private final String text;

    public PacketPlayOutEntityEquipment(int id, EnumItemSlot slot, ItemStack item) {
        text = "EntityEquipment #" + id + " " + slot + " " + item;
    }

    @Override
    public String toString() {
        return text;
    }
}
