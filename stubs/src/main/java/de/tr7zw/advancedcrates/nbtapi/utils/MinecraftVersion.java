/* Stand-in for the relocated item-NBT library (stubs/): the server version, read from the server's package. */
package de.tr7zw.advancedcrates.nbtapi.utils;

import org.bukkit.Bukkit;

public enum MinecraftVersion {
    UNKNOWN(Integer.MAX_VALUE), MC1_7_R4(174), MC1_8_R3(183), MC1_9_R1(191), MC1_9_R2(192), MC1_10_R1(1101),
    MC1_11_R1(1111), MC1_12_R1(1121), MC1_13_R1(1131), MC1_13_R2(1132), MC1_14_R1(1141), MC1_15_R1(1151),
    MC1_16_R1(1161), MC1_16_R2(1162), MC1_16_R3(1163), MC1_17_R1(1171);

    private static MinecraftVersion version;
    private final int versionId;

    MinecraftVersion(int versionId) {
        this.versionId = versionId;
    }

    public int getVersionId() {
        return versionId;
    }

    /**
     * Logs nothing, unlike the library, which reports the version it finds on the first lookup.
     */
    public static MinecraftVersion getVersion() {
        if (version == null) {
            String pkg = Bukkit.getServer().getClass().getPackage().getName();
            String ver = pkg.substring(pkg.lastIndexOf('.') + 1);
            try {
                version = valueOf(ver.replace("v", "MC"));
            } catch (IllegalArgumentException e) {
                version = UNKNOWN;
            }
        }
        return version;
    }

    /** Whether the server is at least the given version. */
    public static boolean a(MinecraftVersion atLeast) {
        return getVersion().versionId >= atLeast.versionId;
    }
}
