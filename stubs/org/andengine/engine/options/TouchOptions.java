// Stands in for AndEngine's TouchOptions: holds the multi-touch flag (the engine stand-in always passes every pointer on).
package org.andengine.engine.options;

public class TouchOptions {
    private boolean mNeedsMultiTouch;

    public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
        this.mNeedsMultiTouch = pNeedsMultiTouch;
        return this;
    }
}
