// Stands in for AndEngine's TextureOptions: the filtering / wrapping presets, kept only as names.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");
    public static final TextureOptions REPEATING_BILINEAR = new TextureOptions("REPEATING_BILINEAR");

    private final String mName;

    private TextureOptions(final String pName) {
        this.mName = pName;
    }

    @Override
    public String toString() {
        return this.mName;
    }
}
