package me.PM2.AdvancedCrates.rewards;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.lang.reflect.Field;
import java.util.UUID;

import me.PM2.AdvancedCrates.utils.MappedNameResolver;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullProfile {
    private GameProfile profile;
    private static final String[] lookupKeys;

    static {
        String[] dest = new String[4];
        int destPos = 0;
        String packed = " >\\\u0008\u00164\\\u000eGp3\u0011";
        int packedLength = " >\\\u0008\u00164\\\u000eGp3\u0011".length();
        char chunkLength = '\u0003';
        int pos = -1;
        // each chunk is prefixed by its length; two packed blocks with different keys
        outer:
        while (true) {
            int key = 113;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String decoded = xorDecode(key, xorSeedChars(chunk));
                if (stage == 0) {
                    dest[destPos++] = decoded;
                    if ((pos += chunkLength) >= packedLength) {
                        break outer;
                    }
                    chunkLength = packed.charAt(pos);
                } else {
                    dest[destPos++] = decoded;
                    if ((pos += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(pos);
                        continue outer;
                    }
                    packed = "\u007f\u001c>2+HN+W;5,LP}\u001c9a4\u0011\u001c~\u0018\"hz\u0019\u0019x\u001f=7*HI+\u00079\u0008`7pE\u0018";
                    packedLength = "\u007f\u001c>2+HN+W;5,LP}\u001c9a4\u0011\u001c~\u0018\"hz\u0019\u0019x\u001f=7*HI+\u00079\u0008`7pE\u0018".length();
                    chunkLength = '$';
                    pos = -1;
                }
                key = 90;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }

        lookupKeys = dest;
    }

    public SkullProfile(String value, String idRequest) {
        if (MinecraftVersion.a(MinecraftVersion.MC1_13_R1)) {
            profile = new GameProfile(UUID.fromString(lookupKeys[2]), lookupKeys[0]);
        } else {
            profile = new GameProfile(idRequest.equals("") ? UUID.randomUUID() : UUID.fromString(idRequest), null);
        }
        profile.getProperties().put(lookupKeys[1], new Property(lookupKeys[1], value));
    }

    public SkullProfile(String value) {
        if (MinecraftVersion.a(MinecraftVersion.MC1_13_R1)) {
            profile = new GameProfile(UUID.fromString(lookupKeys[2]), lookupKeys[0]);
        } else {
            profile = new GameProfile(UUID.randomUUID(), null);
        }
        profile.getProperties().put(lookupKeys[1], new Property(lookupKeys[1], value));
    }

    public void applyTo(ItemStack head) {
        SkullMeta headMeta = (SkullMeta) head.getItemMeta();
        Class<?> headMetaClass = headMeta.getClass();
        try {
            Field profileField = headMetaClass.getDeclaredField(MappedNameResolver.resolveFieldName(headMetaClass, lookupKeys[3]));
            profileField.setAccessible(true);
            profileField.set(headMeta, profile);
            profileField.setAccessible(false);
            head.setItemMeta(headMeta);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    private static char[] xorSeedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x27;
        }
        return chars;
    }

    // XORs every char with the key combined with a repeating 7-step mask
    private static String xorDecode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 32;
                    break;
                case 2:
                    mask = 85;
                    break;
                case 3:
                    mask = 11;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 115;
                    break;
                default:
                    mask = 39;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
