/* Stand-in (stubs/): declaration-only v1_16_R1 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutEntityMetadata {
    public PacketPlayOutEntityMetadata(int entityId, DataWatcher dataWatcher, boolean all) {
        throw new UnsupportedOperationException();
    }
}
