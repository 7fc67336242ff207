package me.PM2.AdvancedCrates.utils;

import me.PM2.AdvancedCrates.displayType.IdentifierTrait;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;

/** The Citizens NPCs that stand as crates. */
public class NPCUtils {
    private NPCUtils(){}

    public static boolean hasNpcAt(Location location) {
        return getNpcAt(location) != null;
    }

    /** The crate NPC standing on the block of the location, or null. */
    public static NPC getNpcAt(Location location) {
        for (NPC npc : CitizensAPI.getNPCRegistry()) {
            Location at = npc.getStoredLocation();
            if (npc.hasTrait(IdentifierTrait.class) && at != null && at.getWorld() == location.getWorld()
                    && at.getBlockX() == location.getBlockX() && at.getBlockY() == location.getBlockY() && at.getBlockZ() == location.getBlockZ()) {
                return npc;
            }
        }
        return null;
    }

    /** Marks a new NPC as a crate. */
    public static void setupNpc(NPC npc) {
        npc.addTrait(new IdentifierTrait());
    }
}
