/* Stand-in (stubs/): declaration-only v1_13_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutSpawnEntityLiving implements Packet<Object> {
    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        throw new UnsupportedOperationException();
    }
}
