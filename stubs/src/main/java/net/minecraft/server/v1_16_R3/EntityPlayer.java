/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;

public class EntityPlayer extends EntityLiving {
    public final PlayerConnection playerConnection = new PlayerConnection(this);
    private final CraftPlayer player;

    public EntityPlayer(World world, CraftPlayer player) {
        super(world);
        this.player = player;
    }

    public String getName() {
        return player.getName();
    }

    @Override
    public String typeName() {
        return "PLAYER";
    }

    @Override
    public CraftEntity getBukkitEntity() {
        return player;
    }
}
