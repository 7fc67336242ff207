package me.PM2.AdvancedCrates.displayType;

import java.util.HashMap;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.NPCUtils;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;
import net.citizensnpcs.npc.skin.SkinnableEntity;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Citizens2NPCPlaceHolder extends DynamicCratePlaceholder {

    private static Map<Location, NPC> npcs;
    private String npcName;
    private static final String[] strings;

    public Citizens2NPCPlaceHolder(MonthlyCrate plugin) {
        super(plugin);
    }

    public static Map<Location, NPC> getNpcs() {
        return npcs;
    }

    public static void setNpcs(Map<Location, NPC> npcs) {
        Citizens2NPCPlaceHolder.npcs = npcs;
    }

    static {
        npcs = new HashMap<>();
    }

    @Override
    public void spawn(Location location) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            int[] guard = DynamicCratePlaceholder.getGuardData();
            LocationUtils.clearBlocks(location);
            NPCRegistry npcRegistry = CitizensAPI.getNPCRegistry();
            boolean createNew = guard != null && !NPCUtils.hasNpcAt(location);
            NPC npc = createNew ? null : NPCUtils.getNpcAt(location);
            while (true) {
                if (createNew) {
                    npc = npcRegistry.createNPC(org.bukkit.entity.EntityType.PLAYER, Citizens2NPCPlaceHolder.strings[2]);
                    npc.data().setPersistent(strings[1], npcName);
                    npc.spawn(LocationUtils.getBlockCenterAbove(location));
                    NPCUtils.setupNpc(npc);
                    getNpcs().put(location, npc);
                    if (guard != null) break;
                    createNew = false;
                } else {
                    // An existing NPC is reused only if it is still a player entity
                    if (guard != null && npc.getEntity().getType().equals(org.bukkit.entity.EntityType.PLAYER)) {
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
        int[] guard = DynamicCratePlaceholder.getGuardData();
        NPC npc = getNpcs().get(location);
        if (guard == null || npc != null) {
            npc.destroy();
        }
    }

    /**
     * @return the name of the NPC
     */
    @Override
    public String getName() {
        return getNpcName();
    }

    /**
     * @param name the state to set  -- as the name of the NPC
     */
    @Override
    public void setValue(Object name) {
        setNpcName(name.toString());
    }

    /**
     * @param location the base location  -- raised by the entity's height
     */
    @Override
    public void offsetLocation(Location location) {
        Location loc = location;
        loc.setY(loc.getY() + EntityType.PLAYER.getHeight() - 0.8);
    }

    public void applySkin(NPC npc, String uuidOrName) {
        final int[] guard = DynamicCratePlaceholder.getGuardData();
        if (guard == null || npc.isSpawned()) {
            SkinnableEntity skinnable = ((SkinnableEntity)(npc.getEntity()));
            if (guard == null || skinnable != null) {
                skinnable.setSkinName(uuidOrName);
            }
        }
    }

    public String getNpcName() {
        return npcName;
    }

    public void setNpcName(String npcName) {
        this.npcName = npcName;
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
        String encoded = "W\u0009H\u0010I\u0015JR&;\u0002J\u0012BEn'NT\u001c\u0005z\u000bJ_&";
        int length = "W\u0009H\u0010I\u0015JR&;\u0002J\u0012BEn'NT\u001c\u0005z\u000bJ_&".length();
        char chunkLength = '\u0003';
        int position = -1;
        while (true) {
            String chunk = encoded.substring(++position, position + chunkLength);
            decoded[index++] = xorDecode(36, toXorChars(chunk));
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
        decodeBuffer[0] ^= 11;
        return decodeBuffer;
    }

    private static String xorDecode(final int key, final char[] arr) {
        int length = arr.length;
        for (int i = 0; i < length; ++i) {
            int modifier;
            switch (i % 7) {
                case 0:
                    modifier = 29;
                    break;
                case 1:
                    modifier = 93;
                    break;
                case 2:
                    modifier = 15;
                    break;
                case 3:
                    modifier = 15;
                    break;
                case 4:
                    modifier = 103;
                    break;
                case 5:
                    modifier = 109;
                    break;
                default:
                    modifier = 11;
                    break;
            }
            arr[i] = (char) (arr[i] ^ (key ^ modifier));
        }
        return new String(arr).intern();

    }

}
