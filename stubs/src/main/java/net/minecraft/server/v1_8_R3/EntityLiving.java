/* Stand-in (stubs/): declaration-only v1_8_R3 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_8_R3;

public abstract class EntityLiving {
}
