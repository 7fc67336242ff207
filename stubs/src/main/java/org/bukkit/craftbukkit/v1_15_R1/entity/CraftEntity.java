/* Stand-in (stubs/): declaration-only v1_15_R1 server internals; bodies throw, this version is compiled, not run. */
package org.bukkit.craftbukkit.v1_15_R1.entity;

import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
    public net.minecraft.server.v1_15_R1.Entity getHandle() {
        throw new UnsupportedOperationException();
    }
}
