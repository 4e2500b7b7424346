// Stands in for AndEngine's IModifier: changes an item over time and tells its listeners when it starts and finishes.
package org.andengine.util.modifier;

/** One modifier may be shared: every item that updates it advances it. */
public interface IModifier<T> {
    /** Advances by up to pSecondsElapsed, applied to pItem; returns the seconds used. */
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    void reset();

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
