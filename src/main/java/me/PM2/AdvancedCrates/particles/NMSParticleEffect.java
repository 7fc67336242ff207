/*
 * Spawns one ParticleEffect constant for every online player, either at a single location or at
 * the midpoint of two, using the settings inherited from ParticleData. spawn and spawnBetween each
 * pick a target point and four float values, then pass them with the count to ParticleEffect.send
 * once per player. When isVisible() is true, scale, opacity, speed and spread are all sent as
 * zero; otherwise the configured values are sent. The effect can be swapped by enum name, which
 * loadFromConfig does with an upper-cased config string.
 */
package me.PM2.AdvancedCrates.particles;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.LocationUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class NMSParticleEffect extends ParticleData {

    /**
     * The enum constant sent on every spawn; only setEffectName replaces it.
     */
    private ParticleEffect particleEffect;

    public NMSParticleEffect(MonthlyCrate monthlyCrate, ParticleEffect particleEffect, String keyPrefix, boolean visible, Crate crate) {
        super(monthlyCrate, keyPrefix, visible, crate);
        this.particleEffect = particleEffect;
    }

    @Override
    public void spawn(Location location) {
        try {
            final int count = getCount();
            Location target;
            float scale;
            float opacity;
            float speed;
            float spread;
            // Visible mode keeps the offsets but zeroes the four float values.
            if (this.isVisible()) {
                target = LocationUtils.getBlockCenterAbove(location).add(this.getOffsetX(), this.getOffsetY(), this.getOffsetZ());
                scale = 0.0f;
                opacity = 0.0f;
                speed = 0.0f;
                spread = 0.0f;
            } else {
                target = LocationUtils.getBlockCenterAbove(location).add(this.getOffsetX(), this.getOffsetY(), this.getOffsetZ());
                scale = this.getScale();
                opacity = this.getOpacity();
                speed = this.getSpeed();
                spread = this.getSpread();
            }
            // An exception from any player's send ends the loop for the remaining players and is
            // only printed.
            for (Player player : Bukkit.getOnlinePlayers()) {
                this.particleEffect.send(this.monthlyCrate, player, target, scale, opacity, speed, spread, count);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void spawnBetween(Location location, Location location2) {
        try {
            final int count = getCount();
            Location target;
            float scale;
            float opacity;
            float speed;
            float spread;
            if (this.isVisible()) {
                // Half the from-to difference is added, so for x values 0 and 10 the target lies 5
                // blocks past location's block-centre point; configured offsets are not added in
                // this branch.
                target = LocationUtils.getBlockCenterAbove(location).add((location2.getX() - location.getX()) / 2, (location2.getY() - location.getY()) / 2, (location2.getZ() - location.getZ()) / 2);
                scale = 0.0f;
                opacity = 0.0f;
                speed = 0.0f;
                spread = 0.0f;
            } else {
                // The same midpoint as above, with the configured offset added on each axis.
                target = LocationUtils.getBlockCenterAbove(location).add((location2.getX() - location.getX()) / 2 + this.getOffsetX(), (location2.getY() - location.getY()) / 2 + this.getOffsetY(), (location2.getZ() - location.getZ()) / 2 + this.getOffsetZ());
                scale = this.getScale();
                opacity = this.getOpacity();
                speed = this.getSpeed();
                spread = this.getSpread();
            }
            for (Player player : Bukkit.getOnlinePlayers()) {
                this.particleEffect.send(this.monthlyCrate, player, target, scale, opacity, speed, spread, count);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean setEffectName(String fullName) {
        try {
            // valueOf needs an exact constant name; an unknown or null name throws, is caught,
            // leaves the current effect unchanged and returns false.
            this.particleEffect = ParticleEffect.valueOf(fullName);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getEffectName() {
        return this.particleEffect.name();
    }
}
