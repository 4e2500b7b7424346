/*
 * Plays a two-player match on one device through touches and engine steps. It checks that each
 * on-screen stick moves only its own ragdoll, that the two fighters can hurt each other, and that
 * the finish window names the survivor. Both tests get their match from match(), which calls
 * freshUserData and then starts the activity with two character extras and a goto of 3. After a
 * win, the finish button at y 175 restarts with the same intent, while the one at y 115 closes
 * without starting anything.
 */
package com.quatevia.ragdollwars;

import static com.quatevia.ragdollwars.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.quatevia.ragdollwars.characters.Ragdoll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SameDeviceTest {

    static SameDeviceActivity match() throws Exception {
        freshUserData();
        return start(SameDeviceActivity.class, "character1", 0, "character2", 1, "goto", 3);
    }

    @Test
    public void twoPlayersSticksHitsAndWinner() throws Exception {
        SameDeviceActivity a = match();
        Ragdoll p1 = a.RagdollsList.get(0), p2 = a.RagdollsList.get(1);
        assertTrue(p1.name.contains("player1"));
        assertTrue(p2.name.contains("player2"));
        // Pushing left of the stick at x 672 drives player 2 leftward, with head velocity x below
        // -5, while player 1 stays close to still.
        touch(a, MotionEvent.ACTION_DOWN, 672 - 60, 128 + 60);
        step(a, 0.2f);
        assertTrue(p2.headBody.getLinearVelocity().x < -5);
        assertTrue(p1.headBody.getLinearVelocity().len() < 2);
        touch(a, MotionEvent.ACTION_UP, 672 - 60, 128 + 60);
        // Both sticks are pushed toward the middle at once, so the fighters walk into each other.
        // The loop runs up to 50 steps of 0.1 s and stops as soon as the summed life drops below
        // the summed maximum.
        touch(a, MotionEvent.ACTION_DOWN, 128 + 60, 128);
        touch(a, MotionEvent.ACTION_DOWN, 672 - 60, 128);
        for (int i = 0; i < 50 && p1.life + p2.life == p1.maxLife + p2.maxLife; i++)
            step(a, 0.1f);
        assertTrue(p1.life + p2.life < p1.maxLife + p2.maxLife);
        assertNull(a.finishWindow);
        // A 10000-point hit kills player 2 whatever its life, which ends the match on the next
        // step.
        p2.decreaseLife(10000);
        step(a, 0.1f);
        assertTrue(texts(a.finishWindow).contains("Player 1 Wins!"));
        tap(a, 400, 175);
        assertTrue(a.isFinishing());
        assertSame(a.getIntent(), shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstPlayersDeathNamesPlayerTwo() throws Exception {
        SameDeviceActivity a = match();
        a.RagdollsList.get(0).decreaseLife(10000);
        step(a, 0.1f);
        assertTrue(texts(a.finishWindow).contains("Player 2 Wins!"));
        tap(a, 400, 115);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
