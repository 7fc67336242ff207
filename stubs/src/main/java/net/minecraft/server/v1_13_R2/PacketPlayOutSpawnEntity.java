/* Stand-in (stubs/): declaration-only v1_13_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutSpawnEntity implements Packet<Object> {
    public PacketPlayOutSpawnEntity(Entity entity, int type) {
        throw new UnsupportedOperationException();
    }
}
