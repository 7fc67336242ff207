package me.PM2.AdvancedCrates.particles;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/** The particles a crate can show; each is sent to one player at a time. */
public enum ParticleEffect {
    FLAME, HEART, VILLAGER_HAPPY, CRIT, CRIT_MAGIC, SPELL_WITCH, PORTAL, NOTE, CLOUD, SMOKE_NORMAL, FIREWORKS_SPARK,
    ENCHANTMENT_TABLE, END_ROD, DRIP_LAVA, DRIP_WATER;

    /** Shows count particles to the player at the location, spread by the offsets, moving at the speed. */
    public void send(MonthlyCrate plugin, Player player, Location location, float offsetX, float offsetY, float offsetZ, float speed, int count) {
        player.spawnParticle(Particle.valueOf(name()), location, count, offsetX, offsetY, offsetZ, speed);
    }
}
