/*
 * Mutable red, green and blue triple. The no-argument constructor gives black (0,0,0), and neither
 * the constructors nor the setters clamp values to 0–255.
 */
package me.PM2.AdvancedCrates.rewards;

public class RGBColor {
    int red;
    int green;
    int blue;

    public RGBColor() {
        this(0, 0, 0);
    }

    public RGBColor(int red, int green, int blue) {
        this.red = red;
        this.blue = blue;
        this.green = green;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

}
