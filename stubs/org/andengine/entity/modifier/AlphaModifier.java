// Stands in for AndEngine's AlphaModifier: fades its entity's alpha between two values.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Copying throws here, as there is no deepCopy; AndEngine's AlphaModifier copies.
 */
public class AlphaModifier extends DurationEntityModifier {
    private final float mFromAlpha;
    private final float mToAlpha;

    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
        super(pDuration, null);
        this.mFromAlpha = pFromAlpha;
        this.mToAlpha = pToAlpha;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage) {
        pItem.setAlpha(lerp(this.mFromAlpha, this.mToAlpha, pPercentage));
    }
}
