/* Stand-in server (stubs/): a player on the console; what the player would see is printed. */
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.v1_16_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftEntity.Living implements Player {
    private final String name;
    private final CraftInventory inventory;
    private boolean op;
    private boolean online = true;
    private boolean sneaking;
    private InventoryView open;

    public CraftPlayer(String name, Location at) {
        super(null, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.handle = new EntityPlayer(((CraftWorld) at.getWorld()).getHandle(), this);
        handle.setLocation(at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch());
        this.inventory = new CraftInventory(this, 36, name);
    }

    @Override public EntityType getType() { return EntityType.PLAYER; }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) handle;
    }
    @Override public String getName() { return name; }
    @Override public String getDisplayName() { return name; }
    @Override public boolean isOp() { return op; }
    @Override public void setOp(boolean op) { this.op = op; }
    @Override
    public boolean hasPermission(String node) {
        // Reads only the configured default for the node, so there are no attachments or
        // per-player grants here as in CraftBukkit's permissible base.
        String def = ((CraftServer) Bukkit.getServer()).getPermissionDefaults().getOrDefault(node.toLowerCase(), "op");
        return def.equals("true") || (def.equals("op") && op) || (def.equals("not op") && !op);
    }
    @Override public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    @Override public boolean isSneaking() { return sneaking; }
    @Override public void setSneaking(boolean sneak) { sneaking = sneak; }
    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public ItemStack getItemInHand() { return inventory.getItemInMainHand(); }
    @Override public InventoryView getOpenInventory() { return open; }

    @Override
    public void sendMessage(String message) {
        System.out.println("[chat -> " + name + "] " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The fade and stay times are ignored and only the text is printed.
        System.out.println("[title -> " + name + "] " + title + " | " + subtitle);
    }

    @Override
    public void sendBlockChange(Location l, Material material, byte data) {
        System.out.println("[block -> " + name + "] " + CraftServer.xyz(l) + " looks like " + material);
    }

    @Override
    public void sendBlockChange(Location l, org.bukkit.block.data.BlockData data) {
        sendBlockChange(l, data.getMaterial(), (byte) 0);
    }

    @Override
    public InventoryView openInventory(Inventory inv) {
        // No InventoryOpenEvent is fired here, so the opening cannot be cancelled as it can in
        // CraftBukkit.
        if (open != null) Bukkit.getPluginManager().callEvent(new org.bukkit.event.inventory.InventoryCloseEvent(open, this));
        open = new InventoryView(inv, ((CraftInventory) inv).getTitle());
        ((CraftInventory) inv).print("[inventory -> " + name + "] opened \"" + open.getTitle() + "\" size " + inv.getSize());
        return open;
    }

    @Override
    public void closeInventory() {
        if (open == null) return;
        Bukkit.getPluginManager().callEvent(new org.bukkit.event.inventory.InventoryCloseEvent(open, this));
        open = null;
        System.out.println("[inventory -> " + name + "] closed");
    }

    @Override
    public void playSound(Location l, org.bukkit.Sound sound, float volume, float pitch) {
        System.out.println("[sound -> " + name + "] " + sound + " volume " + volume + " pitch " + pitch + " at " + CraftServer.xyz(l));
    }

    @Override
    public void spawnParticle(org.bukkit.Particle particle, Location l, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        System.out.println("[particle -> " + name + "] " + particle + " x" + count + " at " + CraftServer.xyz(l));
    }

    @Override
    public void chat(String message) {
        // Only printed here; CraftBukkit passes the message through the player's connection, which
        // fires the chat events.
        System.out.println("[chat] <" + name + "> " + message);
    }

    @Override
    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }
}
