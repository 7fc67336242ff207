package me.PM2.AdvancedCrates.utils;

import org.bukkit.Bukkit;

public class VersionUtils {
    /** The server's version token, e.g. {@code v1_16_R3}, the last part of the server class's package. */
    public static String getServerVersion() {
        String pkg = Bukkit.getServer().getClass().getPackage().getName();
        return pkg.substring(pkg.lastIndexOf('.') + 1);
    }

    public enum Version {
        v1_8, v1_9, v1_10, v1_11, v1_12, v1_13, v1_14, v1_15, v1_16, v1_17;

        private static Version current() {
            String[] parts = getServerVersion().split("_");
            return valueOf(parts[0] + "_" + parts[1]);
        }

        /** Whether the server runs this version or an older one. */
        public boolean isServerOlderOrEqual() {
            return current().ordinal() <= ordinal();
        }

        /** Whether the server runs this version or a newer one. */
        public boolean isSupported() {
            return current().ordinal() >= ordinal();
        }
    }
}
