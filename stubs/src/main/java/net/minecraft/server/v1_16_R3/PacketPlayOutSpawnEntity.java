/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutSpawnEntity implements Packet<Object> {
    private final String text;

    public PacketPlayOutSpawnEntity(Entity entity) {
        text = "SpawnEntity " + entity.describe() + " at " + entity.position();
    }

    @Override
    public String toString() {
        return text;
    }
}
