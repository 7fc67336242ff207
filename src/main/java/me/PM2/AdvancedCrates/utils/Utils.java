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

    public static boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isLong(String s) {
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isDouble(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isBoolean(String s) {
        return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
    }
}
