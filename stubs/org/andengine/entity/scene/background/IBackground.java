// Stands in for AndEngine's IBackground: what a scene shows behind its children (held, not drawn).
package org.andengine.entity.scene.background;

public interface IBackground {
}
