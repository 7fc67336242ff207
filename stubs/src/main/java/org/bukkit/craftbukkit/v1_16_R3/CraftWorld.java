/* Stand-in server (stubs/): one flat world; blocks and chunks are kept in maps, entities in a list. */
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftWorld implements World {
    private final String name;
    private net.minecraft.server.v1_16_R3.WorldServer handle;
    private final Map<String, Material> blocks = new HashMap<>();
    private final Map<String, CraftChunk> chunks = new HashMap<>();
    public final List<CraftEntity> entities = new ArrayList<>();
    private final Spigot spigot = new Spigot() {
        @Override
        public void strikeLightningEffect(Location l, boolean silent) {
            System.out.println("[effect] lightning" + (silent ? " (silent)" : "") + " at " + CraftServer.xyz(l));
        }
    };

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override public String getName() { return name; }

    public net.minecraft.server.v1_16_R3.WorldServer getHandle() {
        if (handle == null) handle = new net.minecraft.server.v1_16_R3.WorldServer(this);
        return handle;
    }
    /**
     * Spawn is fixed at 0.5, 64, 0.5 in this stub.
     */
    @Override public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    @Override public Block getBlockAt(int x, int y, int z) { return new CraftBlock(x, y, z); }
    @Override public Spigot spigot() { return spigot; }

    @Override
    public Chunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(x + "," + z, k -> new CraftChunk(x, z));
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Only armor stands can be spawned here; any other type throws, where Bukkit spawns most
        // entity types.
        if (type != EntityType.ARMOR_STAND) throw new UnsupportedOperationException("spawnEntity " + type);
        CraftArmorStand stand = new CraftArmorStand(location.clone());
        stand.announceSpawn();
        return stand;
    }

    @Override
    public org.bukkit.entity.Item dropItem(Location location, org.bukkit.inventory.ItemStack item) {
        org.bukkit.craftbukkit.v1_16_R3.entity.CraftItem dropped = new org.bukkit.craftbukkit.v1_16_R3.entity.CraftItem(location, item);
        dropped.announceSpawn();
        return dropped;
    }

    @Override
    public void playSound(Location location, org.bukkit.Sound sound, float volume, float pitch) {
        System.out.println("[sound] " + sound + " volume " + volume + " pitch " + pitch + " at " + CraftServer.xyz(location));
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }

    final class CraftChunk implements Chunk {
        final int x;
        final int z;
        boolean loaded = true;

        CraftChunk(int x, int z) {
            this.x = x;
            this.z = z;
        }

        @Override public int getX() { return x; }
        @Override public int getZ() { return z; }
        @Override public World getWorld() { return CraftWorld.this; }
        @Override public boolean isLoaded() { return loaded; }
        @Override public boolean load(boolean generate) { loaded = true; return true; }
    }

    final class CraftBlock implements Block, BlockState, BlockData {
        final int x;
        final int y;
        final int z;

        CraftBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        private String key() { return x + "," + y + "," + z; }

        /**
         * Unset blocks read as stone below y 64 and air from 64 up, a flat world with no
         * generator.
         */
        @Override public Material getType() { return blocks.getOrDefault(key(), y < 64 ? Material.STONE : Material.AIR); }

        @Override
        public void setType(Material type) {
            blocks.put(key(), type);
            System.out.println("[block] " + name + " " + x + " " + y + " " + z + " -> " + type);
        }

        @Override public byte getData() { return 0; }
        @Override public Location getLocation() { return new Location(CraftWorld.this, x, y, z); }
        @Override public World getWorld() { return CraftWorld.this; }
        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
        @Override public int getZ() { return z; }
        /**
         * The block itself serves as its state, so reads are live and setType takes effect at
         * once; Bukkit returns a snapshot that changes the world only on update().
         */
        @Override public BlockState getState() { return this; }
        @Override public Block getBlock() { return this; }
        @Override public BlockData getBlockData() { return this; }
        @Override public Material getMaterial() { return getType(); }

        @Override
        public boolean equals(Object o) {
            return o instanceof CraftBlock && ((CraftBlock) o).key().equals(key()) && ((CraftBlock) o).getWorld() == getWorld();
        }

        @Override
        public int hashCode() { return key().hashCode(); }
    }
}
