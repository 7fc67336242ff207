/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutEntityStatus implements Packet<Object> {
    private final String text;

    public PacketPlayOutEntityStatus(Entity entity, byte status) {
        text = "EntityStatus #" + entity.getId() + " status " + status;
    }

    @Override
    public String toString() {
        return text;
    }
}
