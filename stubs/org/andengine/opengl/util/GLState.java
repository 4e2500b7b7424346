// Stands in for AndEngine's GLState: nothing is drawn, so it only remembers the dither switch.
package org.andengine.opengl.util;

public class GLState {
    private boolean mDitherEnabled;

    public void enableDither() {
        this.mDitherEnabled = true;
    }

    public void disableDither() {
        this.mDitherEnabled = false;
    }

    public boolean isDitherEnabled() {
        return this.mDitherEnabled;
    }
}
