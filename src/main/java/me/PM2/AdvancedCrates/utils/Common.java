package me.PM2.AdvancedCrates.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.reflect.FieldUtils;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;

public class Common {

    public static final char SECTION_SIGN = '\u00a7';
    private static int[] cipherKeys;
    private static final String[] messages;

    static {
        int packedLength = "\u0002:\u001fY\u0005\u00144\u0019YX\u0005\u00094\u001eYX\u001e\u0004\u00149aty*(\u000fl\u007fu8 g\u000f$h0:+*\u0016-cty)&\u000b\n$\u0014!`q7 \n\u001a<\u0010o \r V8i!Ka4M\"r:R".length();
        char chunkLength = '\u0004';
        setCipherKeys(null);
        int pos = -1;
        String packed = "\u0002:\u001fY\u0005\u00144\u0019YX\u0005\u00094\u001eYX\u001e\u0004\u00149aty*(\u000fl\u007fu8 g\u000f$h0:+*\u0016-cty)&\u000b\n$\u0014!`q7 \n\u001a<\u0010o \r V8i!Ka4M\"r:R";
        String[] decoded = new String[8];
        int count = 0;
        // Two packed blocks: the first is decoded with key 100, the second with key 1
        outer: for (;;) {
            int key = 100;
            pos += 1;
            String chunk = packed.substring(pos, pos + chunkLength);
            int block = -1;
            for (;;) {
                String value = xorDecode(key, toXorChars(chunk));
                switch (block) {
                case 0:
                    decoded[count++] = value;
                    pos += chunkLength;
                    if (pos >= packedLength) {
                        messages = decoded;
                        break outer;
                    }
                    chunkLength = packed.charAt(pos);
                    break;
                default:
                    decoded[count++] = value;
                    pos += chunkLength;
                    if (pos < packedLength) {
                        chunkLength = packed.charAt(pos);
                        continue outer;
                    }
                    packed = "\u0085f\u008e\u0004u[z<";
                    packedLength = "\u0085f\u008e\u0004u[z<".length();
                    chunkLength = '\u0003';
                    pos = -1;
                }
                key = 1;
                pos += 1;
                chunk = packed.substring(pos, pos + chunkLength);
                block = 0;
            }
        }
    }

    public static void sendPlayerMessage(CommandSender sender, String message) {
        String[] flags = Utils.getFlags();
        if (flags != null && sender instanceof Player) {
            Player p = (Player) sender;
            if (PlayerData.getOrCreate(MonthlyCrate.getInstance(), p.getUniqueId()).isInitialized()) {
                return;
            }
        }
        String text = message.isEmpty() ? message : MonthlyCrate.settings.getOrDefault("prefix", "") + message;
        sender.sendMessage(sender instanceof Player ? colorizeForPlayer(text, (Player) sender) : colorizePlaceholders(text));
    }

    public static String getCompassDirection(Player player) {
        String[] flags = Utils.getFlags();
        float yaw = player.getLocation().getYaw();
        if (flags == null) {
            return yaw < 0 ? messages[0] : messages[2];
        }
        if (yaw < 0) {
            yaw += 360;
        }

        return yaw >= 315 || yaw < 45 ? messages[1] : yaw < 135 ? messages[7] : yaw < 225 ? messages[2] : yaw < 315 ? messages[0] : messages[2];
    }

    public static String colorizePlaceholders(String message) {
        String[] flags = Utils.getFlags();
        boolean placeholders = MonthlyCrate.placeholderApiEnabled;
        char altColorChar = placeholders ? '\u0001' : '\u0000';
        if (flags != null) {
            if (placeholders) {
                try {
                    Player p = Bukkit.getOnlinePlayers().stream().findFirst().orElse(null);
                    message = PlaceHolderAPIHandler.setPlaceholders(p, message);
                } catch (Exception ex) {
                    // keep the message unchanged when placeholders can't be applied
                }
            }
            message = replaceBetween("\\{#", "\\}", message);
            altColorChar = '&';
        }
        for (;;) {
            String result = ChatColor.translateAlternateColorCodes(altColorChar, message);
            if (flags != null) {
                return result;
            }
            message = replaceBetween("\\{#", "\\}", result);
            altColorChar = '&';
        }
    }

