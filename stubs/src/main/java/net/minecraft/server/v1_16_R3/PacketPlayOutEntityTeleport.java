/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutEntityTeleport implements Packet<Object> {
    private final String text;

    public PacketPlayOutEntityTeleport(Entity entity) {
        text = "EntityTeleport #" + entity.getId() + " to " + entity.position();
    }

    @Override
    public String toString() {
        return text;
    }
}
