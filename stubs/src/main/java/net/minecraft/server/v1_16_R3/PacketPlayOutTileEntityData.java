/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutTileEntityData implements Packet<Object> {
    private final String text;

    public PacketPlayOutTileEntityData(TileEntity tile) {
        text = "TileEntityData " + tile.getClass().getSimpleName() + " at " + tile.getPosition();
    }

    @Override
    public String toString() {
        return text;
    }
}