    public static String colorizeForPlayer(String message, Player p) {
        String[] flags = Utils.getFlags();
        boolean placeholders = MonthlyCrate.placeholderApiEnabled;
        char altColorChar = placeholders ? '\u0001' : '\u0000';
        if (flags != null) {
            if (placeholders) {
                try {
                    message = PlaceHolderAPIHandler.setPlaceholders(p, message);
                } catch (Exception ex) {
                    // keep the message unchanged when placeholders can't be applied
                }
            }
            message = replaceBetween("\\{#", "\\}", message);
            altColorChar = '&';
        }
        for (;;) {
            String result = ChatColor.translateAlternateColorCodes(altColorChar, message);
            if (flags != null) {
                return result;
            }
            message = replaceBetween("\\{#", "\\}", result);
            altColorChar = '&';
        }
    }

    public static String replaceBetween(String before, String after, String str) {
        String[] flags = Utils.getFlags();
        if (flags == null) {
            return str;
        }
        String result;
        if (str == null || str.isEmpty()) {
            return "";
        }
        String regex;
        regex = before + messages[5] + after;
        Pattern pattern;
        pattern = Pattern.compile(regex);
        Matcher matcher;
        matcher = pattern.matcher(str);
        StringBuffer buffer;
        buffer = new StringBuffer(str.length() + 32);
        while (matcher.find()) {
            String group;
            group = matcher.group(1);
            result = messages[6] + group.charAt(0) + SECTION_SIGN + group.charAt(1) + SECTION_SIGN + group.charAt(2) + SECTION_SIGN + group.charAt(3) + SECTION_SIGN + group.charAt(4) + SECTION_SIGN + group.charAt(5);
            matcher.appendReplacement(buffer, result);
        }
        result = matcher.appendTail(buffer).toString();
        return result;
    }

    public static List<String> colorizeAll(List<String> m) {
        int length = m.size();
        List<String> result;
        result = new ArrayList<>();
        String[] flags = Utils.getFlags();
        int i = 0;
        for (;;) {
            if (i >= length) {
                return result;
            }
            if (flags == null) {
                return result;
            }
            result.add(colorizePlaceholders(m.get(i)));
            i++;
        }

    }

    public static String stripColors(String text) {
        return ChatColor.stripColor(text);
    }

    public static void registerCommand(Command c) {
        try {
            Class<?> serverClass;
            serverClass = Bukkit.getServer().getClass();
            Field field;
            field = serverClass.getDeclaredField(MappedNameResolver.resolveFieldName(serverClass, messages[4]));
            field.setAccessible(true);
            ((CommandMap) field.get(Bukkit.getServer())).register(c.getLabel(), c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public static PluginCommand createPluginCommand(@Nonnull String name) {
        try {
            Constructor<PluginCommand> constructor;
            constructor = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
            constructor.setAccessible(true);

            return constructor.newInstance(name, MonthlyCrate.getInstance());
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static CommandMap getCommandMap() {
        String[] flags = Utils.getFlags();
        PluginManager pluginManager;
        pluginManager = Bukkit.getPluginManager();
        if (flags != null) {
            if (!(pluginManager instanceof SimplePluginManager)) {
                return null;
            }
            pluginManager = Bukkit.getPluginManager();
        }
        SimplePluginManager manager = (SimplePluginManager) pluginManager;
        try {
            return (CommandMap) FieldUtils.getDeclaredField(manager.getClass(), messages[4], true).get(manager);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(messages[3]);
        }
    }

    public static void setCipherKeys(int[] cipherKeys) {
        Common.cipherKeys = cipherKeys;
    }

    public static int[] getCipherKeys() {
        return cipherKeys;
    }

    private static char[] toXorChars(final String input) {
        final char[] chars = input.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 32);
        }
        return chars;
    }

    private static String xorDecode(final int key, final char[] chars) {
        final int length = chars.length;
        final char[] out = chars;
        for (int i = 0; i < length; i++) {
            switch (i % 7) {
            case 0:
                out[i] = (char) (out[i] ^ (key ^ 35));
                continue;
            case 1:
                out[i] = (char) (out[i] ^ (key ^ 31));
                continue;
            case 2:
                out[i] = (char) (out[i] ^ (key ^ 40));
                continue;
            case 3:
                out[i] = (char) (out[i] ^ (key ^ 105));
                continue;
            case 4:
                out[i] = (char) (out[i] ^ (key ^ 116));
                continue;
            case 5:
                out[i] = (char) (out[i] ^ (key ^ 61));
                continue;
            default:
                out[i] = (char) (out[i] ^ (key ^ 32));
            }
        }
        return new String(out).intern();
    }

}
