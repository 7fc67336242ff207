package me.PM2.AdvancedCrates.animations.cosmic;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.scheduler.BukkitRunnable;

class CosmicAnimationEnd$5
extends BukkitRunnable {
    final String val$name;
    private static final String NUMBER_PATTERN = decode(93, toChars("Vf\u0016J\u0017\u00141V{'^\u0003\u0017*\u0006i\u000fy\u001f\u0006`[8AK\u0017\u0017'\u0016u\u0007W\u0003\u0014!\u001cjR\u0000"));
    final Reward val$reward;
    final double val$finalRandNumber;
    final CosmicAnimationEnd this$0;

    CosmicAnimationEnd$5(CosmicAnimationEnd this$0, String string, Reward reward, double d) {
        this.this$0 = this$0;
        this.val$name = string;
        this.val$reward = reward;
        this.val$finalRandNumber = d;
    }

    @Override
    public void run() {
        this.this$0.textStand = new ArmorStands(new ArmorStandBuilder(this.this$0.locations.get(0).clone().add(0.0, this.this$0.baseY + this.this$0.extraY, 0.0)).setCustomName(true, Common.colorizePlaceholders(this.val$name.replaceAll(NUMBER_PATTERN, this.val$reward.isDecimal() ? Double.toString(this.this$0.randNumber) : Long.toString((long)this.val$finalRandNumber)))).hide().disableGravity().build());
    }

    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x18;
        }
        return chars;
    }

    // XOR-decodes the chars in place with the key and a repeating 7-value mask
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 90;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 120;
                    break;
                case 4:
                    mask = 63;
                    break;
                case 5:
                    mask = 39;
                    break;
                default:
                    mask = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
