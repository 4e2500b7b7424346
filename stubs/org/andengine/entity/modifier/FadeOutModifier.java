// Stands in for AndEngine's FadeOutModifier: alpha 1 -> 0.
package org.andengine.entity.modifier;

/**
 * Lacks deepCopy, so copying throws, unlike AndEngine's FadeOutModifier.
 */
public class FadeOutModifier extends AlphaModifier {
    public FadeOutModifier(final float pDuration) {
        super(pDuration, 1, 0);
    }
}
