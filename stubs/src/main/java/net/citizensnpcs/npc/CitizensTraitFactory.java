/* Stand-in for Citizens (stubs/): the registered traits by name (Citizens gives saved NPCs theirs back; the stand-in saves no NPCs). */
package net.citizensnpcs.npc;

import java.util.HashMap;
import java.util.Map;

import net.citizensnpcs.api.trait.TraitFactory;
import net.citizensnpcs.api.trait.TraitInfo;

public class CitizensTraitFactory implements TraitFactory {
    private final Map<String, TraitInfo> registered = new HashMap<>();

    @Override
    public void registerTrait(TraitInfo info) {
        registered.put(info.getTraitName(), info);
    }
}
