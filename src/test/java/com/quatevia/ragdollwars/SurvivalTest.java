/*
 * Runs survival mode. The player starts alone and enemy waves spawn after it, each killed enemy
 * adds points that grow with difficulty, and the player's death shows a finish window that
 * compares the score with the stored best. killEnemies ends a wave by killing every ragdoll whose
 * name lacks "player". Other tests check wave size per difficulty and score, sound volumes against
 * the stored sound flag, and which screen side the stick sits on.
 */
package com.quatevia.ragdollwars;

import static com.quatevia.ragdollwars.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.quatevia.ragdollwars.characters.Ragdoll;
import com.quatevia.ragdollwars.utils.UserData;

import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurvivalTest {

    /**
     * Deals 10000 damage to each ragdoll whose name lacks "player", leaving the player ragdoll
     * untouched.
     */
    static void killEnemies(RagdollParentActivity a) {
        for (Ragdoll r : a.RagdollsList)
            if (!r.name.contains("player"))
                r.decreaseLife(10000);
    }

    @Test
    public void wavesScoreAndFinishMenu() throws Exception {
        // A stored best of 1 means the score of 2 reached later counts as a new high score.
        freshUserData().setScore(1);
        SurvivalActivity a = start(SurvivalActivity.class, "diff", 1, "character", 0, "goto", 2);
        // no hits, so a wave spawned onto the player can't end early
        a.collisionTimer = -1000;
        // At start only the player exists; 0.6 s later the first wave has added one enemy at index
        // 1.
        assertEquals(1, a.RagdollsList.size());
        step(a, 0.6f);
        assertEquals(2, a.RagdollsList.size());
        assertTrue(a.RagdollsList.get(1).name.contains("enemy"));
        killEnemies(a);
        step(a, 2);
        // At difficulty 1 a kill is worth difficulty + 1 = 2 points, and the HUD still shows the
        // old best of 1.
        assertEquals(2, a.score);
        assertEquals("Score: 2 (B: 1)", a.scoreTextHud.getText().toString());
        // Two seconds after the kill, the next wave has put a living ragdoll back at index 1.
        assertTrue(a.RagdollsList.get(1).alive);
        a.RagdollsList.get(0).decreaseLife(10000);
        step(a, 0.2f);
        assertTrue(texts(a.finishWindow).contains("New High Score!"));
        assertEquals(2, UserData.getInstance().getScore());
        tap(a, 400, 175);
        assertTrue(a.isFinishing());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertSame(a.getIntent(), again);

        // Replaying the restart intent keeps difficulty 1. A death without any score then shows
        // "You've died..." instead of a high-score line.
        SurvivalActivity b = Robolectric.buildActivity(SurvivalActivity.class, again).setup().get();
        assertEquals(1, b.diff);
        b.RagdollsList.get(0).decreaseLife(10000);
        step(b, 3);
        assertTrue(texts(b.finishWindow).contains("You've died..."));
        tap(b, 400, 115);
        assertTrue(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void enemiesChaseWhereThePlayerWas() throws Exception {
        freshUserData();
        SurvivalActivity a = start(SurvivalActivity.class, "diff", 0, "character", 0, "goto", 2);
        a.collisionTimer = -1000;
        CampaignTest.enemiesChaseAnOldPosition(a);
    }

    @Test
    public void waveSizeAndScoreStepByDifficultyAndEqualBest() throws Exception {
        freshUserData();
        SurvivalActivity a = start(SurvivalActivity.class, "diff", 1, "character", 0, "goto", 2);
        // Each row is {difficulty, score, expected generatorCount}. For example, difficulty 0 at
        // score 10 expects 3 and difficulty 2 at score 15 expects 2.
        int[][] cases = {{0, 0, 1}, {0, 5, 2}, {0, 10, 3}, {0, 25, 4}, {0, 7, 1}, {1, 20, 3},
                {1, 40, 4}, {1, 12, 1}, {2, 15, 2}, {2, 30, 3}, {2, 45, 4}, {2, 10, 1}, {1, 10, 2}};
        for (int[] c : cases) {
            a.diff = c[0];
            a.score = c[1];
            a.prepareNextWave();
            assertEquals(c[0] + "/" + c[1], c[2], a.generatorCount);
        }
        // no hits from here on, so no enemy dies but by the test's hand
        a.collisionTimer = -1000;
        // The last row leaves difficulty 1 and score 10, which gives 2 generators, so one second
        // later the list holds the player plus two enemies.
        step(a, 1);
        assertEquals(3, a.RagdollsList.size());
        a.score = 0;
        step(a, 1.6f);
        // Each pass kills the enemies at difficulty d and expects d + 1 points, so the score goes
        // 1, 3, 6.
        for (int d = 0; d < 3; d++) {
            a.diff = d;
            int before = a.score;
            killEnemies(a);
            step(a, 0.5f);
            assertEquals(before + d + 1, a.score);
        }
        // The stored best equals the final score of 6, and the window still says "New High
        // Score!", so a tie counts as a new best.
        UserData.getInstance().setScore(6);
        a.RagdollsList.get(0).decreaseLife(10000);
        step(a, 0.2f);
        assertTrue(texts(a.finishWindow).contains("New High Score!"));
    }

    @Test
    public void soundFlagSetsGameVolumes() throws Exception {
        freshUserData();
        SurvivalActivity on = start(SurvivalActivity.class, "diff", 0, "character", 0, "goto", 2);
        // With sound enabled the volumes are 1; after setSoundEnabled(false) the three sounds and
        // the music start at 0.
        assertEquals(1, on.hit1Sound.getVolume(), 0);
        assertEquals(1, on.backgroundMusic.getVolume(), 0);
        UserData.getInstance().setSoundEnabled(false);
        SurvivalActivity off = start(SurvivalActivity.class, "diff", 0, "character", 0, "goto", 2);
        for (Sound s : new Sound[]{off.hit1Sound, off.hit2Sound, off.missedSound})
            assertEquals(0, s.getVolume(), 0);
        assertEquals(0, off.backgroundMusic.getVolume(), 0);
    }

    @Test
    public void stickSideFollowsGamepadPos() throws Exception {
        freshUserData();
        SurvivalActivity left = start(SurvivalActivity.class, "diff", 0, "character", 0, "goto", 2);
        // The stick base sits at x 128 by default and at x 672 after setGamepadPos(1). A push
        // right of the moved stick drives the player rightward.
        assertEquals(128, left.analogOnScreenControl.getControlBase().getX(), 0);
        UserData.getInstance().setGamepadPos(1);
        SurvivalActivity right = start(SurvivalActivity.class, "diff", 0, "character", 0, "goto", 2);
        assertEquals(672, right.analogOnScreenControl.getControlBase().getX(), 0);
        touch(right, MotionEvent.ACTION_DOWN, 672 + 60, 128);
        step(right, 0.2f);
        assertTrue(right.RagdollsList.get(0).headBody.getLinearVelocity().x > 5);
    }
}
