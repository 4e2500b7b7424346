// Stands in for AndEngine's RepeatingSpriteBackground: holds the region tiled over the given size.
package org.andengine.entity.scene.background;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RepeatingSpriteBackground implements IBackground {
    private final float mWidth;
    private final float mHeight;
    private final ITextureRegion mTextureRegion;
    private final float mScale;

    public RepeatingSpriteBackground(final float pCameraWidth, final float pCameraHeight, final ITextureRegion pTextureRegion, final float pScale, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this.mWidth = pCameraWidth;
        this.mHeight = pCameraHeight;
        this.mTextureRegion = pTextureRegion;
        this.mScale = pScale;
    }
}
