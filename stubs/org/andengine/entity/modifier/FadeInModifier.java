// Stands in for AndEngine's FadeInModifier: alpha 0 -> 1.
package org.andengine.entity.modifier;

public class FadeInModifier extends AlphaModifier {
    public FadeInModifier(final float pDuration) {
        super(pDuration, 0, 1);
    }

    @Override
    public FadeInModifier deepCopy() {
        return new FadeInModifier(this.mDuration);
    }
}
