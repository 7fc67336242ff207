/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutSpawnEntityLiving implements Packet<Object> {
    private final String text;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        text = "SpawnEntityLiving " + entity.describe() + " at " + entity.position();
    }

    @Override
    public String toString() {
        return text;
    }
}
