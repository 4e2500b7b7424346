// Stands in for AndEngine's TiledTextureRegion: a texture rectangle cut into columns x rows tiles; width and height are one tile's.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int mTileColumns;
    private final int mTileRows;

    public TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final int pTileColumns, final int pTileRows) {
        super(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight);
        this.mTileColumns = pTileColumns;
        this.mTileRows = pTileRows;
    }

    @Override
    public int getTileCount() {
        return this.mTileColumns * this.mTileRows;
    }

    @Override
    public float getWidth() {
        return this.mTextureWidth / this.mTileColumns;
    }

    @Override
    public float getHeight() {
        return this.mTextureHeight / this.mTileRows;
    }
}
