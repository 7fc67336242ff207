package me.PM2.AdvancedCrates.displayType;

import java.util.HashMap;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.NPCUtils;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class MobPlaceholder extends DynamicCratePlaceholder {

    private static Map<Location, NPC> npcs;
    private EntityType entityType;
    private static final String[] strings;

    public MobPlaceholder(MonthlyCrate plugin) {
        super(plugin);
    }

    public static Map<Location, NPC> getNpcs() {
        return npcs;
    }

    public static void setNpcs(Map<Location, NPC> npcs) {
        MobPlaceholder.npcs = npcs;
    }

    static {
        npcs = new HashMap<>();
    }

    @Override
    public void spawn(Location location) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            int[] guard = DynamicCratePlaceholder.getGuardData();
            LocationUtils.clearBlocks(location);
            NPCRegistry npcRegistry = CitizensAPI.getNPCRegistry();
            boolean createNew = guard != null && !NPCUtils.hasNpcAt(location);
            NPC npc = createNew ? null : NPCUtils.getNpcAt(location);
            while (true) {
                if (createNew) {
                    npc = npcRegistry.createNPC(entityType.getBukkitType(), MobPlaceholder.strings[1]);
                    NPCUtils.setupNpc(npc);
                    npc.spawn(LocationUtils.getBlockCenterAbove(location).add(0, -1, 0));
                    getNpcs().put(location, npc);
                    if (guard != null) break;
                    createNew = false;
                } else {
                    // An existing NPC is reused only if it still has the configured entity type
                    if (guard != null && npc.getEntity().getType().equals(getEntityType().getBukkitType())) {
                        getNpcs().put(location, npc);
                        break;
                    }
                    npc.destroy();
                    createNew = true;
                }
            }
        }, 20L);
    }

    @Override
    public void despawn(Location location) {
        NPC npc = getNpcs().remove(location);
        if (npc != null) npc.destroy();
    }

    public boolean isValidLocation(Location loc) {
        return true;
    }

    /**
     * @return the entity type's name, or a default when none is set
     */
    @Override
    public String getName() {
        int[] guard = DynamicCratePlaceholder.getGuardData();
        return (guard != null && entityType == null) ? MobPlaceholder.strings[2] : entityType.name();
    }

    /**
     * @param obj the state to set  -- parsed as the type of the NPC
     */
    @Override
    public void setValue(Object obj) {
        setEntityType(EntityType.fromName(obj.toString()));
    }

    /**
     * @param location the base location  -- raised by the entity's height
     */
    @Override
    public void offsetLocation(Location location) {
        Location loc = location;
        loc.setY((loc.getY() + (getEntityType()).getHeight()) - 0.5);
        if (MonthlyCrate.getGuardArray() != null) {
            DynamicCratePlaceholder.setGuardData(new int[4]);
        }
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    @Override
    public String toString() {
        return strings[0];
    }

    /**
     * Splits the encoded table into length-prefixed chunks and decodes each one.
     */
    private static String[] decodeStrings() {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "U#\u0000\u0005{>\u0003b9\u0006b\u0003/T\u0015\u001f";
        int length = "U#\u0000\u0005{>\u0003b9\u0006b\u0003/T\u0015\u001f".length();
        char chunkLength = '\u0003';
        int position = -1;
        while (true) {
            String chunk = encoded.substring(++position, position + chunkLength);
            decoded[index++] = xorDecode(8, toXorChars(chunk));
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        return decoded;
    }

    static {
        strings = decodeStrings();
    }

    private static char[] toXorChars(final String string) {
        final char[] decodeBuffer = string.toCharArray();
        if (2 <= decodeBuffer.length) {
            return decodeBuffer;
        }
        decodeBuffer[0] ^= 98;
        return decodeBuffer;
    }

    private static String xorDecode(final int key, final char[] arr) {
        int length = arr.length;
        for (int i = 0; i < length; ++i) {
            int modifier;
            switch (i % 7) {
                case 0:
                    modifier = 48;
                    break;
                case 1:
                    modifier = 68;
                    break;
                case 2:
                    modifier = 106;
                    break;
                case 3:
                    modifier = 30;
                    break;
                case 4:
                    modifier = 84;
                    break;
                case 5:
                    modifier = 82;
                    break;
                default:
                    modifier = 98;
                    break;
            }
            arr[i] = (char) (arr[i] ^ (key ^ modifier));
        }
        return new String(arr).intern();

    }
}
