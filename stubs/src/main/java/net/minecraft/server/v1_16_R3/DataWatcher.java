/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

/** An entity's synced data; the metadata packet reads it when built. */
public class DataWatcher {
    private final Entity entity;

    public DataWatcher(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
