/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

public class ChatComponentText implements IChatBaseComponent {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
