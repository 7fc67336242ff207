/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

/** Prints and records every packet the player is sent. */
public class PlayerConnection {
    public final NetworkManager networkManager = new NetworkManager();
    public final List<Packet<?>> sent = new ArrayList<>();
    private final EntityPlayer player;

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
        sent.add(packet);
        System.out.println("[packet -> " + player.getName() + "] " + packet);
    }
}
