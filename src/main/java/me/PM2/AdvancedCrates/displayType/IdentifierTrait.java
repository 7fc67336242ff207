/*
 * Citizens trait that marks an NPC as a crate with a boolean saved under "isCrate", true by
 * default. Its trait name is built once at class load by passing a string through the two XOR
 * helpers below.
 */
package me.PM2.AdvancedCrates.displayType;

import net.citizensnpcs.api.persistence.Persist;
import net.citizensnpcs.api.trait.Trait;

public class IdentifierTrait extends Trait {

    @Persist("isCrate")
    boolean crate = true;

    public IdentifierTrait() {

        // traitName is declared below, but static fields are set at class load, before any
        // constructor runs.
        super(traitName);
    }

    private static final String traitName = xorDecode(96, toXorChars("(82E\u001b\u001fV&%=E\u0016"));

    public boolean isCrate() {
        return this.crate;
    }

    private static char[] toXorChars(final String string) {
        final char[] decodeBuffer = string.toCharArray();
        // A string of two or more chars comes back unchanged. Only a one-char string has its char
        // XORed with 79.
        if (2 <= decodeBuffer.length) {
            return decodeBuffer;
        }
        decodeBuffer[0] ^= 79;
        return decodeBuffer;
    }

    private static String xorDecode(final int key, final char[] arr) {
        int length = arr.length;
        for (int i = 0; i < length; ++i) {
            int modifier;
            // The modifier cycles by index mod 7, so index 7 reuses index 0's value. Because XOR
            // undoes itself, a second pass with the same key restores the input.
            switch (i % 7) {
                case 0:
                    modifier = 37;
                    break;
                case 1:
                    modifier = 55;
                    break;
                case 2:
                    modifier = 60;
                    break;
                case 3:
                    modifier = 81;
                    break;
                case 4:
                    modifier = 19;
                    break;
                case 5:
                    modifier = 19;
                    break;
                default:
                    modifier = 79;
                    break;
            }
            arr[i] = (char) (arr[i] ^ (key ^ modifier));
        }
        return new String(arr).intern();

    }


}
