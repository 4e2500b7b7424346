/*
 * Drives the menu's selection scenes of MainActivity by taps at scene coordinates. It checks which
 * character tile is shown, the lock on locked characters, the difficulty and player highlights,
 * level unlocking across worlds, and the intents that start play. The helpers read the current
 * scene's private fields by name through field(), so they depend on those field names. Highlights
 * read 1 when selected and 0.2 otherwise, and a level button at alpha 0.5 counts as locked.
 */
package com.quatevia.ragdollwars.scenes;

import static com.quatevia.ragdollwars.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quatevia.ragdollwars.LoadingActivity;
import com.quatevia.ragdollwars.MainActivity;
import com.quatevia.ragdollwars.RagdollParentActivity;
import com.quatevia.ragdollwars.utils.SceneManager;
import com.quatevia.ragdollwars.utils.SceneManager.SceneType;
import com.quatevia.ragdollwars.utils.UserData;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionScenesTest {
    private MainActivity a;

    private Object get(String name) throws Exception {
        return field(SceneManager.getInstance().getCurrentScene(), name);
    }

    private float alpha(String name) throws Exception {
        return ((Entity) get(name)).getAlpha();
    }

    private int tile() throws Exception {
        // The name strip and the picture strip must always show the same tile; the helper fails
        // the test otherwise.
        int t = ((TiledSprite) get("ragdollNames")).getCurrentTileIndex();
        assertEquals(t, ((TiledSprite) get("ragdollPics")).getCurrentTileIndex());
        return t;
    }

    private boolean lock() throws Exception {
        return ((Entity) get("locked")).isVisible();
    }

    private String text(String name) throws Exception {
        return ((Text) get(name)).getText().toString();
    }

    private boolean open(int i) throws Exception {
        // Locked level buttons are drawn at exactly 0.5 alpha, so any other alpha counts as open.
        return ((TiledSprite[]) get("levels"))[i].getAlpha() != 0.5f;
    }

    /** Main menu button, then the float button at scene y 200 (upper) or 140 (lower). */
    private void menu(float buttonY, float floatY) throws Exception {
        step(a, 1);
        tap(a, 230, buttonY);
        step(a, 0.6f);
        tap(a, 400, floatY);
    }

    private int loadedTextures() throws Exception {
        // Counts the texture manager's loaded set, so a test can check that leaving a scene
        // releases what it loaded.
        return ((java.util.Set<?>) field(a.getTextureManager(), "mTexturesLoaded")).size();
    }

    private Intent started() {
        return shadowOf(a).getNextStartedActivity();
    }

    private void press(String button) throws Exception {
        tap(a, (Entity) get(button));
    }

    @Test
    public void singlePlayerScreenPicksCharacterAndDifficultyAndPlays() throws Exception {
        // Unlocks character 1, so tile 1 shows no lock while tile 2 shows the lock and blocks the
        // play button.
        freshUserData().setCharStatus(1);
        a = launch();
        menu(190, 140);
        assertEquals(0, tile());
        tap(a, 242, 125);
        assertEquals(1, tile());
        assertFalse(lock());
        tap(a, 242, 125);
        assertEquals(2, tile());
        assertTrue(lock());
        tap(a, 534, 122);
        assertNull(started());
        tap(a, 117, 125);
        assertEquals(1, tile());
        // (675, 384) selects the hard difficulty. Play then starts goto 2 with difficulty 2 and
        // character 1, and saves both as defaults.
        tap(a, 675, 384);
        assertEquals(1f, alpha("hardLevel"), 0);
        assertEquals(0.2f, alpha("easyLevel"), 0);
        tap(a, 534, 122);
        Intent i = started();
        assertEquals(2, i.getIntExtra("goto", 0));
        assertEquals(2, i.getIntExtra("diff", -1));
        assertEquals(1, i.getIntExtra("character", -1));
        assertEquals(1, UserData.getInstance().getDefaultChar());
        assertEquals(2, UserData.getInstance().getDefaultLevel());
        back(a);
        assertEquals(SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
        // Reopening through the upper float button keeps the saved character and difficulty. There
        // the play button opens the level selector instead of an activity.
        menu(190, 200);
        assertEquals(1, tile());
        assertEquals(1f, alpha("hardLevel"), 0);
        assertEquals(0.2f, alpha("mediumLevel"), 0);
        tap(a, 534, 122);
        assertEquals(SceneType.SCENE_LEVELSELECTOR, SceneManager.getInstance().getCurrentSceneType());
    }

    @Test
    public void levelSelectorShowsWorldsStarsAndStartsOpenLevels() throws Exception {
        UserData u = freshUserData();
        u.setCharStatus(1);
        u.setDefaultChar(1);
        u.setDefaultLevel(1);
        // The arguments read as difficulty, world index, level index and stars, so world index 0
        // at difficulty 1 holds 3 + 2 = 5 of 30 stars, and level index 2 opens because index 1 has
        // stars.
        u.setLevelStars(1, 0, 0, 3);
        u.setLevelStars(1, 0, 1, 2);
        a = launch();
        menu(190, 200);
        tap(a, 534, 122);
        assertEquals("World 1", text("worldName"));
        assertEquals("5/30", text("starsText"));
        assertTrue(open(2));
        assertFalse(open(3));
        // The locked button at (520, 266) starts nothing. The one at (391, 266) starts level 3,
        // the third button, in world 1.
        tap(a, 520, 266);
        assertNull(started());
        tap(a, 391, 266);
        Intent i = started();
        assertEquals(1, i.getIntExtra("goto", 0));
        assertEquals(3, i.getIntExtra("level", 0));
        assertEquals(1, i.getIntExtra("world", 0));
        assertEquals(1, i.getIntExtra("diff", -1));
        assertEquals(1, i.getIntExtra("character", -1));
        // World paging wraps, so stepping back from World 1 shows World 5 with no stars.
        press("prevButton");
        assertEquals("World 5", text("worldName"));
        assertEquals("0/30", text("starsText"));
        press("nextButton");
        assertEquals("World 1", text("worldName"));
        back(a);
        assertEquals(SceneType.SCENE_SINGLE, SceneManager.getInstance().getCurrentSceneType());
        // the level that the loading screen opens finds its art though the menus moved the art folder
        Intent level = shadowOf(Robolectric.buildActivity(LoadingActivity.class, i).setup().get()).getNextStartedActivity();
        RagdollParentActivity game = Robolectric.buildActivity(RagdollParentActivity.class, level).setup().get();
        assertEquals(2, game.RagdollsList.size());
    }

    @Test
    public void levelUnlockRuleAcrossWorldsAndDifficulties() throws Exception {
        UserData u = freshUserData();
        // The stars sit on the last level index 9, at world 0 for difficulty 0 and at world 1 for
        // difficulty 1. A world's first level opens only when the previous world's last level has
        // stars at the same difficulty.
        u.setLevelStars(0, 0, 9, 1);
        u.setLevelStars(1, 1, 9, 2);
        a = launch();
        menu(190, 200);
        tap(a, 534, 122);
        assertTrue(open(0));
        assertFalse(open(1));
        assertEquals("1/30", text("starsText"));
        press("nextButton");
        assertTrue(open(0));
        assertFalse(open(1));
        press("nextButton");
        assertFalse(open(0));
        ((LevelSelectorScene) SceneManager.getInstance().getCurrentScene()).setLevel(1);
        assertTrue(open(0));
        press("prevButton");
        assertFalse(open(0));
        assertEquals("2/30", text("starsText"));
    }

    @Test
    public void characterPickersWrapAndMultiPlayNeedsBothUnlocked() throws Exception {
        a = launch();
        int loaded = loadedTextures();
        menu(190, 200);
        // Pickers wrap, so back from tile 0 shows 6 and forward from 6 shows 0.
        tap(a, 117, 125);
        assertEquals(6, tile());
        tap(a, 242, 125);
        assertEquals(0, tile());
        back(a);
        assertEquals("the menu's font is released with it", loaded, loadedTextures());
        menu(130, 200);
        tap(a, 117, 125);
        assertEquals(6, tile());
        // (585, 384) switches to the second player's picker, and (400, 384) switches back. Play
        // stays blocked while player 1's tile 6 is locked.
        tap(a, 585, 384);
        assertEquals(0, tile());
        assertFalse(lock());
        tap(a, 534, 122);
        assertNull(started());
        tap(a, 117, 125);
        assertEquals(6, tile());
        tap(a, 242, 125);
        assertEquals(0, tile());
        tap(a, 400, 384);
        tap(a, 242, 125);
        assertEquals(0, tile());
    }

    @Test
    public void multiPlayerScreenPicksBothCharactersAndPlays() throws Exception {
        freshUserData().setCharStatus(1);
        a = launch();
        menu(130, 200);
        assertEquals(SceneType.SCENE_SAMEMULTIPLAYER, SceneManager.getInstance().getCurrentSceneType());
        BaseScene picker = SceneManager.getInstance().getCurrentScene();
        // Setting the scene type already shown keeps the same scene instance, so the picks made in
        // it survive.
        SceneManager.getInstance().setScene(SceneType.SCENE_SAMEMULTIPLAYER);
        assertSame(picker, SceneManager.getInstance().getCurrentScene());
        tap(a, 242, 125);
        assertEquals(1, tile());
        tap(a, 585, 384);
        assertEquals(1f, alpha("player2"), 0);
        assertEquals(0.2f, alpha("player1"), 0);
        assertEquals(0, tile());
        tap(a, 534, 122);
        Intent i = started();
        assertEquals(3, i.getIntExtra("goto", 0));
        assertEquals(1, i.getIntExtra("character1", -1));
        assertEquals(0, i.getIntExtra("character2", -1));
    }
}
