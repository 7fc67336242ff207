package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.scheduler.BukkitRunnable;

class CosmicAnimationEnd$6
extends BukkitRunnable {
    final int val$size;
    final List val$commands;
    final String val$path;
    private static final String[] PATTERNS;
    final CosmicAnimationEnd this$0;

    CosmicAnimationEnd$6(CosmicAnimationEnd this$0, int n, List list, String string) {
        this.this$0 = this$0;
        this.val$size = n;
        this.val$commands = list;
        this.val$path = string;
    }

    @Override
    public void run() {
        for (int n = 0; n < this.val$size; n++) {
            String string = (String)this.val$commands.get(n);
            String permission = this.this$0.config.getString(this.val$path + ".command-permission");
            // no permission configured means the command always runs
            if (permission == null || permission.isEmpty() || this.this$0.player.hasPermission(permission)) {
                ConsoleCommandSender consoleCommandSender = Bukkit.getConsoleSender();
                String command = string.replace(PATTERNS[0], this.this$0.player.getName())
                        .replace(PATTERNS[2], this.this$0.player.getName())
                        .replaceAll(PATTERNS[1], this.this$0.player.getName());
                String number = this.this$0.usePrecise ? Double.toString(this.this$0.randNumber) : Long.toString((long)this.this$0.randNumber);
                Bukkit.dispatchCommand(consoleCommandSender, command.replaceAll(PATTERNS[3], number));
            }
        }
    }

    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x14;
        }
        return chars;
    }

    // XOR-decodes the chars in place with the key and a repeating 7-value mask
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 8;
                    break;
                case 3:
                    mask = 28;
                    break;
                case 4:
                    mask = 94;
                    break;
                case 5:
                    mask = 71;
                    break;
                default:
                    mask = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    static {
        String[] decoded = new String[4];
        int index = 0;
        String packed = "\u000e zc9<x\u000e\u000f\u000ex)8.8gN,cq%+#\u000e";
        int length = "\u000e zc9<x\u000e\u000f\u000ex)8.8gN,cq%+#\u000e".length();
        char chunkLength = '\b';
        int position = -1;
        // each packed string holds length-prefixed chunks; the second one uses another key
        outer:
        while (true) {
            int key = 30;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        packed = "`\u0010JS\u0009\u000cHf'>\u0001K]\u0005\u0007N>\u001czI\u0011\u0004Un\u000eRn\r\u0015\u001f3_\u001c\\\u0005\u0004X~\u0012Z@\u0011\u0007^t\r\u000f\u0017";
                        length = "`\u0010JS\u0009\u000cHf'>\u0001K]\u0005\u0007N>\u001czI\u0011\u0004Un\u000eRn\r\u0015\u001f3_\u001c\\\u0005\u0004X~\u0012Z@\u0011\u0007^t\r\u000f\u0017".length();
                        chunkLength = '\b';
                        position = -1;
                        break;
                }
                key = 46;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
        PATTERNS = decoded;
    }
}
