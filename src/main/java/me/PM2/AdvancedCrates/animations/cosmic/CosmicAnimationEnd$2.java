package me.PM2.AdvancedCrates.animations.cosmic;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

class CosmicAnimationEnd$2
extends BukkitRunnable {
    final Location val$loc;
    final ItemStack val$prize;
    final CosmicAnimationEnd this$0;

    CosmicAnimationEnd$2(CosmicAnimationEnd this$0, Location location, ItemStack itemStack) {
        this.this$0 = this$0;
        this.val$loc = location;
        this.val$prize = itemStack;
    }

    @Override
    public void run() {
        ArmorStandBuilder armorStandBuilder = new ArmorStandBuilder(this.val$loc.clone().add(0.0, -0.15, 0.0));
        this.this$0.itemStand = new ArmorStands(armorStandBuilder.hide().disableGravity().setRightArmPose(new EulerAngle(Math.toRadians(275.0), Math.toRadians(320.0), Math.toRadians(0.0))).build());
        this.this$0.itemStand.getArmorStand().setItemInHand(this.val$prize);
    }
}
