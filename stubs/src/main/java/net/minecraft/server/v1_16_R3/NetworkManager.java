/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

import io.netty.channel.Channel;
import io.netty.channel.embedded.EmbeddedChannel;

/** The player connection's netty channel: an in-memory one here. */
public class NetworkManager {
    public Channel channel = new EmbeddedChannel();
}
