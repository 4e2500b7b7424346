/*
 * Runs an endless survival mode in which a player ragdoll, read as index 0 of RagdollsList, is
 * chased by waves of enemy ragdolls. onPopulateScene builds the scene and then registers per-frame
 * handlers. The spawner drains generatorCount, placing each enemy away from living ones. The chase
 * handler sends enemies toward where the player's head was 150 frames earlier, and once no enemy
 * is alive it raises score by difficulty and calls prepareNextWave. A dead player opens a finish
 * menu that records a new best score through UserData and offers restart or exit.
 */
package com.quatevia.ragdollwars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.quatevia.ragdollwars.characters.Ragdoll;
import com.quatevia.ragdollwars.characters.SimpleRagdoll;
import com.quatevia.ragdollwars.utils.UserData;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.LinkedList;
import java.util.Queue;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;

public class SurvivalActivity extends RagdollParentActivity {

    public int score = 0;
    public Text scoreTextHud;

    @Override
    public String getBackgroundName() {
        return "survival.jpg";
    }

    @Override
    public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
        firstStepInit();
        secondStepInit();
        thirdStepInit();
        fourthStepInit();
        // Runs after thirdStepInit, because it needs the character read from the extras. It must
        // also come before the controller setup, which binds to RagdollsList.get(0).
        createPlayer();
        prepareNextWave();

        // A gamepad position of 0 places the stick one base-width in from the left edge; any other
        // value mirrors it near the right edge.
        if (UserData.getInstance().getGamepadPos() == 0)
            setAnalogController(new Vector2(mOnScreenControlBaseTextureRegion.getWidth(), mOnScreenControlBaseTextureRegion.getHeight()), RagdollsList.get(0));
        else
            setAnalogController(new Vector2(cameraWidth - mOnScreenControlBaseTextureRegion.getWidth(), mOnScreenControlBaseTextureRegion.getHeight()), RagdollsList.get(0));
        setEnemyChaseHandler();
        setCollisionHandler("player", "enemy");
        setZoomingUpdateHandler();
        setCollisionTimer();
        ragdollCreateHandler();
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    /**
     * The timer keeps counting while generatorCount is 0. So when a new wave is set, the first
     * enemy can appear on the very next update, and later ones follow at least 0.4 seconds apart.
     */
    public void ragdollCreateHandler() {
        mScene.registerUpdateHandler(new IUpdateHandler() {
            float time = 0;

            @Override
            public void onUpdate(float pSecondsElapsed) {
                time += pSecondsElapsed;
                if (time > 0.4f && generatorCount > 0) {
                    int x, y;
                    do {
                        // The int casts give x in 400..1500 and y in 400..900. Points are redrawn
                        // until isFarFromEnemies accepts one.
                        x = (int) ((Math.random() * 1101) + 400);
                        y = (int) ((Math.random() * 501) + 400);
                    } while (!isFarFromEnemies(x, y));
                    // The ragdoll puts its head 400 right of and 440 above the given offset, so the
                    // shift back by 400 puts the new head at (x, y + 40), by the point checked.
                    SimpleRagdoll simpleRagdoll = new SimpleRagdoll(new Vector2(x - 400, y - 400), mScene, mPhysicsWorld, "enemy", new Color(0.3f, 0.3f, 0.3f), 1f);
                    RagdollsList.add(simpleRagdoll);
                    // Resetting here, and only after a spawn, is what spaces enemies within a
                    // wave.
                    time = 0;
                    generatorCount--;
                }
            }

            @Override
            public void reset() {
            }
        });
    }


    /**
     * The number of enemies still to spawn in the current wave. prepareNextWave sets it and the
     * spawner counts it down.
     */
    public int generatorCount = 0;

    public void fourthStepInit() {
        // In AndEngine the initial string fixes a Text's character capacity, so this long
        // placeholder leaves room for the real score line set just below.
        scoreTextHud = new Text(20, 400, mFont, "Score: 0123456789 (B: 0123456789)", mEngine.getVertexBufferObjectManager());
        scoreTextHud.setAnchorCenter(0, 0);
        scoreTextHud.setText("Score: " + score + " (B: " + UserData.getInstance().getScore() + ")");
        hud.attachChild(scoreTextHud);
    }

    /**
     * Removes dead enemy ragdolls and sets how many new ones are to be spawned.
     */
    public synchronized void prepareNextWave() {
        // Index 0 is skipped so the player is never removed. The i-- after a removal re-checks the
        // element that shifted into slot i.
        if (RagdollsList.size() > 1) {
            for (int i = 1; i < RagdollsList.size(); i++)
                if (!RagdollsList.get(i).alive)
                    RagdollsList.remove(i--);
        }
        // Integer division by diff + 1 scales thresholds with difficulty. With diff 0, a score of
        // 5 gives 2 enemies, 10 gives 3, and 15 gives 4. With diff 2, scores 15 and 16 both give
        // 15/3 = 5 and so 2 enemies, while a score of 0 stays at 1.
        int maxRagdoll = 1;
        if (score / (diff + 1) == 5)
            maxRagdoll = 2;
        else if (score / (diff + 1) == 10)
            maxRagdoll = 3;
        else if (score / (diff + 1) % 5 == 0 && score != 0)
            maxRagdoll = 4;

        generatorCount = maxRagdoll;
    }

