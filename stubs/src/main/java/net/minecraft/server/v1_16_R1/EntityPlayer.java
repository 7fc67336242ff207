/* Stand-in (stubs/): declaration-only v1_16_R1 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_16_R1;

public class EntityPlayer {
    public PlayerConnection playerConnection;
}
