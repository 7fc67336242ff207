package me.PM2.AdvancedCrates.animations.yinyang;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class YinYangAnimation$1$2 extends BukkitRunnable {
    final YinYangAnimation$1 this$1;
    private static final String[] STRINGS;

    // Decodes the encoded lookup strings once when the class is loaded.
    static {
        String[] decoded = new String[2];
        int index = 0;
        String encoded = "c}o\u0003`bn";
        int length = "c}o\u0003`bn".length();
        char chunkLength = '\u0003';
        int position = -1;
        while (true) {
            position++;
            String value = decode(33, toChars(encoded.substring(position, position + chunkLength)));
            decoded[index++] = value;
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        STRINGS = decoded;
    }

    YinYangAnimation$1$2(YinYangAnimation$1 parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        this.this$1.this$0.finished = true;
        this.this$1.this$0.completed = true;
        boolean openedBefore = this.this$1.crate.getOpeningLocations().containsKey(this.this$1.pl.getUniqueId()) && ((Set)this.this$1.crate.getOpeningLocations().get(this.this$1.pl.getUniqueId())).contains(this.this$1.this$0.location);
        if (openedBefore) {
            if (this.this$1.crate.getClaimedLocations().containsKey(this.this$1.pl.getUniqueId())) {
                ((Set)this.this$1.crate.getClaimedLocations().get(this.this$1.pl.getUniqueId())).add(this.this$1.this$0.location);
            } else {
                this.this$1.crate.getClaimedLocations().put(this.this$1.pl.getUniqueId(), new HashSet(Arrays.asList(this.this$1.this$0.location)));
            }
        }

        MonthlyCrate.pendingOpens--;

        if (!this.this$1.crate.getType().isEmpty() && (this.this$1.crate.getType().equalsIgnoreCase(STRINGS[1]) || this.this$1.crate.getType().equalsIgnoreCase(STRINGS[0]))) {
            this.this$1.crate.removeHolograms(this.this$1.pl.getUniqueId(), this.this$1.this$0.location);
        }

        if (MonthlyCrate.pendingCounts.containsKey(this.this$1.pl.getUniqueId()) && MonthlyCrate.pendingCounts.get(this.this$1.pl.getUniqueId()) != 0) {
            MonthlyCrate.pendingCounts.put(this.this$1.pl.getUniqueId(), MonthlyCrate.pendingCounts.get(this.this$1.pl.getUniqueId()).intValue() - 1);
        }

        PlayerData playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.this$1.pl.getUniqueId());
        playerData.setOpening(false, this.this$1.this$0.location);
        if (!this.this$1.crate.keepsPlayerData()) {
            playerData.reset();
        }

        this.this$1.this$0.viewers.forEach((Consumer<Player>) (p) -> {
            if (this.this$1.crate.getOpeningLocations().containsKey(p.getUniqueId()) && ((Set)this.this$1.crate.getOpeningLocations().get(p.getUniqueId())).contains(this.this$1.this$0.location)) {
                if (this.this$1.crate.getClaimedLocations().containsKey(p.getUniqueId())) {
                    ((Set)this.this$1.crate.getClaimedLocations().get(p.getUniqueId())).add(this.this$1.this$0.location);
                } else {
                    this.this$1.crate.getClaimedLocations().put(p.getUniqueId(), new HashSet(Arrays.asList(this.this$1.this$0.location)));
                }
            }

        });

        this.this$1.this$0.finish();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x26;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 108;
                    break;
                case 4:
                    mask = 29;
                    break;
                case 5:
                    mask = 5;
                    break;
                default:
                    mask = 38;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
