package com.quatevia.ragdollwars;

import android.view.KeyEvent;

import com.quatevia.ragdollwars.utils.ResourcesManager;
import com.quatevia.ragdollwars.utils.SceneManager;
import com.quatevia.ragdollwars.utils.UserData;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher: shows the splash scene, then hands over to the main menu. Every menu screen is a
 * scene of this activity, switched by SceneManager.
 */
public class MainActivity extends BaseGameActivity {

    private Camera camera;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The same 800x480 camera as the game screens.
        this.camera = new Camera(0, 0, RagdollParentActivity.cameraWidth, RagdollParentActivity.cameraHeight);
        return new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), this.camera);
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        // Both singletons must be filled in before SceneManager is first touched.
        ResourcesManager.prepareManager(this.mEngine, this, this.camera, this.getVertexBufferObjectManager());
        // Fills the UserData singleton from this activity before any scene reads saved settings.
        UserData.getInstance().init(this);
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        // The splash scene is handed to the engine as this activity's first scene.
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // The splash stays for two seconds, then the menu replaces it.
        this.mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Once it has fired, the handler is removed, so the menu is created only once.
                MainActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);
                // From here on, SceneManager swaps menu scenes inside this same activity.
                SceneManager.getInstance().createMenuScene();
            }
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always forwarded to whichever scene is current; each scene decides what it
            // does.
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        }
        // super.onKeyDown is never called, so the activity's own back handling does not run here.
        return false;
    }
}
