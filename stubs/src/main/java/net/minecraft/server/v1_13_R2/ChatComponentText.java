/* Stand-in (stubs/): declaration-only v1_13_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_13_R2;

public class ChatComponentText implements IChatBaseComponent {
    public ChatComponentText(String text) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getText() {
        throw new UnsupportedOperationException();
    }
}
