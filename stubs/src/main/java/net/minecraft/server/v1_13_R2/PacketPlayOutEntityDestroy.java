/* Stand-in (stubs/): declaration-only v1_13_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutEntityDestroy implements Packet<Object> {
    public PacketPlayOutEntityDestroy(int... ids) {
        throw new UnsupportedOperationException();
    }
}
