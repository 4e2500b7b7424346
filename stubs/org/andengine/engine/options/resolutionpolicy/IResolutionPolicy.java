// Stands in for AndEngine's IResolutionPolicy: how the surface would be sized (the stand-in's surface is the camera's size).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
