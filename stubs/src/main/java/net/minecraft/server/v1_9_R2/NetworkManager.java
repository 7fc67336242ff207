/* Stand-in (stubs/): declaration-only v1_9_R2 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_9_R2;

import io.netty.channel.Channel;

public class NetworkManager {
    public Channel channel;
}
