/* Stand-in for the Citizens API (stubs/): only the members this plug-in calls, doing the plain work. */
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;
import net.citizensnpcs.api.trait.TraitFactory;
import net.citizensnpcs.npc.CitizensNPCRegistry;
import net.citizensnpcs.npc.CitizensTraitFactory;

public final class CitizensAPI {
    private static final NPCRegistry REGISTRY = new CitizensNPCRegistry();
    private static final TraitFactory TRAITS = new CitizensTraitFactory();

    private CitizensAPI() {}

    public static NPCRegistry getNPCRegistry() {
        return REGISTRY;
    }

    public static TraitFactory getTraitFactory() {
        return TRAITS;
    }
}
