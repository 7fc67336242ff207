/*
 * Animates a mirrored pair of spiral strands that rise and fall between the base height and base
 * plus speed. Their radius shrinks on the way up and widens on the way down. Each display call
 * clears the inherited points and steps height and radius once per degree over the next spread
 * degrees. Both values and their directions carry over from call to call.
 */
package me.PM2.AdvancedCrates.particles.effects;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.particles.ParticleData;

import org.bukkit.Location;

public class GrowingSpiralPA extends ParticleAnimationEffect {

    private final int step;
    private double heightStep;
    private double height;
    private double radiusStep;
    private double radius;

    public GrowingSpiralPA(MonthlyCrate crate, ParticleData data) {
        super(crate, data);
        this.heightStep = 0;
        this.height = 0;
        this.radiusStep = 0;
        this.radius = 0;
        this.step = (int)data.getSpread();
    }

    @Override
    public void display() {

        this.points.clear();

        this.ticks += this.step;
        this.angle += this.step;

        double endRadius = data.getScale();
        double startHeight = data.getOpacity();
        double endHeight = data.getSpeed();

        if (this.heightStep == 0 && endHeight != 0) this.heightStep = endHeight / 540;
        // Both steps span 540 degrees, a turn and a half. The radius starts at scale and shrinks
        // by scale/540 per degree, so scale 5.4 loses 0.01 per degree. With scale 0 the step stays
        // 0, so this runs again on each call.
        if (this.radiusStep == 0) {
            this.radius = endRadius;
            this.radiusStep = - (endRadius / 540);
        }

        for (int i = this.angle; i < this.angle + this.step; i++) {
            this.height += heightStep;
            this.radius += radiusStep;

            if (i % (2 + data.getCount()) != 0) continue;
            double x = radius * Math.sin(Math.toRadians(i));
            double z = radius * Math.cos(Math.toRadians(i));

            Location first = new Location(null, x, height + startHeight, z);
            Location second = new Location(null, -x, height + startHeight, -z);
            this.points.add(first);
            this.points.add(second);

            if (i > 540) {
                i = 1;
                this.angle = 0;
            }
            // reverse height and radius growth at the top and the bottom
            if ((this.height > endHeight && this.heightStep > 0) || (this.height < 0 && this.heightStep < 0)) {
                // Flipping the radius step together with the height step keeps them locked, so the
                // spiral is widest at the bottom and narrowest at the top.
                this.heightStep = -this.heightStep;
                this.radiusStep = -this.radiusStep;
            }
        }
    }

}
