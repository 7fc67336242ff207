/*
 * Builds one frame per display call of a ring drawn as vertical particle columns. Data scale sets
 * the radius, opacity the base height and speed the column length. Each call clears the inherited
 * points and sweeps the next spread degrees of the ring.
 */
package me.PM2.AdvancedCrates.particles.effects;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.particles.ParticleData;

import org.bukkit.Location;

public class CirclePA extends ParticleAnimationEffect {

    private final int step;

    public CirclePA(MonthlyCrate crate, ParticleData data) {
        super(crate, data);
        this.step = (int)data.getSpread();
    }

    @Override
    public void display() {
        this.points.clear();

        ticks+=step;
        angle+=step;

        double radius = data.getScale();
        double startHeight = data.getOpacity();
        double split = data.getSpeed();

        for (int i = this.angle; i < this.angle + step; i++) {
            // only every (2 + count)-th angle gets a column of particles
            if (i % (2 + data.getCount()) != 0) continue;
            double x = radius * Math.sin(Math.toRadians(i));
            double z = radius * Math.cos(Math.toRadians(i));
            for (double y = 0; y < split / 10; y += 0.1) {
                Location location = new Location(null, x, startHeight + y, z);
                this.points.add(location);
            }

            // This check runs only on angles that pass the filter. With count 0, angle 355 and
            // step 10, i 362 resets angle to 0, and the loop then resumes at i 2 and runs up to 9.
            if (i > 360) {
                i = 1;
                this.angle = 0;
            }
        }
    }
}
