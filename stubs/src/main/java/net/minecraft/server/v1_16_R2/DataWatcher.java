/* Stand-in (stubs/): declaration-only v1_16_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_16_R2;

public class DataWatcher {
}
