/* Stand-in (stubs/): declaration-only v1_15_R1 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutEntityMetadata implements Packet<Object> {
    public PacketPlayOutEntityMetadata(int entityId, DataWatcher dataWatcher, boolean all) {
        throw new UnsupportedOperationException();
    }
}
