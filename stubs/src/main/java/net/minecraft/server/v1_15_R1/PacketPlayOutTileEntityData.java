/* Stand-in (stubs/): declaration-only v1_15_R1 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutTileEntityData {
}