    public boolean isFarFromEnemies(int x, int y) {
        // Returns false if any living enemy's head lies within 400 units of (x, y). Dead enemies
        // and the player at index 0 are ignored.
        for (int i = 1; i < RagdollsList.size(); i++)
            if (RagdollsList.get(i).alive && MathUtils.distance(RagdollsList.get(i).headRec.getX(), RagdollsList.get(i).headRec.getY(), x, y) < 400)
                return false;
        return true;
    }

    public void createPlayer() {
        float red = 0.5f, green = 0.3f, blue = 0.9f;
        float x = 0, y = 0;
        // Added before any enemy, so it takes index 0, which the controller, chase and wave code
        // rely on.
        createRagdollAndAddToList(x, y, character, "player", new Color(red, green, blue), 1);
    }

    @Override
    public void ragdollKillAchievement() {
    }

    @Override
    public void showFinishMenu(boolean win, int gainedStars) {
        // The ad views are Android views, so they are changed on the UI thread rather than the
        // engine thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null && interstitial.isLoaded())
                    interstitial.show();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // The null check builds the window only once, even if this method is called again.
        if (finishWindow == null) {
            ragdollKillAchievement();
            hud.clearTouchAreas();
            finishWindow = new Sprite(400, 240, bigWindow, mEngine.getVertexBufferObjectManager());
            Text scoreText;
            // A tie with the stored best counts as a new high score and is saved.
            if (UserData.getInstance().getScore() > score)
                scoreText = new Text(finishWindow.getWidth() / 2, 300, mFont, "You've died...", mEngine.getVertexBufferObjectManager());
            else {
                scoreText = new Text(finishWindow.getWidth() / 2, 300, mFont, "New High Score!", mEngine.getVertexBufferObjectManager());
                UserData.getInstance().setScore(score);
            }
            Text floatText = new Text(finishWindow.getWidth() / 2, 200, mFont, "Score: " + score, mEngine.getVertexBufferObjectManager());

            Sprite again = new Sprite(finishWindow.getWidth() / 2, 110, againButton, getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(TouchEvent touchEvent, float x, float y) {
                    if (touchEvent.isActionUp()) {
                        // Relaunching with the same intent keeps the diff and character extras, so
                        // the restart uses the same settings.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                    return super.onAreaTouched(touchEvent, x, y);
                }
            };
            hud.registerTouchArea(again);
            Sprite select = new Sprite(finishWindow.getWidth() / 2, 50, selectButton, getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(TouchEvent touchEvent, float x, float y) {
                    if (touchEvent.isActionUp())
                        finish();
                    return super.onAreaTouched(touchEvent, x, y);
                }
            };
            hud.registerTouchArea(select);
            hud.attachChild(finishWindow);
            finishWindow.attachChild(floatText);
            finishWindow.attachChild(select);
            finishWindow.attachChild(again);
            finishWindow.attachChild(scoreText);
        }
    }

    public void setEnemyChaseHandler() {
        mScene.registerUpdateHandler(new IUpdateHandler() {
            // One head position is added per frame. Once the queue passes 150, the oldest is taken
            // out each frame, so enemies chase a spot 150 frames old; the delay is counted in
            // frames, not seconds.
            Queue<Vector2> trail = new LinkedList<Vector2>();
            boolean finish = false;


            public void onUpdate(float pSecondsElapsed) {
                trail.add(RagdollsList.get(0).headBody.getPosition().cpy());
                if (trail.size() > 150) {
                    Vector2 pos = trail.poll();
                    int count = 0;
                    for (Ragdoll ragdoll : RagdollsList) {
                        if (!ragdoll.name.contains("player")) {

                            // nextInt(2) returns 0 or 1, so the test passes only on 0, roughly
                            // half the frames for each enemy. When the list holds fewer than three
                            // ragdolls, a lone enemy chases every time.
                            if (randomSelector.nextInt(2) < 0.5f || RagdollsList.size() < 3)
                                chasePlayer(pos, ragdoll, RagdollsList.get(0)); //creates a chase sequence
                            // Dead enemies are removed from the scene here. They stay in
                            // RagdollsList until prepareNextWave removes them.
                            if (ragdoll.alive)
                                count++;
                            else
                                ragdoll.remove();
                        } else if (!ragdoll.alive && !finish) {
                            // The finish flag keeps the menu from opening twice and stops any
                            // later wave scoring once the player is dead.
                            showFinishMenu(false, 0); //if died then finish.
                            finish = true;
                        }
                    }
                    // Each cleared wave adds 1, 2 or 3 points for diff 0, 1 or 2. Any other diff
                    // adds nothing but still starts a new wave.
                    if (count == 0 && !finish) {//player won
                        if (diff == 0)
                            score++;
                        else if (diff == 1)
                            score += 2;
                        else if (diff == 2)
                            score += 3;
                        prepareNextWave();
                        scoreTextHud.setText("Score: " + score + " (B: " + UserData.getInstance().getScore() + ")");
                    }
                }
            }

            @Override
            public void reset() {
            }
        });
    }

    public void thirdStepInit() {
        Bundle extras = getIntent().getExtras();
        // Both values come from the launching intent, and the restart button relaunches with that
        // same intent.
        diff = extras.getInt("diff");
        character = extras.getInt("character");
        score = 0;
    }

    public void loadSelectButton() {
        selectButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/game/menuButton.png");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop so analytics tracks the time this activity is
        // visible.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
