// Stands in for AndEngine's EaseLinear: progress = elapsed / duration.
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
    private static final EaseLinear INSTANCE = new EaseLinear();

    public static EaseLinear getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        // Zero or negative duration gives 1 here, whereas AndEngine's EaseLinear simply divides.
        return pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
    }
}
