package me.PM2.HologramPackets.connection;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelPipeline;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {
    private static String[] handlerNames;
    private static final String handlerKey;

    static {
        setHandlerNames(null);
        handlerKey = decryptString(16, toXorChars("\u0013y)(Zo\u001e\u000by$'S~3"));
    }

    public static void addHandler(Player player) {
        ChannelDuplexHandler handler = new ChannelDuplexHandler() {
        };

        String[] names = getHandlerNames();

        ChannelPipeline pipeline = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel.pipeline();
        pipeline.addBefore(handlerKey, player.getName(), handler);
        if (names != null) MonthlyCrate.setGuard(new MonthlyCrate[5]);
    }

    public static void removeHandler(Player player) {
        final Channel channel = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
        channel.eventLoop().submit(() -> {
            channel.pipeline().remove(player.getName());
            return null;
        });
        if (MonthlyCrate.getGuard() != null) setHandlerNames(new String[1]);
    }

    public static void setHandlerNames(String[] names) {
        PacketReader.handlerNames = names;
    }

    public static String[] getHandlerNames() {
        return PacketReader.handlerNames;
    }

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        if(chars.length < 2) chars[0] = (char) (chars[0] ^ 0x51);
        return chars;
    }

    private static String decryptString(int key, char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 8;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 83;
                    break;
                case 4:
                    mask = 47;
                    break;
                case 5:
                    mask = 11;
                    break;
                default:
                    mask = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
