/* Stand-in for the Citizens API (stubs/): only the members this plug-in calls, doing the plain work. */
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.event.Event;

public abstract class NPCEvent extends Event {
    private final NPC npc;

    protected NPCEvent(NPC npc) {
        this.npc = npc;
    }

    public NPC getNPC() {
        return npc;
    }
}
