/*
 * Reads typed values from the configuration held by a FileHandler, one key at a time, sometimes
 * returning a caller-supplied fallback. Each getter first reads a static flag on FileHandler,
 * either isChecked or isActive. That flag decides whether a missing key yields the fallback and
 * how the raw string is turned into the result. Sound entries have matches of a pattern, built
 * once at class load by decodeChars and decode, removed before they are split on commas into
 * sound, volume and pitch.
 */
package me.PM2.AdvancedCrates.files;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import java.util.Optional;

import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.SoundData;
import me.PM2.AdvancedCrates.utils.Utils;

import org.apache.logging.log4j.status.StatusLogger;

public class FileDataLoader {
    private final FileHandler fileHandler;
    /**
     * Computed once during class initialisation by passing the decodeChars result to decode with
     * key 25, and used as a regular expression in getSound.
     */
    private static final String stripPattern = FileDataLoader.decode(25, FileDataLoader.decodeChars("uO"));

    public FileDataLoader(FileHandler fileHandler) {
        this.fileHandler = fileHandler;
    }

    /**
     * When isChecked is true, a missing key gives an empty string; otherwise the config's own
     * getString result is returned unchanged.
     */
    public String getString(String key, StatusLogger logger) {
        boolean checked = FileHandler.isChecked();
        if (checked) {
            return fileHandler.getConfig().contains(key) ? fileHandler.getConfig().getString(key) : "";
        }
        return fileHandler.getConfig().getString(key);
    }

    public ItemBuilder getItem(String key, ItemBuilder fallback) {
        boolean checked = FileHandler.isChecked();
        if (checked && !fileHandler.getConfig().contains(key)) {
            return fallback;
        }
        // Semicolons are replaced by colons before matching, so both separators are matched the
        // same way; a name XMaterial cannot match gives the fallback.
        String raw = fileHandler.getConfig().getString(key).replace(";", ":");
        Optional<XMaterial> material = XMaterial.matchXMaterial(raw);
        if (material.isPresent()) {
            return new ItemBuilder(material.get());
        }
        return fallback;
    }

    public SoundData getSound(String key) {
        boolean active = FileHandler.isActive();
        if (!active && !fileHandler.getConfig().contains(key)) {
            // Default sound: the first XSound constant with volume and pitch both 0.
            return new SoundData(XSound.values()[0], 0.0f, 0.0f);
        }
        String value = fileHandler.getConfig().getString(key).replaceAll(stripPattern, "");
        String[] parts = value.split(",");
        Optional<XSound> sound = XSound.matchXSound(parts[0]);
        SoundData fallback;
        if (sound.isPresent()) {
            fallback = new SoundData(sound.get());
        } else {
            fallback = new SoundData(XSound.values()[0], 0.0f, 0.0f);
            // An unmatched sound returns the zero-volume default only when isActive is false; when
            // it is true, that default goes on to receive pitch 1.0 below.
            if (!active) {
                return fallback;
            }
        }
        // When isActive is true, volume and pitch text is ignored: pitch is forced to 1.0 and
        // volume stays as the SoundData constructor set it.
        if (active) {
            fallback.setPitch(1.0f);
            return fallback;
        }
        // Format: sound[,volume[,pitch]]
        boolean validVolume = parts.length >= 2 && Utils.isInt(parts[1]);
        // For example, "X,3" gives volume 3 and pitch 1.0, while a missing or non-integer volume
        // gives 5.
        fallback.setVolume(validVolume ? Integer.parseInt(parts[1]) : 5);
        boolean validPitch = parts.length >= 3 && Utils.isInt(parts[2]);
        fallback.setPitch(validPitch ? (float) Integer.parseInt(parts[2]) : 1.0f);
        return fallback;
    }

    public int getInt(String key, int fallback) {
        boolean enabled = FileHandler.isActive();
        if (!enabled && !fileHandler.getConfig().contains(key)) {
            return fallback;
        }
        String raw = fileHandler.getConfig().getString(key);
        boolean valid = Utils.isInt(raw);
        if (!enabled) {
            if (!valid) {
                return fallback;
            }
            return Integer.parseInt(raw);
        }
        // When isActive is true the result is a validity flag rather than the number: "42" gives 1
        // and "abc" gives 0.
        return valid ? 1 : 0;
    }

    public double getDouble(String key, double fallback) {
        boolean checked = FileHandler.isActive();
        if (!checked && !fileHandler.getConfig().contains(key)) {
            return fallback;
        }
        String raw = fileHandler.getConfig().getString(key);
        // This branch parses without validation, so non-numeric text throws NumberFormatException
        // instead of returning the fallback.
        if (checked) return Double.parseDouble(raw);
        return Utils.isDouble(raw) ? Double.parseDouble(raw) : fallback;
    }

    public long getLong(String key, long fallback) {
        boolean enabled = FileHandler.isChecked();
        if (enabled && !fileHandler.getConfig().contains(key)) {
            return fallback;
        }
        String raw = fileHandler.getConfig().getString(key);
        if (enabled) {
            if (!Utils.isLong(raw)) {
                return fallback;
            }
            return Long.parseLong(raw);
        }
        // With isChecked false, a missing or invalid key is not replaced by the fallback;
        // Long.parseLong throws on unparsable text.
        return Long.parseLong(raw);
    }

    public boolean getBoolean(String key, boolean fallback) {
        boolean checked = FileHandler.isChecked();
        if (checked && !fileHandler.getConfig().contains(key)) {
            return fallback;
        }
        String raw = fileHandler.getConfig().getString(key);
        boolean parsed = Utils.isBoolean(raw);
        if (checked) {
            return parsed ? Boolean.parseBoolean(raw) : fallback;
        }
        // With isChecked false, the result is whether Utils.isBoolean accepts the text, so an
        // accepted "false" still returns true.
        return parsed;
    }

    private static char[] decodeChars(String string) {
        char[] cArray = string.toCharArray();
        // Only inputs shorter than two chars are altered, with char 0 XORed by 0x52; longer
        // inputs, such as the two-char argument used above, come back unchanged.
        if (cArray.length < 2) {
            int n = 0;
            cArray[n] = (char)(cArray[n] ^ 0x52);
        }
        return cArray;
    }

    // XORs each char with the key and a 7-step rotating mask.
    private static String decode(int key, char[] dataChars) {
        // The chars are rewritten in place in the caller's array; position 7 reuses position 0's
        // mask, and with key 25 position 0 uses 25 ^ 0x30 = 0x29.
        int length = dataChars.length;
        int i = 0;
        int k = key;
        char[] cs = dataChars;
        while (length > i) {
            char c = cs[i];
            int n = k;
            int n2 = i;
            switch (i % 7) {
                case 0: {
                    n ^= 0x30;
                    break;
                }
                case 1: {
                    n ^= 0x25;
                    break;
                }
                case 2: {
                    n ^= 0x65;
                    break;
                }
                case 3: {
                    n ^= 0x6A;
                    break;
                }
                case 4: {
                    n ^= 0x3C;
                    break;
                }
                case 5: {
                    n ^= 0x39;
                    break;
                }
                default: {
                    n ^= 0x52;
                }
            }
            cs[n2] = (char)(c ^ n);
            ++i;
        }
        return new String(cs).intern();
    }
}
