/*
 * Keeps a living entity positioned above a target entity, as seen by one player, once per tick.
 * The constructor starts a Bukkit timer with no delay and a period of one tick and registers
 * itself in PacketUpdateTaskManager under the living entity's ID, so building an instance starts
 * the updates. Each run does one of three things: it clears the player's caches and stops if the
 * player is offline, it sends a destroy packet and clears the target's caches if the target is
 * gone or unloaded, or it otherwise teleports the living entity and sends a teleport packet.
 */
package me.PM2.HologramPackets.Main.runnable;

import java.util.concurrent.CompletableFuture;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.EntityHitbox;
import me.PM2.HologramPackets.Main.NameTagAPI;
import me.PM2.HologramPackets.Main.cache.CacheManager;
import me.PM2.HologramPackets.Main.cache.LineCacheManager;
import me.PM2.HologramPackets.Main.cache.PacketUpdateTaskManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class PacketUpdateTask implements Runnable {

    private final Player player;
    private final Entity target;
    private final LivingEntity livingEntity;
    /**
     * Extra height added above the top of the target's hitbox. The four-argument constructor sets
     * it, and the three-argument constructor passes 0.
     */
    private final double offset;
    private BukkitTask task;
    private boolean running;
    private static int[] guard;

    static {
        if (getGuard() != null) setGuard(new int[3]);
    }

    public PacketUpdateTask(Player player, LivingEntity livingEntity, Entity target) {
        this(player, livingEntity, target, 0D);
    }

    public PacketUpdateTask(Player player, LivingEntity livingEntity, Entity target, double offset) {
        int[] guard = getGuard();
        this.player = player;
        this.livingEntity = livingEntity;
        this.target = target;
        this.offset = offset;

        this.running = true;
        task = Bukkit.getScheduler().runTaskTimer(NameTagAPI.getInstance(), this, 0L, 1L);
        PacketUpdateTaskManager.register(livingEntity.getEntityId(), this);
        if (guard != null) MonthlyCrate.setGuard(new MonthlyCrate[3]);
    }

    @Override
    public void run() {
        // Reactivate while the target's chunk is loaded
        if (target.getLocation().getChunk().isLoaded()) this.running = true;
        if (!this.isRunning()) return;
        if (!player.isOnline()) {
            CacheManager.removePlayer(player);
            LineCacheManager.removePlayer(player);
            this.stop();
            return;
        }
        if (target.isDead() || target == null || !target.getLocation().getChunk().isLoaded()) {
            this.refreshAsync();
            this.stop();
            return;
        }
        Object packet = NameTagAPI.getNmsHandler().getTeleportPacket(livingEntity);
        Location location = target.getLocation();
        // The height is the target's Y plus its hitbox height plus the offset. For example, a Y of
        // 64.0, a hitbox height of 1.8 and an offset of 0.25 give 66.05. X, Z, yaw and pitch are
        // copied from the target.
        double y = location.getY() + EntityHitbox.of(target).getDimensions().getY() + offset;
        Location location1 = new Location(location.getWorld(), location.getX(), y, location.getZ(), location.getYaw(), location.getPitch());
        livingEntity.teleport(location1);
        NameTagAPI.getNmsHandler().sendPacket(player, packet);
        if (MonthlyCrate.getGuard() != null) setGuard(new int[2]);
    }

    public void stop() {
        // Once the task is cleared, further calls do nothing and leave running unchanged.
        if (task == null) return;
        Bukkit.getScheduler().cancelTask(task.getTaskId());
        task = null;
        this.running = false;
    }

    /**
     * The destroy packet is sent on the common async pool. The cache removals for the target are
     * chained with thenRun, so they run only if that send completes without an exception.
     */
    public void refreshAsync() {
        CompletableFuture.runAsync(() -> {
            Object packet = NameTagAPI.getNmsHandler().getDestroyPacket(livingEntity);
            NameTagAPI.getNmsHandler().sendPacket(player, packet);
        }).thenRun(() -> {
            CacheManager.removeEntity(target);
            LineCacheManager.removeEntity(target);
        });
    }

    public boolean isRunning() {
        return running;
    }

    public static void setGuard(int[] g) {
        PacketUpdateTask.guard = g;
    }

    public static int[] getGuard() {
        return guard;
    }

}
