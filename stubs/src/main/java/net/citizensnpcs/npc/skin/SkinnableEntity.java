/* Stand-in for Citizens (stubs/): a player NPC's entity, whose skin is taken from a player's name. */
package net.citizensnpcs.npc.skin;

public interface SkinnableEntity {
    void setSkinName(String name);
}
