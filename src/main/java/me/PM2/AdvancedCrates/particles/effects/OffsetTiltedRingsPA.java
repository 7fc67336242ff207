/*
 * Builds one frame of two interlocking tilted rings as offsets from a center. Each display call
 * advances the sweep by steps degrees and refills points with two locations per sampled angle,
 * which spawnAt then places. Scale sets the radius, opacity the center height, and speed the tilt
 * in degrees about the vertical axis.
 */
package me.PM2.AdvancedCrates.particles.effects;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.particles.ParticleData;

import org.bukkit.Location;

public class OffsetTiltedRingsPA extends ParticleAnimationEffect {

    private final int steps;

    public OffsetTiltedRingsPA(MonthlyCrate crate, ParticleData data) {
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

        for (int i = angle; i < angle + steps; ++i) {
            // Only angles divisible by 2 + count are plotted; with steps 10 and count 1, the first
            // frame sweeps 10..19 and plots 12, 15 and 18, giving six points.
            if (i % (2+data.getCount()) == 0) {
                double x = Math.sin(Math.toRadians(i)) * radius;
                double z = Math.cos(Math.toRadians(i)) * radius;
                double x2 = (x * Math.cos(tilt)) - (z * Math.sin(tilt));
                double z2 = (x * Math.sin(tilt)) + (z * Math.cos(tilt));
                double y = height + (Math.cos(Math.toRadians(i)) * radius);

                Location loc = new Location(null, x2, y, -z2);
                this.points.add(loc);

                // Using -i negates x and reflects the height about opacity while z stays the same,
                // so the second ring is the first one mirrored.
                x = Math.sin(Math.toRadians(-i)) * radius;
                z = Math.cos(Math.toRadians(-i)) * radius;
                x2 = (x * Math.cos(tilt)) - (z * Math.sin(tilt));
                z2 = (x * Math.sin(tilt)) + (z * Math.cos(tilt));
                y = height - (Math.cos(Math.toRadians(-i)) * radius);

                loc = new Location(null, x2, y, -z2);
                this.points.add(loc);

                if (i > 360) {
                    angle = 0;
                }
            }
        }
    }
}
