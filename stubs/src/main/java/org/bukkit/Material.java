/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS_BLOCK, DIRT, COBBLESTONE, OAK_PLANKS, BEDROCK, SAND, GRAVEL, GOLD_ORE, IRON_ORE, OAK_LOG, GLASS,
    WHITE_WOOL, RED_WOOL, GOLD_BLOCK, IRON_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, TNT, BOOKSHELF, OBSIDIAN, CHEST,
    ENDER_CHEST, TRAPPED_CHEST, BEACON, HOPPER, IRON_BARS, END_PORTAL_FRAME, RED_CARPET, COMMAND_BLOCK, SHULKER_BOX,
    BARRIER, GLASS_PANE, BLACK_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, WHITE_STAINED_GLASS_PANE,
    LIME_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, OAK_SIGN, ITEM_FRAME, CHEST_MINECART, ARMOR_STAND,
    ARROW, BOOK, WRITABLE_BOOK, ENCHANTED_BOOK, PAPER, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, COAL, NETHER_STAR,
    ENDER_PEARL, ENDER_EYE, FIREWORK_ROCKET, FIREWORK_STAR, LIGHT_BLUE_DYE, LIME_DYE, RED_DYE, GRAY_DYE, SHEARS,
    TRIPWIRE_HOOK, NAME_TAG, PLAYER_HEAD, SKELETON_SKULL, POTION, SPLASH_POTION, LINGERING_POTION, GOLDEN_APPLE,
    ENCHANTED_GOLDEN_APPLE, APPLE, BREAD, COOKED_BEEF, EXPERIENCE_BOTTLE, CLOCK, COMPASS, BLAZE_ROD, STICK, BOW,
    WOODEN_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, DIAMOND_PICKAXE, DIAMOND_SWORD, IRON_SWORD, GOLDEN_SWORD,
    DIAMOND_AXE, IRON_AXE, DIAMOND_SHOVEL, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, IRON_HELMET, IRON_CHESTPLATE, ELYTRA;

    /**
     * Upper-cases the name first, so "stone" finds STONE; Bukkit's getMaterial needs the exact
     * constant name and gives null otherwise.
     */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Material matchMaterial(String name) {
        return getMaterial(name.replace(' ', '_').replace("minecraft:", ""));
    }

    public boolean isAir() { return this == AIR; }
    public boolean isLegacy() { return false; }
    public boolean isBlock() { return ordinal() <= ARMOR_STAND.ordinal() && this != ARMOR_STAND && this != OAK_SIGN && this != ITEM_FRAME && this != CHEST_MINECART; }
    public boolean isItem() { return this != AIR; }
    public int getMaxStackSize() { return name().contains("SWORD") || name().contains("AXE") || name().contains("POTION") ? 1 : 64; }
    /**
     * Derived from name prefixes only, so DIAMOND_BLOCK gets 1561; Bukkit gives 0 to anything
     * without durability.
     */
    public short getMaxDurability() { return (short) (name().startsWith("DIAMOND_") ? 1561 : name().startsWith("IRON_") ? 250 : 0); }
}
