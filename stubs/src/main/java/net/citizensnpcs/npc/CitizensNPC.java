/* Stand-in for Citizens (stubs/): an NPC that stands in the world as a stand-in entity of its type, on the ground below where it is spawned. */
package net.citizensnpcs.npc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.citizensnpcs.api.npc.MetadataStore;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.trait.Trait;
import net.citizensnpcs.npc.skin.SkinnableEntity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CitizensNPC implements NPC {
    private final CitizensNPCRegistry registry;
    private final int id;
    private final EntityType type;
    private final String name;
    private final Map<String, Object> data = new HashMap<>();
    private final List<Trait> traits = new ArrayList<>();
    private Location stored;
    private NPCEntity entity;

    CitizensNPC(CitizensNPCRegistry registry, int id, EntityType type, String name) {
        this.registry = registry;
        this.id = id;
        this.type = type;
        this.name = name;
    }

    @Override public int getId() { return id; }
    /**
     * Each call returns a new store that only writes into the data map; the Citizens MetadataStore
     * also reads values back.
     */
    @Override public MetadataStore data() { return data::put; }
    @Override public boolean isSpawned() { return entity != null && !entity.isDead(); }
    @Override public Entity getEntity() { return isSpawned() ? entity : null; }
    @Override public void addTrait(Trait trait) { traits.add(trait); }
    /**
     * Any trait that is an instance of the class counts, subclasses included; Citizens keys traits
     * by exact class, and its addTrait replaces rather than appends.
     */
    @Override public boolean hasTrait(Class<? extends Trait> trait) { return traits.stream().anyMatch(trait::isInstance); }

    @Override
    public Location getStoredLocation() {
        return isSpawned() ? entity.getLocation() : stored == null ? null : stored.clone();
    }

    /** The entity falls from the location onto the first block below that is not air. */
    @Override
    public boolean spawn(Location at) {
        if (isSpawned()) return false;
        Location ground = at.clone();
        ground.setY(Math.floor(at.getY()));
        while (ground.getY() > 0 && ground.clone().add(0, -1, 0).getBlock().getType() == Material.AIR) ground.add(0, -1, 0);
        stored = ground;
        entity = new NPCEntity(this, ground);
        entity.announceSpawn();
        entity.setCustomName(name);
        return true;
    }

    @Override
    public void destroy() {
        if (entity != null) entity.remove();
        if (registry.getById(id) == null) return;
        registry.deregister(this);
        System.out.println("[npc] destroyed NPC " + id);
    }

    /** The NPC's body: a living entity of the NPC's type; a player NPC takes a skin. */
    static final class NPCEntity extends CraftEntity.Living implements SkinnableEntity {
        private final CitizensNPC npc;

        NPCEntity(CitizensNPC npc, Location at) {
            super(null, UUID.randomUUID());
            this.npc = npc;
            NPCEntity self = this;
            this.handle = new net.minecraft.server.v1_16_R3.EntityLiving(((CraftWorld) at.getWorld()).getHandle()) {
                @Override public String typeName() { return npc.type.name(); }
                @Override public CraftEntity getBukkitEntity() { return self; }
            };
            handle.setLocation(at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch());
        }

        @Override public EntityType getType() { return npc.type; }

        @Override
        public void setSkinName(String skin) {
            // Only prints; Citizens applies the named player's skin.
            System.out.println("[npc] NPC " + npc.id + " wears the skin of " + skin);
        }
    }
}
