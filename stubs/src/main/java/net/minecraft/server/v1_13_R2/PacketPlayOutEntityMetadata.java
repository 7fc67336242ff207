/* Stand-in (stubs/): declaration-only v1_13_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutEntityMetadata implements Packet<Object> {
    public PacketPlayOutEntityMetadata(int entityId, DataWatcher dataWatcher, boolean all) {
        throw new UnsupportedOperationException();
    }
}
