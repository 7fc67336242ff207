/*
 * Builds one frame of two tilted rings as offsets from a center. Each display call advances the
 * sweep by steps degrees and adds two locations per sampled angle, rotated about the vertical axis
 * by the speed tilt. Scale sets the radius and opacity the center height.
 */
package me.PM2.AdvancedCrates.particles.effects;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.particles.ParticleData;

import org.bukkit.Location;

public class TiltedRingsPA extends ParticleAnimationEffect {

    private final int steps;

    public TiltedRingsPA(MonthlyCrate crate, ParticleData data) {
        super(crate, data);
        this.steps = (int)data.getSpread();
    }

    @Override
    public void display() {
        this.points.clear();

        ticks += steps;
        angle += steps;
        double radius = data.getScale();
        double height = data.getOpacity();
        double tilt = Math.toRadians(data.getSpeed());

        // Resetting angle below also changes this bound, because angle + steps is read again on
        // every pass.
        for (int i = angle; i < angle + steps; ++i) {
            if (i % (2+data.getCount()) == 0) {
                double x = Math.sin(Math.toRadians(i)) * radius;
                double z = Math.cos(Math.toRadians(i)) * radius;
                double x2 = (x * Math.cos(tilt)) - (z * Math.sin(tilt));
                double z2 = (x * Math.sin(tilt)) + (z * Math.cos(tilt));
                double y = height + (Math.cos(Math.toRadians(i)) * radius);

                Location loc = new Location(null, x2, y, -z2);
                this.points.add(loc);

                // Using 180 - i keeps the first point's x and height but negates z before the
                // tilt, so the pair mirrors across the rotated x axis.
                x = Math.sin(Math.toRadians(180 - i)) * radius;
                z = Math.cos(Math.toRadians(180 - i)) * radius;
                x2 = (x * Math.cos(tilt)) - (z * Math.sin(tilt));
                z2 = (x * Math.sin(tilt)) + (z * Math.cos(tilt));
                y = height - (Math.cos(Math.toRadians(180 - i)) * radius);

                loc = new Location(null, x2, y, -z2);
                this.points.add(loc);

                if (i > 360) {
                    angle = 0;
                }
            }
        }
    }
}
