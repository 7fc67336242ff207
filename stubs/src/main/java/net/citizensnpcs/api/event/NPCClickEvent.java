/* Stand-in for the Citizens API (stubs/): only the members this plug-in calls, doing the plain work. */
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public abstract class NPCClickEvent extends NPCEvent implements Cancellable {
    private final Player clicker;
    private boolean cancelled;

    protected NPCClickEvent(NPC npc, Player clicker) {
        super(npc);
        this.clicker = clicker;
    }

    public Player getClicker() { return clicker; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
