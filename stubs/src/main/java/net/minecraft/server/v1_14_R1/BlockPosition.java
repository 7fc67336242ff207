/* Stand-in (stubs/): declaration-only v1_14_R1 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_14_R1;

public class BlockPosition {
    public BlockPosition(double x, double y, double z) {
        throw new UnsupportedOperationException();
    }
}
