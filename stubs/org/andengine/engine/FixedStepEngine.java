// Stands in for AndEngine's FixedStepEngine: cuts the elapsed time into whole 1/N-second steps and runs one
// engine update per step; the remainder waits for the next call.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {
    private final long mStepLength;
    private long mNanosecondsElapsedAccumulator;

    public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
        super(pEngineOptions);
        this.mStepLength = 1_000_000_000L / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final long pNanosecondsElapsed) {
        this.mNanosecondsElapsedAccumulator += pNanosecondsElapsed;
        while (this.mNanosecondsElapsedAccumulator >= this.mStepLength) {
            this.mNanosecondsElapsedAccumulator -= this.mStepLength;
            super.onUpdate(this.mStepLength);
        }
    }
}
