// Stands in for AndEngine's Font: a typeface of one size on a texture; nothing is rendered, the line height is the size.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final FontManager mFontManager;
    private final ITexture mTexture;
    private final String mAssetPath;
    private final float mSize;
    private final boolean mAntiAlias;
    private final int mColor;

    public Font(final FontManager pFontManager, final ITexture pTexture, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
        this.mFontManager = pFontManager;
        this.mTexture = pTexture;
        this.mAssetPath = pAssetPath;
        this.mSize = pSize;
        this.mAntiAlias = pAntiAlias;
        this.mColor = pColor;
    }

    public float getLineHeight() {
        // AndEngine's line height comes from font metrics, not the size.
        return this.mSize;
    }

    /** Glyphs need no pre-rendering here. */
    public void prepareLetters(final char... pCharacters) {
    }

    public void load() {
        this.mTexture.load();
        this.mFontManager.loadFont(this);
    }
}
