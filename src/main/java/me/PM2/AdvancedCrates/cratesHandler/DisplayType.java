package me.PM2.AdvancedCrates.cratesHandler;

/** How a crate shows its rewards when a player previews it. */
public enum DisplayType {
    /** The crate's own inventory, its size and title, every reward in order. */
    PREVIEW,
    /** One page of rewards in config order. */
    SIMPLE,
    /** One page of rewards sorted by chance. */
    SORTED,
    /** Pages laid out by hand in the crate file. */
    CUSTOM,
    /** Pages of 45 rewards with arrows to turn them. */
    CUSTOM_DEFAULT
}
