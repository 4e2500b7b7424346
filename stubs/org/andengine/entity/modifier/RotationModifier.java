// Stands in for AndEngine's RotationModifier: turns its entity from one angle to another (degrees).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Lacks deepCopy, so copying throws, unlike AndEngine's RotationModifier.
 */
public class RotationModifier extends DurationEntityModifier {
    private final float mFromRotation;
    private final float mToRotation;

    public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
        super(pDuration, null);
        this.mFromRotation = pFromRotation;
        this.mToRotation = pToRotation;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage) {
        pItem.setRotation(lerp(this.mFromRotation, this.mToRotation, pPercentage));
    }
}
