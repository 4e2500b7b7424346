// Stands in for AndEngine's FontFactory: fonts from a font asset, which must exist (a missing one throws as on a device).
package org.andengine.opengl.font;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {
    private FontFactory() {
    }

    public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
        // The path is opened as given, while AndEngine prefixes FontFactory's asset base path, and
        // only its presence is checked; no Typeface is made.
        checkAsset(pAssetManager, pAssetPath);
        return new Font(pFontManager, pTexture, pAssetPath, pSize, pAntiAlias, pColor);
    }

    public static StrokeFont createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        checkAsset(pAssetManager, pAssetPath);
        return new StrokeFont(pFontManager, pTexture, pAssetPath, pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
    }

    private static void checkAsset(final AssetManager pAssetManager, final String pAssetPath) {
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            // Only its presence matters.
        } catch (final IOException e) {
            throw new RuntimeException("Font asset not found: " + pAssetPath, e);
        }
    }
}
