// Stands in for AndEngine's BitmapTextureFormat: the pixel formats a bitmap texture can use.
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
    RGBA_8888,
    RGB_565
}
