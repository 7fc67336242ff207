package me.PM2.AdvancedCrates.utils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/** The bridge to PlaceholderAPI, called only while that plug-in is enabled. */
public class PlaceHolderAPIHandler {
    public static String setPlaceholders(Player player, String text) {
        return PlaceholderAPI.setPlaceholders(player, text);
    }
}
