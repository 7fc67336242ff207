/* Stand-in (stubs/): declaration-only v1_15_R1 server internals; bodies throw, this version is compiled, not run. */
package org.bukkit.craftbukkit.v1_15_R1;

import net.minecraft.server.v1_15_R1.WorldServer;

import org.bukkit.World;

public abstract class CraftWorld implements World {
    public WorldServer getHandle() {
        throw new UnsupportedOperationException();
    }
}
