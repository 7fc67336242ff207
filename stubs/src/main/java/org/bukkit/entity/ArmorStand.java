/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/**
 * Bukkit has getters for every pose, but this stub can read back only the head pose.
 */
public interface ArmorStand extends LivingEntity {
    void setVisible(boolean visible);
    boolean isVisible();
    void setArms(boolean arms);
    void setBasePlate(boolean basePlate);
    void setSmall(boolean small);
    void setMarker(boolean marker);
    ItemStack getHelmet();
    void setHelmet(ItemStack item);
    void setChestplate(ItemStack item);
    void setLeggings(ItemStack item);
    void setBoots(ItemStack item);
    ItemStack getItemInHand();
    void setItemInHand(ItemStack item);
    EulerAngle getHeadPose();
    void setHeadPose(EulerAngle pose);
    void setBodyPose(EulerAngle pose);
    void setLeftArmPose(EulerAngle pose);
    void setRightArmPose(EulerAngle pose);
    void setLeftLegPose(EulerAngle pose);
    void setRightLegPose(EulerAngle pose);
}
