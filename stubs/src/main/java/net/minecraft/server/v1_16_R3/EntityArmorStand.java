/* Stand-in (stubs/): the v1_16_R3 server internals the plug-in uses, doing the plain work; packets describe themselves. */
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;

/**
 * Flags and poses are plain fields, and the setters only store them, where the server's setters
 * also write the entity's synced data.
 */
public class EntityArmorStand extends EntityLiving {
    private boolean small;
    private boolean marker;
    public Vector3f headPose = new Vector3f(0, 0, 0);
    public Vector3f bodyPose = new Vector3f(0, 0, 0);
    public Vector3f armPose = new Vector3f(0, 0, 0);

    public EntityArmorStand(World world, double x, double y, double z) {
        super(world);
        setPosition(x, y, z);
    }

    public void setSmall(boolean small) { this.small = small; }
    public boolean isSmall() { return small; }
    public void setMarker(boolean marker) { this.marker = marker; }
    public boolean isMarker() { return marker; }
    public void setHeadPose(Vector3f pose) { headPose = pose; }
    public void setBodyPose(Vector3f pose) { bodyPose = pose; }
    public void setRightArmPose(Vector3f pose) { armPose = pose; }

    @Override
    public String typeName() {
        return "ARMOR_STAND";
    }

    @Override
    public CraftEntity getBukkitEntity() {
        if (bukkitEntity == null) bukkitEntity = new CraftArmorStand(this);
        return bukkitEntity;
    }
}
