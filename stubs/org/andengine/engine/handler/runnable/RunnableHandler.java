// Stands in for AndEngine's RunnableHandler: runs the runnables posted to it on the next update.
package org.andengine.engine.handler.runnable;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

public class RunnableHandler implements IUpdateHandler {
    private final List<Runnable> mRunnables = new ArrayList<>();

    public synchronized void postRunnable(final Runnable pRunnable) {
        this.mRunnables.add(pRunnable);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        final List<Runnable> runnables;
        synchronized (this) {
            runnables = new ArrayList<>(this.mRunnables);
            this.mRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
    }

    @Override
    public synchronized void reset() {
        this.mRunnables.clear();
    }
}
