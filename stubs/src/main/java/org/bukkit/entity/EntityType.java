/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARMOR_STAND, DROPPED_ITEM, LIGHTNING, ZOMBIE, SKELETON, CREEPER, SPIDER, CAVE_SPIDER, ENDERMITE, SILVERFISH,
    WITHER, VILLAGER, PIG, COW, SHEEP, CHICKEN, IRON_GOLEM, BLAZE, ENDERMAN, WITCH, SLIME, SNOWMAN, WOLF
}
