// Stands in for AndEngine's duration-based entity modifiers: set the entity from the eased progress over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Progress is 0 at the first update and 1 at the end; time left over in the finishing step is dropped. */
public abstract class DurationEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
    protected final float mDuration;
    protected final IEaseFunction mEaseFunction;
    protected float mSecondsElapsed;

    protected DurationEntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
        this.mDuration = pDuration;
        this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (this.mFinished) {
            return 0;
        }
        if (!this.mStarted) {
            this.mStarted = true;
            this.onSetValue(pItem, 0);
            this.onModifierStarted(pItem);
        }
        final float step = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
        this.mSecondsElapsed += step;
        if (this.mSecondsElapsed >= this.mDuration) {
            this.mSecondsElapsed = this.mDuration;
            this.onSetValue(pItem, 1);
            this.mFinished = true;
            this.onModifierFinished(pItem);
        } else {
            this.onSetValue(pItem, this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
        }
        return step;
    }

    @Override
    public void reset() {
        super.reset();
        this.mSecondsElapsed = 0;
    }

    /** Sets the entity for the eased progress pPercentage (0..1). */
    protected abstract void onSetValue(IEntity pItem, float pPercentage);

    protected static float lerp(final float pFrom, final float pTo, final float pPercentage) {
        return pFrom + (pTo - pFrom) * pPercentage;
    }
}
