/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

public interface IChatBaseComponent {
    String getText();

    class ChatSerializer {
        /** A component from its JSON form; the stand-in keeps a plain text or the JSON's "text" value. */
        public static IChatBaseComponent a(String json) {
            String t = json;
            int at = json.indexOf("\"text\":\"");
            if (json.startsWith("{") && at >= 0) t = json.substring(at + 8, json.indexOf('"', at + 8));
            return new ChatComponentText(t);
        }
    }
}
