/* Stand-in (stubs/): declaration-only v1_13_R2 server internals; bodies throw, this version is compiled, not run. */
package org.bukkit.craftbukkit.v1_13_R2.entity;

import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
    public net.minecraft.server.v1_13_R2.Entity getHandle() {
        throw new UnsupportedOperationException();
    }
}
