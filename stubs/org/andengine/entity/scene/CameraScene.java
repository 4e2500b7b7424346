// Stands in for AndEngine's CameraScene: a scene whose own coordinates are its camera's (0..width, 0..height, y up), whatever the camera's centre and zoom.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
    protected Camera mCamera;

    public CameraScene() {
    }

    public void setCamera(final Camera pCamera) {
        this.mCamera = pCamera;
    }

    /** Gets a scene-coordinate event; handles it in camera coordinates and restores it afterwards. */
    @Override
    protected boolean onOwnSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        // Without a camera this handles it unconverted; AndEngine's CameraScene returns false.
        if (this.mCamera == null) {
            return super.onOwnSceneTouchEvent(pSceneTouchEvent);
        }
        final float sceneX = pSceneTouchEvent.getX();
        final float sceneY = pSceneTouchEvent.getY();
        this.mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
        try {
            return this.onCameraSceneTouchEvent(pSceneTouchEvent);
        } finally {
            pSceneTouchEvent.set(sceneX, sceneY);
        }
    }

    /** This scene's own handling of an event already in camera coordinates. */
    protected boolean onCameraSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) {
        return super.onOwnSceneTouchEvent(pCameraSceneTouchEvent);
    }
}
