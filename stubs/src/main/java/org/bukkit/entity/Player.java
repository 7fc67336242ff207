/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends HumanEntity, CommandSender {
    boolean isOnline();
    boolean isSneaking();
    void setSneaking(boolean sneak);
    String getDisplayName();
    ItemStack getItemInHand();
    void sendBlockChange(Location location, Material material, byte data);
    void sendBlockChange(Location location, org.bukkit.block.data.BlockData data);
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
    void chat(String message);
    void playSound(Location location, org.bukkit.Sound sound, float volume, float pitch);
    void spawnParticle(org.bukkit.Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
    boolean performCommand(String command);
}
