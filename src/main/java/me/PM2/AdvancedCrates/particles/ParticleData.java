package me.PM2.AdvancedCrates.particles;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.particles.effects.PEAnimationType;
import me.PM2.AdvancedCrates.particles.effects.ParticleAnimationEffect;

import org.bukkit.Location;
import org.bukkit.Particle;

public abstract class ParticleData {
    protected final MonthlyCrate monthlyCrate;
    private Crate crate;
    private String keyPrefix;
    private float scale;
    private float opacity;
    private float speed;
    private float offsetX;
    private float offsetY;
    private float offsetZ;
    private float spread;
    private boolean visible;
    private boolean enabled;
    private int count;
    private int red;
    private int green;
    private int blue;
    private float size;
    private boolean randomized;
    private Particle.DustOptions dustOptions;
    private ParticleAnimationEffect animationEffect;
    private static int state = 0;
    // config key suffixes, decoded in the static initializer
    private static final String[] keySuffixes;
    public abstract void spawnBetween(Location from, Location to);
    
    public abstract String getEffectName();
    
    public abstract boolean setEffectName(final String name);
    
    public float getScale() {
        return this.scale;
    }
    
    public void setScale(final float scale) {
        this.scale = scale;
    }
    
    public void saveToConfig(final SimpleConfig simpleConfig, final String basePath) {
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[11], this.getEffectName());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[7], this.getScale());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[14], this.getOpacity());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[15], this.getSpeed());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[10], this.getOffsetX());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[13], this.getOffsetY());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[5], this.getOffsetZ());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[3], this.getSpread());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[12], this.getCount());
        if (this.getAnimationEffect() == null) {
            simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[6], ParticleData.keySuffixes[8]);
        }
        else {
            simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[6], PEAnimationType.fromEffect(this.getAnimationEffect()).name());
        }
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[9], this.isRandomized());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[4], this.getRed());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[0], this.getGreen());
        simpleConfig.set(basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[1], this.getBlue());
        final String sizeKey = basePath + "." + this.getKeyPrefix() + ParticleData.keySuffixes[2];
        // a size of zero is stored as null
        final Float size = (this.getSize() != 0.0f) ? Float.valueOf(this.getSize()) : null;
        simpleConfig.set(sizeKey, size);
    }

    /** Reads what {@link #saveToConfig} writes; a missing key keeps its value. */
    public void loadFromConfig(final SimpleConfig simpleConfig, final String basePath) {
        final String path = basePath + "." + this.getKeyPrefix();
        this.setEffectName(simpleConfig.getString(path + ParticleData.keySuffixes[11], this.getEffectName()).toUpperCase());
        this.setScale((float) simpleConfig.getDouble(path + ParticleData.keySuffixes[7], ((Number) MonthlyCrate.settings.getOrDefault("particle-radius", this.getScale())).doubleValue()));
        this.setOpacity((float) simpleConfig.getDouble(path + ParticleData.keySuffixes[14], this.getOpacity()));
        this.setSpeed((float) simpleConfig.getDouble(path + ParticleData.keySuffixes[15], ((Number) MonthlyCrate.settings.getOrDefault("particle-speed", this.getSpeed())).doubleValue()));
        this.setOffsetX((float) simpleConfig.getDouble(path + ParticleData.keySuffixes[10], this.getOffsetX()));
        this.setOffsetY((float) simpleConfig.getDouble(path + ParticleData.keySuffixes[13], this.getOffsetY()));
        this.setOffsetZ((float) simpleConfig.getDouble(path + ParticleData.keySuffixes[5], this.getOffsetZ()));
        this.setSpread((float) simpleConfig.getDouble(path + ParticleData.keySuffixes[3], this.getSpread()));
        this.setCount(simpleConfig.getInt(path + ParticleData.keySuffixes[12], this.getCount()));
        this.setRandomized(simpleConfig.getBoolean(path + ParticleData.keySuffixes[9], this.isRandomized()));
        this.setRed(simpleConfig.getInt(path + ParticleData.keySuffixes[4], this.getRed()));
        this.setGreen(simpleConfig.getInt(path + ParticleData.keySuffixes[0], this.getGreen()));
        this.setBlue(simpleConfig.getInt(path + ParticleData.keySuffixes[1], this.getBlue()));
        this.setSize((float) simpleConfig.getDouble(path + ParticleData.keySuffixes[2], this.getSize()));
        final String shape = simpleConfig.getString(path + ParticleData.keySuffixes[6], ParticleData.keySuffixes[8]).toUpperCase();
        // the shapes read the spread and the rest when they are made, so the shape comes last
        for (final PEAnimationType type : PEAnimationType.values()) {
            if (type.name().equals(shape)) {
                this.setAnimationEffect(type.create(this.monthlyCrate, this));
            }
        }
    }
    
    public float getOpacity() {
        return this.opacity;
    }
    
    public void setOpacity(final float opacity) {
        this.opacity = opacity;
    }
    
    public float getSpeed() {
        return this.speed;
    }
    
    public void setSpeed(final float speed) {
        this.speed = speed;
    }
    
    public float getSpread() {
        return this.spread;
    }
    
    public void setSpread(final float spread) {
        this.spread = spread;
    }
    
    public int getCount() {
        return this.count;
    }
    
    public void setCount(final int count) {
        this.count = count;
    }
    
    public boolean isVisible() {
        return this.visible;
    }
    
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
    
    public ParticleAnimationEffect getAnimationEffect() {
        return this.animationEffect;
    }
    
    public void setAnimationEffect(final ParticleAnimationEffect animationEffect) {
        this.animationEffect = animationEffect;
    }
    
    public String getKeyPrefix() {
        return this.keyPrefix;
    }
    
    public void setKeyPrefix(final String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }
    
    public float getOffsetX() {
        return this.offsetX;
    }
    
    public void setOffsetX(final float offsetX) {
        this.offsetX = offsetX;
    }
    
    public float getOffsetY() {
        return this.offsetY;
    }
    
    public void setOffsetY(final float offsetY) {
        this.offsetY = offsetY;
    }
    
    public float getOffsetZ() {
        return this.offsetZ;
    }
    
    public void setOffsetZ(final float offsetZ) {
        this.offsetZ = offsetZ;
    }
    
    public Particle.DustOptions getDustOptions() {
        return this.dustOptions;
    }
    
    public void setDustOptions(final Particle.DustOptions dustOptions) {
        this.dustOptions = dustOptions;
    }
    
    public int getRed() {
        return this.red;
    }
    
    public void setRed(final int red) {
        this.red = red;
    }
    
    public int getGreen() {
        return this.green;
    }
    
    public void setGreen(final int green) {
        this.green = green;
    }
    
    public int getBlue() {
        return this.blue;
    }
    
    public void setBlue(final int blue) {
        this.blue = blue;
    }
    
    public float getSize() {
        return this.size;
    }
    
    public void setSize(final float size) {
        this.size = size;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public boolean isRandomized() {
        return this.randomized;
    }
    
    public void setRandomized(final boolean randomized) {
        this.randomized = randomized;
    }
    
    public Crate getCrate() {
        return this.crate;
    }
    
    public void setCrate(final Crate crate) {
        this.crate = crate;
    }
    
    public ParticleData(final MonthlyCrate monthlyCrate, final String keyPrefix, final boolean visible, final Crate crate) {
        this.size = 1.0f;
        this.monthlyCrate = monthlyCrate;
        this.keyPrefix = keyPrefix;
        this.visible = visible;
        this.crate = crate;
        this.speed = 1.0f;
        this.opacity = 1.0f;
        this.scale = 1.0f;
        this.offsetZ = 0.0f;
        this.offsetY = 0.0f;
        this.offsetX = 0.0f;
        this.count = 1;
        this.spread = this.isVisible() ? 20.0f : 0.0f;
    }
    
    public abstract void spawn(final Location location);
    
    public static void setState(final int state) {
        ParticleData.state = state;
    }
    
    public static int getState() {
        return ParticleData.state;
    }
    
    public static int guardValue() {
        return (getState() == 0) ? 81 : 0;
    }
    
    static {
        final String[] decoded = new String[16];
        int index = 0;
        setState(0);
        // each encoded chunk is followed by the length of the next one
        String encoded = "\u000e\r\u0002q?\u001aFG\u001c\u0008x>\u000b\u000e\r\u0002q?\u001aFB\u0002\u0018x\u0005\u000e\u001d\u0004g5\u0007\u000e\u001d\u001do5\u0009\u000f\n\u000e\r\u0002q?\u001aFR\u000b\u0009\u0009\u000e\u0001\u000b{#\r\u001f\r\u0014\n\u000e\u000f\u0003t=\u0009\u001fI\u0001\u0003\u0006\u000e\u001d\u000e|<\r\u0004N\u0001\u0003x\u000b\u000e\u001c\u000cs4\u0007\u0006I\u0014\u0008y\u0009\u000e\u0001\u000b{#\r\u001f\r\u0016\u0007\u000e\u000b\u000b{5\u000b\u001f\u0006\u000e\r\u0002h>\u001c\u0009\u000e\u0001\u000b{#\r\u001f\r\u0017";
        int length = "\u000e\r\u0002q?\u001aFG\u001c\u0008x>\u000b\u000e\r\u0002q?\u001aFB\u0002\u0018x\u0005\u000e\u001d\u0004g5\u0007\u000e\u001d\u001do5\u0009\u000f\n\u000e\r\u0002q?\u001aFR\u000b\u0009\u0009\u000e\u0001\u000b{#\r\u001f\r\u0014\n\u000e\u000f\u0003t=\u0009\u001fI\u0001\u0003\u0006\u000e\u001d\u000e|<\r\u0004N\u0001\u0003x\u000b\u000e\u001c\u000cs4\u0007\u0006I\u0014\u0008y\u0009\u000e\u0001\u000b{#\r\u001f\r\u0016\u0007\u000e\u000b\u000b{5\u000b\u001f\u0006\u000e\r\u0002h>\u001c\u0009\u000e\u0001\u000b{#\r\u001f\r\u0017".length();
        int chunkLength = 12;
        int position = 0;
        while (true) {
            decoded[index++] = decodeString(66, xorChars(encoded.substring(position, position + chunkLength)));
            position += chunkLength;
            if (position >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
            position++;
        }
        encoded = "p\u007fc\u0002M\u007fa'\u0006pcc\u0006Kr";
        length = "p\u007fc\u0002M\u007fa'\u0006pcc\u0006Kr".length();
        chunkLength = 8;
        position = 0;
        while (true) {
            decoded[index++] = decodeString(60, xorChars(encoded.substring(position, position + chunkLength)));
            position += chunkLength;
            if (position >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
            position++;
        }
        keySuffixes = decoded;
    }
    
    private static char[] xorChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x29;
        }
        return chars;
    }
    
    private static String decodeString(final int key, final char[] array) {
        char mask = 0;
        for (int length = array.length, position = 0; position < length; array[position] = (char)(array[position] ^ (key ^ mask)), ++position) {
            switch (position % 7) {
                case 0: {
                    mask = 'b';
                    continue;
                }
                case 1: {
                    mask = ',';
                    continue;
                }
                case 2: {
                    mask = '/';
                    continue;
                }
                case 3: {
                    mask = '_';
                    continue;
                }
                case 4: {
                    mask = '\u0012';
                    continue;
                }
                case 5: {
                    mask = '*';
                    continue;
                }
                default: {
                    mask = ')';
                    continue;
                }
            }
        }
        return String.valueOf(array).intern();
    }
}
