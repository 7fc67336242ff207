package me.PM2.AdvancedCrates.particles.effects;

import java.util.function.BiFunction;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.particles.ParticleData;

/** The shapes that particles can draw around a crate, by the names the crate files use. */
public enum PEAnimationType {
    CIRCLE(CirclePA.class, CirclePA::new),
    SPIRAL(SpiralPA.class, SpiralPA::new),
    DOUBLE_SPIRAL(DoubleSpiralPA.class, DoubleSpiralPA::new),
    GROWING_SPIRAL(GrowingSpiralPA.class, GrowingSpiralPA::new),
    TILTED_RINGS(TiltedRingsPA.class, TiltedRingsPA::new),
    OFFSET_TILTED_RINGS(OffsetTiltedRingsPA.class, OffsetTiltedRingsPA::new);

    private final Class<? extends ParticleAnimationEffect> shape;
    private final BiFunction<MonthlyCrate, ParticleData, ParticleAnimationEffect> maker;

    PEAnimationType(Class<? extends ParticleAnimationEffect> shape, BiFunction<MonthlyCrate, ParticleData, ParticleAnimationEffect> maker) {
        this.shape = shape;
        this.maker = maker;
    }

    /** A new shape of this type, drawing the particles of the data. */
    public ParticleAnimationEffect create(MonthlyCrate plugin, ParticleData data) {
        return maker.apply(plugin, data);
    }

    /** The type of the shape. */
    public static PEAnimationType fromEffect(ParticleAnimationEffect effect) {
        for (PEAnimationType type : values()) {
            if (type.shape == effect.getClass()) return type;
        }
        return null;
    }
}
