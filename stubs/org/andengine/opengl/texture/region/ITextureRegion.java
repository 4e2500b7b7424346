// Stands in for AndEngine's ITextureRegion: a part of a texture, sized in pixels. No drawing.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();

    float getHeight();
}
