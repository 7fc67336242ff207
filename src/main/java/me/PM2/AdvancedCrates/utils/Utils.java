package me.PM2.AdvancedCrates.utils;

import org.bukkit.ChatColor;

public class Utils {
    private static String[] flags = new String[0];

    public static String[] getFlags() {
        return flags;
    }

    /** Chat input as a value: colours stripped, spaces trimmed. */
    public static String normalize(String input) {
        return ChatColor.stripColor(input).trim();
    }
}
