// Stands in for AndEngine's BaseModifier: listeners and the started/finished hooks.
package org.andengine.util.modifier;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModifier<T> implements IModifier<T> {
    protected boolean mStarted;
    protected boolean mFinished;
    private final List<IModifierListener<T>> mModifierListeners = new ArrayList<>();

    @Override
    public boolean isFinished() {
        return this.mFinished;
    }

    @Override
    public void reset() {
        this.mStarted = false;
        this.mFinished = false;
    }

    public void addModifierListener(final IModifierListener<T> pModifierListener) {
        this.mModifierListeners.add(pModifierListener);
    }

    /** Called at the first update; tells the listeners. */
    protected void onModifierStarted(final T pItem) {
        for (final IModifierListener<T> listener : new ArrayList<>(this.mModifierListeners)) {
            listener.onModifierStarted(this, pItem);
        }
    }

    /** Called when done; tells the listeners. */
    protected void onModifierFinished(final T pItem) {
        for (final IModifierListener<T> listener : new ArrayList<>(this.mModifierListeners)) {
            listener.onModifierFinished(this, pItem);
        }
    }
}
