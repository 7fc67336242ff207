/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit;

public enum Particle {
    FLAME, HEART, VILLAGER_HAPPY, CRIT, CRIT_MAGIC, SPELL_WITCH, PORTAL, NOTE, CLOUD, SMOKE_NORMAL, FIREWORKS_SPARK,
    ENCHANTMENT_TABLE, END_ROD, DRIP_LAVA, DRIP_WATER, REDSTONE;

    /** The colour and size of a REDSTONE (dust) particle. */
    public static class DustOptions {
        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }

        public Color getColor() { return color; }
        public float getSize() { return size; }
    }
}
