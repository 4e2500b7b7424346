// Stands in for AndEngine's WakeLockOptions: the wake lock the game asks for (kept, not applied).
package org.andengine.engine.options;

public enum WakeLockOptions {
    SCREEN_ON
}
