/*
 * Exercises the launcher's menu scene through taps at camera coordinates: splash timing, the
 * single and multi player slide-out panels, the sound, gamepad, device, rate and share buttons,
 * and taps on hidden or sliding panel buttons. Scene members are reached by private field name
 * through reflection, so renaming such a field breaks these tests. Each test launches with fresh
 * singletons, and all but the first wait out the splash.
 */
package com.quatevia.ragdollwars;

import static com.quatevia.ragdollwars.GameTestSupport.launch;
import static com.quatevia.ragdollwars.GameTestSupport.step;
import static com.quatevia.ragdollwars.GameTestSupport.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.widget.WebDialog;
import com.quatevia.ragdollwars.scenes.SplashScene;
import com.quatevia.ragdollwars.utils.SceneManager;
import com.quatevia.ragdollwars.utils.SceneManager.SceneType;
import com.quatevia.ragdollwars.utils.UserData;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * SceneManager is a singleton, so this reference stays valid though each launch resets its
     * scenes.
     */
    private static final SceneManager SM = SceneManager.getInstance();

    private static <T> T menu(String name) throws Exception {
        return GameTestSupport.field(SM.getCurrentScene(), name);
    }

    /**
     * A member counts as shown only if it exists and is visible; one not yet created counts as
     * hidden.
     */
    private static boolean visible(String name) throws Exception {
        return menu(name) != null && ((IEntity) menu(name)).isVisible();
    }

    /**
     * Presses a button on the latest dialog and drains the main looper so its click handler runs
     * before the next assert.
     */
    private static void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launcherShowsSplashThenMenu() throws Exception {
        MainActivity activity = GameTestSupport.startLauncher();
        assertTrue(SM.getCurrentScene() instanceof SplashScene);
        assertSame(SM.getCurrentScene(), activity.getEngine().getScene());
        // After one second the splash remains; by three the two-second timer has swapped in the
        // menu, which is also the engine's scene.
        step(activity, 1);
        assertEquals(SceneType.SCENE_SPLASH, SM.getCurrentScene().getSceneType());
        step(activity, 2);
        assertEquals(SceneType.SCENE_MENU, SM.getCurrentSceneType());
        assertSame(SM.getCurrentScene(), activity.getEngine().getScene());
    }

    @Test
    public void singlePlayerOpensCampaign() throws Exception {
        MainActivity activity = launch();
        // (230, 190) opens the single player panel; 0.6 s lets it finish sliding before the
        // campaign slot at (400, 200) is tapped.
        tap(activity, 230, 190);
        assertTrue(visible("floatBg") && visible("campaignButton") && visible("survivalButton"));
        assertFalse(visible("sameButton") || visible("networkButton"));
        assertEquals("Single Player", ((Text) menu("floatText")).getText().toString());
        step(activity, 0.6f);
        tap(activity, 400, 200);
        assertEquals(SceneType.SCENE_SINGLE, SM.getCurrentSceneType());
    }

    @Test
    public void multiPlayerMenuNetworkSaysComingSoonAndBackCloses() throws Exception {
        MainActivity activity = launch();
        tap(activity, 230, 130);
        assertTrue(visible("floatBg") && visible("sameButton") && visible("networkButton"));
        assertFalse(visible("campaignButton") || visible("survivalButton"));
        assertEquals("Multi Player", ((Text) menu("floatText")).getText().toString());
        step(activity, 0.6f);
        // (400, 140) is the second panel slot, here the network button; back then closes the panel
        // but stays on the menu.
        tap(activity, 400, 140);
        assertEquals("Coming soon!", ShadowToast.getTextOfLatestToast());
        GameTestSupport.back(activity);
        assertFalse(visible("floatBg") || visible("networkButton"));
        assertEquals(SceneType.SCENE_MENU, SM.getCurrentSceneType());
    }

    @Test
    public void musicButtonTogglesSoundAndAlpha() throws Exception {
        MainActivity activity = launch();
        IEntity music = menu("musicButton");
        assertTrue(UserData.getInstance().isSoundEnabled());
        assertEquals(1f, music.getAlpha(), 1e-4);
        // Sound off dims the music button to alpha 0.2; a second tap restores both.
        tap(activity, 50, 40);
        assertFalse(UserData.getInstance().isSoundEnabled());
        assertEquals(0.2f, music.getAlpha(), 1e-4);
        tap(activity, 50, 40);
        assertTrue(UserData.getInstance().isSoundEnabled());
        assertEquals(1f, music.getAlpha(), 1e-4);
    }

    @Test
    public void gamepadButtonTogglesSide() throws Exception {
        MainActivity activity = launch();
        TiledSprite gamepad = menu("gamepadButton");
        assertEquals(0, gamepad.getCurrentTileIndex());
        // The gamepad side is stored as 0 or 1 and mirrored in the button's tile index.
        tap(activity, 370, 40);
        assertEquals(1, UserData.getInstance().getGamepadPos());
        assertEquals(1, gamepad.getCurrentTileIndex());
        tap(activity, 370, 40);
        assertEquals(0, UserData.getInstance().getGamepadPos());
        assertEquals(0, gamepad.getCurrentTileIndex());
    }

    @Test
    public void deviceDialogOnFirstRunAndFromSettings() throws Exception {
        // With fresh data the device dialog shows on the first run; positive marks the device high
        // end and stops the dialog coming back on its own.
        MainActivity activity = launch();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(UserData.getInstance().isHighEnd());
        assertFalse(UserData.getInstance().showDeviceDialog());
        // The settings button at (215, 40) opens a new dialog, where negative clears the high-end
        // flag.
        tap(activity, 215, 40);
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(UserData.getInstance().isHighEnd());
    }

    @Test
    public void rateOpensMarketPage() throws Exception {
        MainActivity activity = launch();
        // The rate button opens a store page through a market URI.
        tap(activity, 120, 40);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market", intent.getData().getScheme());
    }

    @Test
    public void shareUnlocksWolfOnlyWithPostId() throws Exception {
        MainActivity activity = launch();
        IEntity tooltip = menu("tooltip");
        // With no post id answered, sharing counts as not done: a toast, no unlock, and the
        // tooltip stays.
        tap(activity, 680, 50);
        assertEquals("You didn't share this game, too bad...", ShadowToast.getTextOfLatestToast());
        assertFalse(UserData.getInstance().getCharStatus(1));
        assertTrue(tooltip.hasParent());
        WebDialog.answerNextFeedWithPostId("1_2");
        tap(activity, 680, 50);
        assertTrue(UserData.getInstance().getCharStatus(1));
        assertEquals("Congrats! You've unlocked The Wolf!", ShadowToast.getTextOfLatestToast());
        assertTrue("the scene changes on the update thread", tooltip.hasParent());
        // One tick of the update thread removes the tooltip.
        step(activity, 0.1f);
        assertFalse(tooltip.hasParent());
        // A later share, with the Wolf already unlocked, only thanks the player.
        WebDialog.answerNextFeedWithPostId("1_3");
        tap(activity, 680, 50);
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatButtonsIgnoreTapsWhileHiddenOrSliding() throws Exception {
        MainActivity activity = launch();
        // Taps on panel slots while no panel is open do nothing: no scene change and no toast.
        tap(activity, 400, 200);
        tap(activity, 400, 140);
        assertEquals(SceneType.SCENE_MENU, SM.getCurrentSceneType());
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(activity, 230, 190);
        // A tap at once and another 0.3 s later both fall while the panel slides, so the scene
        // stays the menu.
        tap(activity, (IEntity) menu("campaignButton"));
        step(activity, 0.3f);
        tap(activity, (IEntity) menu("campaignButton"));
        assertEquals(SceneType.SCENE_MENU, SM.getCurrentSceneType());
        step(activity, 0.3f);
        // Tapping the multi player button while the single panel is open leaves the network button
        // hidden, and the campaign button still opens the campaign.
        tap(activity, 230, 130);
        assertFalse(visible("networkButton"));
        tap(activity, (IEntity) menu("campaignButton"));
        assertEquals(SceneType.SCENE_SINGLE, SM.getCurrentSceneType());
    }
}
