/* Stand-in for the Bukkit API (stubs/): only the members this plug-in calls, doing the plain work. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final Type type;
    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;
    private final List<Color> fadeColors;

    private FireworkEffect(Builder b) {
        type = b.type;
        flicker = b.flicker;
        trail = b.trail;
        colors = b.colors;
        fadeColors = b.fadeColors;
    }

    public static Builder builder() { return new Builder(); }
    public Type getType() { return type; }
    public boolean hasFlicker() { return flicker; }
    public boolean hasTrail() { return trail; }
    public List<Color> getColors() { return colors; }
    public List<Color> getFadeColors() { return fadeColors; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FireworkEffect)) return false;
        FireworkEffect e = (FireworkEffect) o;
        return type == e.type && flicker == e.flicker && trail == e.trail && colors.equals(e.colors) && fadeColors.equals(e.fadeColors);
    }

    @Override
    public int hashCode() { return Objects.hash(type, flicker, trail, colors, fadeColors); }

    @Override
    public String toString() { return "FireworkEffect{" + type + ", colors=" + colors + ", trail=" + trail + "}"; }

    public static final class Builder {
        private Type type = Type.BALL;
        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fadeColors = new ArrayList<>();

        public Builder with(Type t) { type = t; return this; }
        public Builder flicker(boolean f) { flicker = f; return this; }
        public Builder trail(boolean t) { trail = t; return this; }
        public Builder withColor(Color c) { colors.add(c); return this; }
        public Builder withFade(Color c) { fadeColors.add(c); return this; }
        /**
         * Builds even with no colours, where Bukkit throws IllegalStateException; the effect also
         * shares the builder's mutable lists, where Bukkit keeps immutable copies.
         */
        public FireworkEffect build() { return new FireworkEffect(this); }
    }
}
