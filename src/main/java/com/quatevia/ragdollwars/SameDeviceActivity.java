/*
 * Sets up a two-player match on one screen on top of the shared game activity. The populate step
 * runs the inherited init steps, reads both character numbers from the intent, builds two
 * ragdolls, gives each its own analog stick and then starts the inherited collision and zoom
 * handling. A per-frame winner check calls showFinishMenu once either ragdoll is dead. That window
 * offers a rematch, which relaunches the screen with the same intent, or a return that just
 * finishes it.
 */
package com.quatevia.ragdollwars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.google.analytics.tracking.android.EasyTracker;

import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.color.Color;

/**
 * Two players on one device: each steers a ragdoll with a stick of its own until one of them
 * dies.
 */
public class SameDeviceActivity extends RagdollParentActivity {

    /**
     * Character numbers for player 1 and player 2, filled from the intent by thirdStepInit and
     * read by createPlayers.
     */
    public int character1;
    public int character2;

    @Override
    public String getBackgroundName() {
        return "survival.jpg";
    }

    @Override
    public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // Both players must be created before the sticks and handlers, which read RagdollsList.get(0)
        // as player 1 and RagdollsList.get(1) as player 2.
        firstStepInit();
        secondStepInit();
        // Must run before createPlayers, or both ragdolls would be built with character 0, the int
        // field default.
        thirdStepInit();
        createPlayers();

        // Player 1's stick sits at the left edge and player 2's at the right. On-screen controls
        // are chained: the second stick is the first stick's child scene.
        setAnalogController(new Vector2(mOnScreenControlBaseTextureRegion.getWidth(), mOnScreenControlBaseTextureRegion.getHeight()), RagdollsList.get(0));
        // The next setAnalogController call replaces analogOnScreenControl, so the first stick is
        // saved here.
        final AnalogOnScreenControl firstControl = analogOnScreenControl;
        // cameraWidth minus the base width puts this stick as far from the right edge as the first
        // is from the left.
        setAnalogController(new Vector2(cameraWidth - mOnScreenControlBaseTextureRegion.getWidth(), mOnScreenControlBaseTextureRegion.getHeight()), RagdollsList.get(1));
        mScene.setChildScene(firstControl);
        firstControl.setChildScene(analogOnScreenControl);

        setWinnerHandler();
        setCollisionHandler(FIRST_PLAYER_NAME, SECOND_PLAYER_NAME);
        setZoomingUpdateHandler();
        setCollisionTimer();
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    public void thirdStepInit() {
        Bundle extras = getIntent().getExtras();
        // Needs extras on the launching intent, as LoadingActivity forwards them; a missing key
        // reads as 0.
        character1 = extras.getInt("character1");
        character2 = extras.getInt("character2");
    }

    public void createPlayers() {
        // Player 1 spawns at x 0 and player 2 at x 800, opposite edges of the camera; list order
        // decides which is player 1.
        createRagdollAndAddToList(0, 0, character1, FIRST_PLAYER_NAME, new Color(0.5f, 0.3f, 0.9f), 1);
        createRagdollAndAddToList(800, 0, character2, SECOND_PLAYER_NAME, new Color(0.9f, 0.4f, 0.2f), 1);
    }

    /**
     * The first death ends the match; the other player is the winner.
     */
    public void setWinnerHandler() {
        mScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                // The finishWindow check stops repeat calls once the window exists; player 2's
                // death is tested first, so if both die in the same frame player 1 is declared the
                // winner.
                if (finishWindow == null) {
                    if (!RagdollsList.get(1).alive)
                        showFinishMenu(true, 0);
                    else if (!RagdollsList.get(0).alive)
                        showFinishMenu(false, 0);
                }
            }

            @Override
            public void reset() {
            }
        });
    }

    /**
     * @param firstWon whether player 1 is the winner
     */
    @Override
    public void showFinishMenu(boolean firstWon, int gainedStars) {
        // The ad view belongs to the Android UI thread, so its visibility is changed there rather
        // than on the engine's update thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        // Only the first call builds the window.
        if (finishWindow == null) {
            // Drops earlier HUD touch areas so only the window's two buttons respond.
            hud.clearTouchAreas();
            // 400, 240 is the centre of the 800x480 camera.
            finishWindow = new Sprite(400, 240, bigWindow, mEngine.getVertexBufferObjectManager());
            Text winnerText = new Text(finishWindow.getWidth() / 2, 300, mFont, firstWon ? "Player 1 Wins!" : "Player 2 Wins!", mEngine.getVertexBufferObjectManager());

            Sprite again = new Sprite(finishWindow.getWidth() / 2, 110, againButton, getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(TouchEvent touchEvent, float x, float y) {
                    if (touchEvent.isActionUp()) {
                        // The same Intent keeps both players' characters.
                        Intent intent = getIntent();
                        // Finishing and restarting gives a new activity instance, so every bit of
                        // match state starts over.
                        finish();
                        startActivity(intent);
                    }
                    return super.onAreaTouched(touchEvent, x, y);
                }
            };
            hud.registerTouchArea(again);
            Sprite menu = new Sprite(finishWindow.getWidth() / 2, 50, selectButton, getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(TouchEvent touchEvent, float x, float y) {
                    // Only the finger lift acts, so a touch that starts here fires when it is
                    // released.
                    if (touchEvent.isActionUp())
                        finish();
                    return super.onAreaTouched(touchEvent, x, y);
                }
            };
            hud.registerTouchArea(menu);
            // Attached to the HUD, the window stays fixed on screen while the camera zooms on the
            // scene.
            hud.attachChild(finishWindow);
            finishWindow.attachChild(winnerText);
            finishWindow.attachChild(menu);
            finishWindow.attachChild(again);
        }
    }

    public void loadSelectButton() {
        // Fills selectButton from the UI atlas; the finish window's return button shows this
        // image.
        selectButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/game/menuButton.png");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics tracking follows the visible lifetime: started in onStart, stopped in onStop.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
