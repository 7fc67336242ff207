/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutEntityDestroy implements Packet<Object> {
    private final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) {
        this.ids = ids;
    }

    public int[] getIds() {
        return ids.clone();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("EntityDestroy");
        for (int id : ids) b.append(" #").append(id);
        return b.toString();
    }
}
