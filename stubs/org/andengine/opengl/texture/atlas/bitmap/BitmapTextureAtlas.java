// Stands in for AndEngine's BitmapTextureAtlas: a texture of a fixed size holding the images placed on it.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas extends Texture {
    protected final int mWidth;
    protected final int mHeight;
    protected final List<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<>();

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        super(pTextureManager, pTextureOptions);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    /**
     * No bounds check here, unlike AndEngine, which throws IllegalArgumentException when a source
     * reaches past the atlas edge.
     */
    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource) {
        this.mTextureAtlasSources.add(pTextureAtlasSource);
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
