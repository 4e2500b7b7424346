// Stands in for AndEngine's Color: red, green, blue and alpha in 0..1.
package org.andengine.util.adt.color;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0, 1);
    public static final Color RED = new Color(1, 0, 0, 1);

    private float mRed;
    private float mGreen;
    private float mBlue;
    private float mAlpha;

    public Color(final float pRed, final float pGreen, final float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        this.set(pRed, pGreen, pBlue, pAlpha);
    }

    public float getRed() {
        return this.mRed;
    }

    public float getGreen() {
        return this.mGreen;
    }

    public float getBlue() {
        return this.mBlue;
    }

    public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
        this.mAlpha = pAlpha;
    }

    /** Alpha, blue, green, red as 8-bit channels from the high byte down. */
    public int getABGRPackedInt() {
        return (channel(this.mAlpha) << 24) | (channel(this.mBlue) << 16) | (channel(this.mGreen) << 8) | channel(this.mRed);
    }

    private static int channel(final float pValue) {
        return Math.round(Math.max(0, Math.min(1, pValue)) * 255);
    }
}
