// Stands in for AndEngine's AssetBitmapTextureAtlasSource: an asset image's path and header size, placed on an atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.bitmap.ImageHeader;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final String mAssetPath;
    private final int mWidth;
    private final int mHeight;
    private int mTextureX;
    private int mTextureY;

    /** Reads the size from the asset; a missing or unreadable asset fails as AndEngine does on a device. */
    public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY) {
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            // Only PNG and JPEG headers are read, so WebP, GIF or BMP assets throw here, where
            // AndEngine's BitmapFactory bounds decode would size them.
            final int[] size = ImageHeader.readSize(in);
            return new AssetBitmapTextureAtlasSource(pAssetPath, pTextureX, pTextureY, size[0], size[1]);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Could not read the image asset: " + pAssetPath, e);
        }
    }

    private AssetBitmapTextureAtlasSource(final String pAssetPath, final int pTextureX, final int pTextureY, final int pWidth, final int pHeight) {
        this.mAssetPath = pAssetPath;
        this.mTextureX = pTextureX;
        this.mTextureY = pTextureY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public int getTextureX() {
        return this.mTextureX;
    }

    @Override
    public int getTextureY() {
        return this.mTextureY;
    }

    @Override
    public void setTextureX(final int pTextureX) {
        this.mTextureX = pTextureX;
    }

    @Override
    public void setTextureY(final int pTextureY) {
        this.mTextureY = pTextureY;
    }

    @Override
    public int getTextureWidth() {
        return this.mWidth;
    }

    @Override
    public int getTextureHeight() {
        return this.mHeight;
    }
}
