/* Stand-in (stubs/): declaration-only v1_14_R1 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_14_R1;

public class Vector3f {
    public Vector3f(float x, float y, float z) {
        throw new UnsupportedOperationException();
    }
}
