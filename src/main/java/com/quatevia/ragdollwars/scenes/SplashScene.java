package com.quatevia.ragdollwars.scenes;

import com.quatevia.ragdollwars.utils.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * The first scene: the splash picture, centred on the 800x480 camera.
 */
public class SplashScene extends BaseScene {

    private Sprite splash;

    @Override
    public void createScene() {
        // (400, 240) is the centre of the 800x480 camera.
        splash = new Sprite(400, 240, resourcesManager.splash_region, vbom);
        attachChild(splash);
    }

    @Override
    public void onBackKeyPressed() {
        // Back does nothing while the splash is shown.
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_SPLASH;
    }

    @Override
    public void disposeScene() {
        // Frees the sprite first, then the scene itself. After this call the scene must not be
        // attached again.
        splash.detachSelf();
        splash.dispose();
        this.detachSelf();
        this.dispose();
    }
}
