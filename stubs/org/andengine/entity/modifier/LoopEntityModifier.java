// Stands in for AndEngine's LoopEntityModifier: repeats its modifier for ever (never finishes).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
    private final IEntityModifier mModifier;

    public LoopEntityModifier(final IEntityModifier pModifier) {
        this.mModifier = pModifier;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (!this.mStarted) {
            this.mStarted = true;
            this.onModifierStarted(pItem);
        }
        this.mModifier.onUpdate(pSecondsElapsed, pItem);
        if (this.mModifier.isFinished()) {
            // Time left over at a pass's end is dropped; AndEngine carries it on.
            this.mModifier.reset();
        }
        return pSecondsElapsed;
    }

    @Override
    public void reset() {
        super.reset();
        this.mModifier.reset();
    }
}
