// Stands in for AndEngine's EaseQuadOut: t -> -t * (t - 2), fast first, slowing to the end.
package org.andengine.util.modifier.ease;

public class EaseQuadOut implements IEaseFunction {
    private static final EaseQuadOut INSTANCE = new EaseQuadOut();

    public static EaseQuadOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        // Duration <= 0 counts as done here; AndEngine divides anyway.
        final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
        return -t * (t - 2);
    }
}
