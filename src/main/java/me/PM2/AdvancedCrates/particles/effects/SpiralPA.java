/*
 * Builds a spiral frame. Each display call sweeps steps degrees around a circle of radius scale
 * and moves each plotted point's height by angleStep. The height bounces between opacity and
 * opacity plus speed.
 */
package me.PM2.AdvancedCrates.particles.effects;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.particles.ParticleData;

import org.bukkit.Location;

public class SpiralPA extends ParticleAnimationEffect {

    private final int steps;
    private double angleStep = 0;
    private double height = 0;

    public SpiralPA(MonthlyCrate crate, ParticleData data ) {
        super(crate, data);
        this.steps = (int)data.getSpread();
    }

    @Override
    public void display() {
        this.points.clear();

        ticks += steps;
        angle += steps;
        double radius = data.getScale();
        double y = data.getOpacity();
        double speed = data.getSpeed();

        if (angleStep == 0 && speed != 0) {
            // This is set once, on the first frame with a nonzero speed; for example, speed 2
            // gives a rise of about 0.0056 per plotted point.
            angleStep = speed / 360;
        }
        for (int i = angle; i < angle + steps; ++i) {
            if (i % (2+data.getCount()) == 0) {
                height += angleStep;

                double x = Math.sin(Math.toRadians(i)) * radius;
                double z = Math.cos(Math.toRadians(i)) * radius;

                Location loc = new Location(null, x, height + y, z);
                this.points.add(loc);

                if (i > 360) {
                    // Because i is then incremented and the loop bound now reads steps, the rest
                    // of this frame resumes at angle 2.
                    i = 1;
                    angle = 0;
                }
                // Reverse direction once the spiral leaves the range 0..speed
                if (height > speed && angleStep > 0) {
                    angleStep = -angleStep;
                } else if (height < 0 && angleStep < 0) {
                    angleStep = -angleStep;
                }
            }
        }
    }
}
