/* Stand-in for Citizens (stubs/): the NPCs in memory, numbered from 1 as they are created; a destroyed one leaves. */
package net.citizensnpcs.npc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.entity.EntityType;

/**
 * Prints each creation to standard output, which ServerHarness captures; the real Citizens
 * registry prints nothing here.
 */
public class CitizensNPCRegistry implements NPCRegistry {
    private final Map<Integer, NPC> npcs = new LinkedHashMap<>();
    private int nextId = 1;

    @Override
    public NPC createNPC(EntityType type, String name) {
        CitizensNPC npc = new CitizensNPC(this, nextId++, type, name);
        npcs.put(npc.getId(), npc);
        System.out.println("[npc] created NPC " + npc.getId() + " " + type + " \"" + name + "\"");
        return npc;
    }

    @Override
    public NPC getById(int id) {
        return npcs.get(id);
    }

    void deregister(NPC npc) {
        npcs.remove(npc.getId());
    }

    @Override
    public Iterator<NPC> iterator() {
        return new ArrayList<>(npcs.values()).iterator();
    }
}
