/* Stand-in for the Citizens API (stubs/): only the members this plug-in calls, doing the plain work. */
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;
import net.citizensnpcs.npc.CitizensNPCRegistry;

public final class CitizensAPI {
    private static final NPCRegistry REGISTRY = new CitizensNPCRegistry();

    private CitizensAPI() {}

    public static NPCRegistry getNPCRegistry() {
        return REGISTRY;
    }
}
