// Stands in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class SequenceEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        this.mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (this.mFinished) {
            return 0;
        }
        if (!this.mStarted) {
            this.mStarted = true;
            this.onModifierStarted(pItem);
        }
        if (this.mCurrentIndex < this.mModifiers.length) {
            final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
            // Each update drives only the current modifier with the whole elapsed time, so time
            // left over when it finishes is dropped, unlike AndEngine, which passes the remainder
            // on to the next modifier in the same update.
            current.onUpdate(pSecondsElapsed, pItem);
            if (current.isFinished()) {
                this.mCurrentIndex++;
            }
        }
        if (this.mCurrentIndex >= this.mModifiers.length) {
            this.mFinished = true;
            this.onModifierFinished(pItem);
        }
        return pSecondsElapsed;
    }

    @Override
    public SequenceEntityModifier deepCopy() {
        final IEntityModifier[] copies = new IEntityModifier[this.mModifiers.length];
        for (int i = 0; i < copies.length; i++) {
            copies[i] = this.mModifiers[i].deepCopy();
        }
        return new SequenceEntityModifier(copies);
    }

    @Override
    public void reset() {
        super.reset();
        this.mCurrentIndex = 0;
        for (final IEntityModifier modifier : this.mModifiers) {
            modifier.reset();
        }
    }
}
