/*
 * Walks through the tutorial. Timed captions appear first, taps released on the screen advance
 * tutStep up to 7, and a diagonal stick push moves it to 8. After that an enemy spawns, and
 * killing it brings up the finish window. intro and walk carry a fresh activity to the first
 * caption and then to step 7, and both tests build on them.
 */
package com.quatevia.ragdollwars;

import static com.quatevia.ragdollwars.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * After 3.5 s the caption is still empty; one second later it shows the first caption with its
     * arrow fully opaque.
     */
    static TutorialActivity intro() throws Exception {
        freshUserData();
        TutorialActivity a = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        step(a, 3.5f);
        assertEquals("", a.exText1.getText().toString());
        step(a, 1);
        assertEquals("This is the Radoll", a.exText1.getText().toString());
        assertEquals(1, a.arrow1.getAlpha(), 0);
        return a;
    }

    static void walk(TutorialActivity a) throws Exception {
        // Starts from the current step, so it works both from 0 and after an earlier tap. Each tap
        // must raise tutStep by exactly one.
        for (int i = a.tutStep + 1; i <= 7; i++) {
            tap(a, 400, 300);
            assertEquals(i, a.tutStep);
        }
        assertEquals("This is the controller, try to use it", a.exText1.getText().toString());
    }

    @Test
    public void introPartsControlEnemyAndReady() throws Exception {
        TutorialActivity a = intro();
        walk(a);
        // An up-right push from the stick at (128, 128) hands over from step 7 to step 8.
        touch(a, MotionEvent.ACTION_DOWN, 128 + 40, 128 + 40);
        step(a, 0.2f);
        assertEquals(8, a.tutStep);
        touch(a, MotionEvent.ACTION_UP, 128 + 40, 128 + 40);
        // The enemy is not there 2.5 s after release but is there one second later.
        step(a, 2.5f);
        assertEquals(1, a.RagdollsList.size());
        step(a, 1);
        assertEquals(2, a.RagdollsList.size());
        assertEquals("Now, fight your enemy!", a.exText1.getText().toString());
        a.RagdollsList.get(1).decreaseLife(10000);
        step(a, 3);
        String texts = texts(a.finishWindow);
        assertTrue(texts, texts.contains("You are ready") && texts.contains("Now you can start playing!"));
        // The button at y 175 only finishes the activity, while the one at y 115 starts
        // TutorialActivity again.
        tap(a, 400, 175);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(a, 400, 115);
        Intent replay = shadowOf(a).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), replay.getComponent().getClassName());
    }

    @Test
    public void onlyReleasesAdvanceAndOnlyDiagonalPushHandsOver() throws Exception {
        TutorialActivity a = intro();
        // Neither a press, a move nor a second press advances the step; only the release at 315
        // does.
        touch(a, MotionEvent.ACTION_DOWN, 400, 300);
        touch(a, MotionEvent.ACTION_MOVE, 420, 300);
        touch(a, MotionEvent.ACTION_DOWN, 400, 300);
        assertEquals(0, a.tutStep);
        touch(a, MotionEvent.ACTION_UP, 400, 300);
        assertEquals(1, a.tutStep);
        walk(a);
        // A straight-right push and a straight-up push both leave the step at 7; only the diagonal
        // at 324 moves it to 8.
        touch(a, MotionEvent.ACTION_DOWN, 128 + 60, 128);
        step(a, 0.3f);
        assertEquals(7, a.tutStep);
        touch(a, MotionEvent.ACTION_MOVE, 128, 128 - 60);
        step(a, 0.3f);
        assertEquals(7, a.tutStep);
        touch(a, MotionEvent.ACTION_MOVE, 128 + 60, 128 - 60);
        step(a, 0.3f);
        assertEquals(8, a.tutStep);
    }
}
