// Stands in for AndEngine's HUD: a camera scene drawn over the game scene in camera coordinates.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
    public HUD() {
    }
}
