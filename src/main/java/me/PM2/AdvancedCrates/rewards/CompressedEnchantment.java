/*
 * Holds one enchantment and its level, parses it from a "name:level" string and applies it to an
 * ItemBuilder. parse resolves the name through XSeries first and falls back to Bukkit's own
 * enchantment names, so the output of toString parses again.
 */
package me.PM2.AdvancedCrates.rewards;

import com.cryptomorin.xseries.XEnchantment;

import java.util.Arrays;
import java.util.Optional;

import me.PM2.AdvancedCrates.utils.VersionUtils;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class CompressedEnchantment {
    private final Enchantment enchantment;
    private final int level;
    /**
     * Built once when the class loads; parse compares a matched XSeries name against it, ignoring
     * case.
     */
    private static final String lookupKey = xorDecode(63, xorSeedChars("#Z9dLDb:N\"`B"));

    public CompressedEnchantment(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }

    /**
     * Example: "sharpness:3" splits to ["sharpness","3"] and gives level 3. A missing colon throws
     * ArrayIndexOutOfBoundsException, and a non-numeric level throws NumberFormatException.
     */
    public static CompressedEnchantment parse(String enchant) {
        String[] sec = enchant.split(":");
        Optional<XEnchantment> ench = XEnchantment.matchXEnchantment(sec[0].toUpperCase());
        int level = Integer.parseInt(sec[1]);

        Enchantment enchantment = null;

        if (ench.isPresent()) {
            if (ench.get().toString().equalsIgnoreCase(lookupKey)) {
                // Below 1.14, enchantment stays null here, so such a name fails at the null check.
                if (VersionUtils.Version.v1_14.isSupported()) enchantment = Enchantment.QUICK_CHARGE;
            } else
                enchantment = ench.get().getEnchant();
        } else
            enchantment = Arrays.stream(Enchantment.values()).filter(en -> en.getName().equalsIgnoreCase(sec[0])).findFirst().orElse(null);
        // An unresolved name raises a checked Exception that is not declared with a throws clause,
        // so callers that catch only RuntimeException will not catch it.
        if (enchantment == null) throw sneakyThrow(new Exception());

        return new CompressedEnchantment(enchantment, level);
    }

    /**
     * Meta that stores enchantments gets this one with level limits ignored, and the meta is then
     * written back. Any other item gets the enchantment directly, with no level or item-type
     * check.
     */
    public void applyTo(ItemBuilder builder) {
        if (builder.getItemMeta() instanceof EnchantmentStorageMeta) {
            EnchantmentStorageMeta meta = (EnchantmentStorageMeta) builder.getItemMeta();
            meta.addStoredEnchant(enchantment, level, true);
            builder.setItemMeta(meta);
        } else
            builder.getItemStack().addUnsafeEnchantment(enchantment, level);
    }

    @Override
    public String toString() {
        return enchantment.getName() + ":" + level;
    }

    public Enchantment getEnchantment() {
        return enchantment;
    }

    public int getLevel() {
        return level;
    }

    private static char[] xorSeedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1e;
        }
        return chars;
    }

    // XORs every char with the key combined with a repeating 7-step mask
    private static String xorDecode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 77;
                    break;
                case 1:
                    mask = 48;
                    break;
                case 2:
                    mask = 79;
                    break;
                case 3:
                    mask = 24;
                    break;
                case 4:
                    mask = 56;
                    break;
                case 5:
                    mask = 36;
                    break;
                default:
                    mask = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the Throwable leaves unwrapped; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
