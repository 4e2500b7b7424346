// Stands in for AndEngine's MathUtils: the few helpers the game calls.
package org.andengine.util.math;

public final class MathUtils {
    private MathUtils() {
    }

    public static float degToRad(final float pDegree) {
        return (float) Math.toRadians(pDegree);
    }

    public static float distance(final float pX1, final float pY1, final float pX2, final float pY2) {
        final float dx = pX2 - pX1;
        final float dy = pY2 - pY1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
