// Stands in for AndEngine's ITexture: a texture's pixel size, loaded and unloaded (no GL).
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();

    void load();

    void unload();
}
