/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

/**
 * Keeps only a text summary and ignores the all flag, which on the server chooses between every
 * watcher entry and only the changed ones.
 */
public class PacketPlayOutEntityMetadata implements Packet<Object> {
    private final String text;

    public PacketPlayOutEntityMetadata(int id, DataWatcher watcher, boolean all) {
        Entity e = watcher.getEntity();
        text = "EntityMetadata #" + id + (e.getCustomName() == null ? "" : " name \"" + e.getCustomName().getText() + "\"")
                + (e.getCustomNameVisible() ? " name-visible" : "") + (e.isInvisible() ? " invisible" : "")
                + (e instanceof EntityItem ? " item " + ((EntityItem) e).getItemStack() : "")
                + (e instanceof EntityArmorStand && ((EntityArmorStand) e).isSmall() ? " small" : "")
                + (e instanceof EntityArmorStand && ((EntityArmorStand) e).isMarker() ? " marker" : "");
    }

    @Override
    public String toString() {
        return text;
    }
}
