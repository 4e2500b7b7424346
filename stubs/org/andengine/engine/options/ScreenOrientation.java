// Stands in for AndEngine's ScreenOrientation: the orientation the game asks for (kept, not applied).
package org.andengine.engine.options;

public enum ScreenOrientation {
    LANDSCAPE_SENSOR
}
