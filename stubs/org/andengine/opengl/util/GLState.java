// Stands in for AndEngine's GLState: nothing is drawn, so it only remembers the dither switch.
package org.andengine.opengl.util;

public class GLState {
    private boolean mDitherEnabled;

    public void enableDither() {
        this.mDitherEnabled = true;
    }
}
