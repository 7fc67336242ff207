/* Stand-in (stubs/): declaration-only v1_13_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_13_R2;

public interface IChatBaseComponent {
    String getText();

    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            throw new UnsupportedOperationException();
        }
    }
}
