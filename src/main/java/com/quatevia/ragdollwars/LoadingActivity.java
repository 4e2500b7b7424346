/*
 * Runs a bare engine lifecycle whose only real work is in the populate step: no resources load and
 * the scene is empty, so the activity lives just long enough to read its launching intent, forward
 * it and close.
 */
package com.quatevia.ragdollwars;

import android.content.Intent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Starts the game screen that the "goto" extra names (1 campaign, 2 survival, 3 same-device
 * multiplayer), handing on every extra, and closes itself.
 */
public class LoadingActivity extends BaseGameActivity {

    @Override
    public EngineOptions onCreateEngineOptions() {
        final Camera camera = new Camera(0, 0, RagdollParentActivity.cameraWidth, RagdollParentActivity.cameraHeight);
        return new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), camera);
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        pOnCreateSceneCallback.onCreateSceneFinished(new Scene());
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // A missing extra reads as 0, which matches no branch.
        final int screen = getIntent().getIntExtra("goto", 0);
        Class<?> activity = null;
        if (screen == 1)
            activity = RagdollParentActivity.class;
        else if (screen == 2)
            activity = SurvivalActivity.class;
        else if (screen == 3)
            activity = SameDeviceActivity.class;
        // For goto 0 or any value outside 1 to 3 nothing is started, yet the activity still
        // finishes below.
        if (activity != null) {
            final Intent intent = new Intent(this, activity);
            // Copies every extra of the incoming intent, so the target sees the same keys, goto
            // included.
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        // finish() only schedules the close, so the callback below still runs and the engine's
        // populate step completes.
        finish();
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }
}
