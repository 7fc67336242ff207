package me.PM2.AdvancedCrates.animations.round;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$7$1
extends BukkitRunnable {
    private static final String[] strings;
    final RoundAnimation$7 this$1;
    final List val$commands;
    final String val$permission;
    final long val$finalRandNumber;

    // Unpacks the encoded string table: two packed parts, each split into length-prefixed segments
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "_\u001bD%]M\u0007\u001fO\u000elV^C_\n&H\u000bsRU\u000f\u0008o\u0006";
        int length = packed.length();
        int segmentLength = 15;
        int seed = 115;
        boolean secondPart = false;
        int index = -1;
        while (true) {
            index++;
            decoded[count++] = decodeString(seed, toDecodeChars(packed.substring(index, index + segmentLength)));
            if ((index += segmentLength) < length) {
                segmentLength = packed.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "XU\u0011wAE\u0019XH cUF\u0002\u0008Z\u0008DIWHU\u000bFvAF\u000f\u0018F\u0000jUE\u0009\u0012YU=\u0008XD\u0010yMN\u001fX";
            length = "XU\u0011wAE\u0019XH cUF\u0002\u0008Z\u0008DIWHU\u000bFvAF\u000f\u0018F\u0000jUE\u0009\u0012YU=\u0008XD\u0010yMN\u001fX".length();
            segmentLength = 39;
            seed = 116;
            secondPart = true;
            index = -1;
        }
        strings = decoded;
    }

    RoundAnimation$7$1(RoundAnimation$7 task, List commands, String permission, long finalRandNumber) {
        this.this$1 = task;
        this.val$commands = commands;
        this.val$permission = permission;
        this.val$finalRandNumber = finalRandNumber;
    }

    @Override
    public void run() {
        Iterator<String> iterator = this.val$commands.iterator();
        while (iterator.hasNext()) {
            String command = iterator.next();
            // Commands without a permission always run, the others only for permitted players
            if (this.val$permission == null || this.val$permission.isEmpty()) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(strings[3], this.this$1.outer.player.getName()).replaceAll(strings[1], this.this$1.outer.player.getName()).replaceAll(strings[0], this.this$1.outer.player.getName()).replaceAll(strings[2], Long.toString(this.val$finalRandNumber)));
            } else if (this.this$1.outer.player.hasPermission(this.val$permission)) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(strings[3], this.this$1.outer.player.getName()).replaceAll(strings[1], this.this$1.outer.player.getName()).replaceAll(strings[0], this.this$1.outer.player.getName()).replaceAll(strings[2], Long.toString(this.val$finalRandNumber)));
            }
        }
    }

    private static char[] toDecodeChars(String toConvert) {
        char[] charArray = toConvert.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x19;
        }
        return charArray;
    }

    private static String decodeString(int seed, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 108;
                    break;
                case 4:
                    key = 64;
                    break;
                case 5:
                    key = 95;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }
}
