/*
 * Animates two opposite spiral strands that move between the base height and base plus speed. Each
 * display call clears the inherited points and walks the next spread degrees. At each degree it
 * moves a shared height by one step, and at each filtered angle it adds a mirrored point pair.
 * Height and its direction carry over from call to call.
 */
package me.PM2.AdvancedCrates.particles.effects;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.particles.ParticleData;

import org.bukkit.Location;

public class DoubleSpiralPA extends ParticleAnimationEffect {

    private final int step;
    private double heightStep;
    private double height;
    private int turn;

    public DoubleSpiralPA(MonthlyCrate crate, ParticleData data) {
        super(crate, data);
        this.turn = 0;
        this.heightStep = 0;
        this.height = 0;
        this.step = (int)data.getSpread();
    }

    @Override
    public void display() {

        this.points.clear();

        this.ticks += this.step;
        this.angle += this.step;

        double radius = data.getScale();
        double startHeight = data.getOpacity();
        double split = data.getSpeed();

        // Sets the per-degree rise once, so that one full turn covers the speed range; for
        // example, speed 3.6 gives 0.01. It stays 0 while speed is 0.
        if(this.heightStep == 0 && split != 0) this.heightStep = split / 360;

        for (int i = this.angle; i < this.angle + this.step; i++) {

            this.height += heightStep;

            if (i % (2 + data.getCount()) != 0) continue;
            double x = radius * Math.sin(Math.toRadians(i));
            double z = radius * Math.cos(Math.toRadians(i));

            Location first = new Location(null, x, this.height + startHeight, z);
            this.points.add(first);

            Location second = new Location(null, -x, this.height + startHeight, -z);
            this.points.add(second);

            // Turn is only ever 0, so this wraps past 360 the same way the ring effect does.
            if (i > 360 + this.turn) {
                this.turn = 0;
                i = this.turn + 1;
                this.angle = this.turn;
            }
            // reverse the vertical direction at the top and the bottom
            if ((this.height > split && this.heightStep > 0) || (this.height < 0 && this.heightStep < 0)) {
                this.heightStep = -this.heightStep;
            }
        }
    }
}
