/*
 * Checks UserData's stored rules on data from freshUserData. These cover how level stars rise,
 * when ads and the rate dialog show, which index a character unlock sets, the first-run and sound
 * flags kept across a second freshUserData call, and the device-type flags.
 */
package com.quatevia.ragdollwars.utils;

import static com.quatevia.ragdollwars.GameTestSupport.freshUserData;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    @Test
    public void starsOnlyRise() throws Exception {
        UserData data = freshUserData();
        data.setLevelStars(1, 2, 3, 2);
        // A lower star count leaves 2 in place and a higher one replaces it. A different first
        // index stays at 0.
        data.setLevelStars(1, 2, 3, 1);
        assertEquals(2, data.getLevelStars(1, 2, 3));
        data.setLevelStars(1, 2, 3, 3);
        assertEquals(3, data.getLevelStars(1, 2, 3));
        assertEquals(0, data.getLevelStars(2, 2, 3));
    }

    @Test
    public void adsShowEveryThirdCallFromTheFirst() throws Exception {
        UserData data = freshUserData();
        // The pattern shows ads on the 1st, 4th and 7th calls.
        boolean[] expected = {true, false, false, true, false, false, true};
        for (boolean show : expected)
            assertEquals(show, data.showAds());
    }

    @Test
    public void rateDialogFromFourthCallUntilCharacterTwoUnlocks() throws Exception {
        UserData data = freshUserData();
        // The dialog shows only on the fourth call. After setCharStatus(6) it stays off.
        boolean[] expected = {false, false, false, true, false, false};
        for (boolean show : expected)
            assertEquals(show, data.showRateDialog());
        data.setCharStatus(6);
        assertFalse(data.showRateDialog());
    }

    @Test
    public void charStatusIndexMapping() throws Exception {
        UserData data = freshUserData();
        // Unlocks map as 2 to index 3, 6 to indexes 2 and 7, 1 to 1 and 0 to 0.
        data.setCharStatus(2);
        assertTrue(data.getCharStatus(3));
        assertFalse(data.getCharStatus(2));
        data.setCharStatus(6);
        assertTrue(data.getCharStatus(2));
        assertTrue(data.getCharStatus(7));
        data.setCharStatus(1);
        assertTrue(data.getCharStatus(1));
        assertFalse(data.getCharStatus(0));
        data.setCharStatus(0);
        assertTrue(data.getCharStatus(0));
    }

    @Test
    public void firstRunOnlyOnceAndStoredFlagsSurviveRestart() throws Exception {
        UserData data = freshUserData();
        assertTrue(data.firstRun());
        assertFalse(data.firstRun());
        data.setSoundEnabled(false);
        // The second call keeps the consumed first-run flag and the sound setting.
        data = freshUserData();
        assertFalse(data.firstRun());
        assertFalse(data.isSoundEnabled());
    }

    @Test
    public void deviceTypeDefaultsAndChoices() throws Exception {
        UserData data = freshUserData();
        assertTrue(data.isHighEnd());
        assertTrue(data.showDeviceDialog());
        // The default is high end with the dialog pending. Type 2 is not high end and hides the
        // dialog, and type 1 is high end again.
        data.setDeviceType(2);
        assertFalse(data.isHighEnd());
        assertFalse(data.showDeviceDialog());
        data.setDeviceType(1);
        assertTrue(data.isHighEnd());
    }
}
