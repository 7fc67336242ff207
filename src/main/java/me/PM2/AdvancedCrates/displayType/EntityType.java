package me.PM2.AdvancedCrates.displayType;

/** The kinds of entity a crate can stand as, each with its height. */
public enum EntityType {
    PLAYER(1.8), ZOMBIE(1.95), SKELETON(1.99), CREEPER(1.7), SPIDER(0.9), VILLAGER(1.95), WITCH(1.95), BLAZE(1.8),
    ENDERMAN(2.9), IRON_GOLEM(2.7), SNOWMAN(1.9), PIG(0.9), COW(1.4), SHEEP(1.3), CHICKEN(0.7), WOLF(0.85);

    private final double height;

    EntityType(double height) {
        this.height = height;
    }

    /** The entity's height. */
    public double getHeight() {
        return height;
    }

    /** The Bukkit entity type. */
    public org.bukkit.entity.EntityType getBukkitType() {
        return org.bukkit.entity.EntityType.valueOf(name());
    }

    /** The kind of that name, in any case, or null. */
    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
