package me.PM2.AdvancedCrates.listeners;

import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class InventoryActionListener$1 extends BukkitRunnable {
    final String command;
    final Player pl;
    final Reward reward;
    final double rand;
    final InventoryActionListener listener;
    private static final String[] placeholders;

    InventoryActionListener$1(InventoryActionListener listener, String command, Player pl, Reward reward, double rand) {
        this.listener = listener;
        this.command = command;
        this.pl = pl;
        this.reward = reward;
        this.rand = rand;
    }

    @Override
    public void run() {
        final String key = CrateHitListener.getKey();
        final ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
        final String baseCommand = this.command;
        final String namePlaceholder = placeholders[2];
        final String name = this.pl.getName();
        final String withName = baseCommand.replaceAll(namePlaceholder, name).replaceAll(placeholders[5], name).replaceAll(placeholders[4], name);
        final String randPlaceholder = placeholders[1];
        String randText;
        if (key != null && !this.reward.isDecimal()) {
            randText = Long.toString((long)this.rand);
        }
        else {
            randText = Double.toString(this.rand);
        }
        Bukkit.dispatchCommand(consoleSender, withName.replaceAll(randPlaceholder, randText).replaceAll(placeholders[3], Long.toString((long)this.rand)).replaceAll(placeholders[0], Long.toString((long)this.rand)));
    }

    // Decodes the obfuscated placeholder table, chunk by chunk.
    static {
        String[] decoded = new String[6];
        int index = 0;
        String data = "=M.;\u001a\u0010\u001cz\u0000c}\u0006\u0004\u001f|\n|(Q\u0008=\u0004|n\u0001\u000b\u0005=\u0008=\u0015}`\r\u0000\u0003=\nD\u001epl\u001b\u0010\u001fl9l";
        int length = "=M.;\u001a\u0010\u001cz\u0000c}\u0006\u0004\u001f|\n|(Q\u0008=\u0004|n\u0001\u000b\u0005=\u0008=\u0015}`\r\u0000\u0003=\nD\u001epl\u001b\u0010\u001fl9l".length();
        char chunkLength = '\u0013';
        int pos = -1;
    outer:
        while (true) {
            int key = 83;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toCharArray(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        placeholders = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "-]>+\n\u0014\u000cm\u0009tb\u0001\u0007H-\nT\u000eq}\u0005\u000c\u0004z)|";
                        length = "-]>+\n\u0014\u000cm\u0009tb\u0001\u0007H-\nT\u000eq}\u0005\u000c\u0004z)|".length();
                        chunkLength = '\u000f';
                        pos = -1;
                        break;
                }
                key = 67;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] toCharArray(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x22;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 82;
                    break;
                case 4:
                    mask = 39;
                    break;
                case 5:
                    mask = 54;
                    break;
                default:
                    mask = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
