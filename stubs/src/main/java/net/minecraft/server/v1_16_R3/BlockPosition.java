/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

public class BlockPosition {
    private final int x;
    private final int y;
    private final int z;

    public BlockPosition(double x, double y, double z) {
        this.x = (int) Math.floor(x);
        this.y = (int) Math.floor(y);
        this.z = (int) Math.floor(z);
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
