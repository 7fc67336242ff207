package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.gui.reroll.RerollReward;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$7$3
extends BukkitRunnable {
    private static final String message;
    final RoundAnimation$7 this$1;

    private static String decodeString(int seed, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 55;
                    break;
                case 4:
                    key = 104;
                    break;
                case 5:
                    key = 88;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toDecodeChars(String toConvert) {
        char[] charArray = toConvert.toCharArray();
        if (charArray.length < 2) {
            charArray[0] = (char)(charArray[0] ^ 127);
        }
        return charArray;
    }

    static {
        message = RoundAnimation$7$3.decodeString(83, RoundAnimation$7$3.toDecodeChars(" \u000eG\u0008ZbA&YvDIn^iZhDBdYt\u0016v\u0001Lj^b"));
    }

    RoundAnimation$7$3(RoundAnimation$7 task) {
        this.this$1 = task;
    }

    @Override
    public void run() {
        new RerollReward(this.this$1.outer.player, null, message, this.this$1.outer.crate, this.this$1.val$rewards, this.this$1.outer.rerollContext, this.this$1.outer.useHolograms, this.this$1.val$amount).render();
    }
}
