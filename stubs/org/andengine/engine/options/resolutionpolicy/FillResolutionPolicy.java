// Stands in for AndEngine's FillResolutionPolicy: fill the screen (kept as a choice only).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
