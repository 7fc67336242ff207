/* Stand-in (stubs/): declaration-only v1_13_R2 server internals; bodies throw, this version is compiled, not run. */
package org.bukkit.craftbukkit.v1_13_R2;

import net.minecraft.server.v1_13_R2.WorldServer;

import org.bukkit.World;

public abstract class CraftWorld implements World {
    public WorldServer getHandle() {
        throw new UnsupportedOperationException();
    }
}
