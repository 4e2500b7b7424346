/*
 * Checks the loading screen's routing for goto 1 to 3: it must start the matching game screen,
 * pass every int extra through unchanged and be finishing afterwards.
 */
package com.quatevia.ragdollwars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void gotoStartsItsScreenWithTheExtrasAndFinishes() {
        Class<?>[] screens = {RagdollParentActivity.class, SurvivalActivity.class, SameDeviceActivity.class};
        for (int go = 1; go <= 3; go++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                    .putExtra("goto", go).putExtra("character", 4).putExtra("diff", 2).putExtra("level", 7)
                    .putExtra("world", 3).putExtra("character1", 5).putExtra("character2", 6);
            LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
            // Robolectric records started activities instead of running them, so the forwarded
            // intent can be read here.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[go - 1].getName(), next.getComponent().getClassName());
            for (String key : intent.getExtras().keySet())
                assertEquals(key, intent.getIntExtra(key, 0), next.getIntExtra(key, -1));
            assertTrue(activity.isFinishing());
        }
    }
}
