package me.PM2.AdvancedCrates.locationHandler;

/**
 * Classe para criar uma localização pronta para ir pro config
 */
public class LocationConfigInfo {

    private final String world;
    private final String crate;
    private final String key;
    private final double x, y, z;
    private final String serialized;
    private final String label;

    public LocationConfigInfo(final String serializedLocation) {
        String world = null;
        double x = 0, y = 0, z = 0;
        String crate = null;
        String key = null;
        final String[] entries = serializedLocation.split(",");
        for (final String args : entries){
            final String name = args.split(":")[0];
            // entry names are matched by hash first, then by their exact text
            switch (name.hashCode()){
                case 120:
                    if (name.equals("x")) {
                        x = Double.parseDouble(args.split(":")[1]);
                    }
                    break;
                case 121:
                    if (name.equals("y")) {
                        y = Double.parseDouble(args.split(":")[1]);
                    }
                    break;
                case 122:
                    if (name.equals("z")) {
                        z = Double.parseDouble(args.split(":")[1]);
                    }
                    break;
                case 94921667:
                    if (name.equals(delimiters[0])) {
                        crate = args.split(":")[1];
                    }
                    break;
                case 113318802:
                    if (name.equals(delimiters[5])) {
                        world = args.split(":")[1];
                    }
                    break;
                case -962590849:
                    if (name.equals(delimiters[3])) {
                        key = args.split(":")[1];
                    }
                    break;
            }
        }
        // label and serialized form stay unset when the input holds no entries
        if (entries.length > 0) {
            this.label = delimiters[1] + world + delimiters[7] + x + delimiters[2] + y + delimiters[6] + z;
            this.serialized= delimiters[1] + world + delimiters[7] + x + delimiters[2] + y + delimiters[6] + z + delimiters[4] + crate + delimiters[8] + key;
        } else {
            this.label = null;
            this.serialized = null;
        }
        this.x = x;
        this.y = y;
        this.z = z;
        this.world = world;
        this.crate = crate;
        this.key = key;
    }

    public String getWorld() {
        return this.world;
    }
    public String getCrate() {
        return this.crate;
    }
    public String getKey() {
        return this.key;
    }
    public String getLabel() {
        return label;
    }
    public String getSerialized() {
        return serialized;
    }
    public double getX() {
        return x;
    }
    public double getY() {
        return y;
    }
    public double getZ() {
        return z;
    }

    private static final String[] delimiters = buildDelimiters();
    private static String cipherString(final int key, final char[] charArray) {
        for (int i = 0; i < charArray.length; i++) {
            final char character = charArray[i];
            charArray[i] = (char) (character ^ (key ^ getChar(i)));
        }
        return new String(charArray).intern();
    }
    private static char getChar(final int num){
        switch (num % 7) {
            case 0:
                return 35;
            case 1:
                return 32;
            case 2:
                return 113;
            case 3:
                return 10;
            case 4:
                return 78;
            case 5:
                return 33;
            default:
                return 100;
        }
    }
    private static char[] toChars(final String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 0x64;
        }
        return charArray;
    }
    // splits a packed string into length-prefixed parts and deciphers each into the table
    private static int unpack(final String packed, final char firstLength, final int key, final String[] table, int count) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            table[count++] = cipherString(key, toChars(packed.substring(pos, pos + length)));
            pos += length;
            if (pos >= packed.length()) {
                return count;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }
    private static String[] buildDelimiters(){
        final String[] arrayOfStrings = new String[9];
        final int count = unpack("\u0006\u0014V8m\u0006\u0012\u0009E l]\u0003I\u001f\r\u0009\u0001\u000fE)k\u0013K\n\u0008\u0007I\u0005E-|\u0002\u0018\u0005\u0012\u0009E l", '\u0005', 70, arrayOfStrings, 0);
        unpack("N\u001b\n\u0003N\u0019\n\u000bN\u0005Y9j\u0003Q\u000b\u000e^q", '\u0003', 65, arrayOfStrings, count);
        return arrayOfStrings;
    }
}
