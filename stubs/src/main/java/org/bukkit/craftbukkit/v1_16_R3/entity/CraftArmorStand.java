/* Stand-in server (stubs/): an armor stand entity holding its equipment and poses. */
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_16_R3.EntityArmorStand;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class CraftArmorStand extends CraftEntity.Living implements ArmorStand {
    private boolean visible = true;
    private ItemStack helmet;
    private ItemStack hand;
    private EulerAngle headPose = EulerAngle.ZERO;

    /** A stand to spawn in the world at the location. */
    public CraftArmorStand(Location location) {
        this(new EntityArmorStand(((CraftWorld) location.getWorld()).getHandle(), location.getX(), location.getY(), location.getZ()));
        handle.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    /** The Bukkit view of a server stand (a packet-only one stays out of the world). */
    public CraftArmorStand(EntityArmorStand handle) {
        super(handle, UUID.randomUUID());
    }

    @Override
    public EntityArmorStand getHandle() {
        return (EntityArmorStand) handle;
    }

    private void announceEquipment(String slot, ItemStack item) {
        if (((CraftWorld) getWorld()).entities.contains(this)) System.out.println("[entity] #" + getEntityId() + " " + slot + " " + (item == null ? "AIR" : item.getType()));
    }

    @Override public EntityType getType() { return EntityType.ARMOR_STAND; }
    @Override public void setVisible(boolean visible) { this.visible = visible; handle.setInvisible(!visible); }
    @Override public boolean isVisible() { return visible; }
    /**
     * Arms and base plate settings are dropped here, unlike CraftBukkit, which applies them to the
     * stand's handle.
     */
    @Override public void setArms(boolean arms) {}
    @Override public void setBasePlate(boolean basePlate) {}
    @Override public void setSmall(boolean small) { getHandle().setSmall(small); }
    @Override public void setMarker(boolean marker) { getHandle().setMarker(marker); }
    @Override public ItemStack getHelmet() { return helmet; }
    @Override public void setHelmet(ItemStack item) { helmet = item; announceEquipment("helmet", item); }
    /**
     * Chestplate, leggings and boots are only printed here and never stored, unlike CraftBukkit,
     * which equips them on the stand.
     */
    @Override public void setChestplate(ItemStack item) { announceEquipment("chestplate", item); }
    @Override public void setLeggings(ItemStack item) { announceEquipment("leggings", item); }
    @Override public void setBoots(ItemStack item) { announceEquipment("boots", item); }
    @Override public ItemStack getItemInHand() { return hand; }
    @Override public void setItemInHand(ItemStack item) { hand = item; announceEquipment("hand", item); }
    @Override public EulerAngle getHeadPose() { return headPose; }
    @Override public void setHeadPose(EulerAngle pose) { headPose = pose; }
    /**
     * Body, arm and leg poses are ignored here; CraftBukkit sets each of them on the stand's
     * handle.
     */
    @Override public void setBodyPose(EulerAngle pose) {}
    @Override public void setLeftArmPose(EulerAngle pose) {}
    @Override public void setRightArmPose(EulerAngle pose) {}
    @Override public void setLeftLegPose(EulerAngle pose) {}
    @Override public void setRightLegPose(EulerAngle pose) {}
}
