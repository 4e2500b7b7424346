// Stands in for AndEngine's AssetBitmapTexture: a texture of one asset image, sized from the image's header.
package org.andengine.opengl.texture.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class AssetBitmapTexture extends Texture {
    private final String mAssetPath;
    private final BitmapTextureFormat mBitmapTextureFormat;
    private final int mWidth;
    private final int mHeight;

    public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) throws IOException {
        super(pTextureManager, pTextureOptions);
        this.mAssetPath = pAssetPath;
        this.mBitmapTextureFormat = pBitmapTextureFormat;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            // Only PNG and JPEG headers are understood, so other image formats throw IOException
            // here, where AndEngine's bitmap bounds decode would size them.
            final int[] size = ImageHeader.readSize(in);
            this.mWidth = size[0];
            this.mHeight = size[1];
        }
    }

    @Override
    public int getWidth() {
        return this.mWidth;
    }

    @Override
    public int getHeight() {
        return this.mHeight;
    }
}
