/* Stand-in (stubs/): declaration-only v1_16_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_16_R2;

public class EntityArmorStand {
    public void setCustomName(IChatBaseComponent name) {
        throw new UnsupportedOperationException();
    }

    public int getId() {
        throw new UnsupportedOperationException();
    }

    public DataWatcher getDataWatcher() {
        throw new UnsupportedOperationException();
    }
}
