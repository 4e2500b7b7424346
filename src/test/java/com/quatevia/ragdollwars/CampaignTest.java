/*
 * Plays campaign levels through the real game activity under Robolectric. Each test launches a
 * level with chosen extras and drives it with touches, engine ticks and direct changes to ragdoll
 * life or position. It then checks saved stars, unlocked characters, toasts and the pause or
 * finish windows. The helpers win, holds and hitMakesParticles bundle common steps, and the
 * per-test reset keeps saved progress from leaking between tests.
 */
package com.quatevia.ragdollwars;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.quatevia.ragdollwars.characters.*;
import com.quatevia.ragdollwars.utils.UserData;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

    private UserData data;

    @Before
    public void fresh() throws Exception {
        // UserData is a process-wide singleton, so each test resets it before launching anything.
        data = GameTestSupport.freshUserData();
    }

    /**
     * World and level are passed 1-based, while getLevelStars takes diff, then world and level
     * from 0: play(1, 10) is read back as getLevelStars(0, 0, 9).
     */
    static RagdollParentActivity play(int world, int level) {
        return GameTestSupport.start(RagdollParentActivity.class, "level", level, "world", world, "diff", 0,
                "character", 0, "goto", 1);
    }

    /**
     * Kills every ragdoll but the player at index 0 by taking exactly its remaining life, then
     * runs three seconds so the game's own end check shows the finish window.
     */
    private static void win(RagdollParentActivity a) {
        for (Ragdoll r : a.RagdollsList.subList(1, a.RagdollsList.size()))
            r.decreaseLife(r.life);
        GameTestSupport.step(a, 3);
    }

    /**
     * Buttons are told apart by texture region identity, because the finish window's sprites are
     * anonymous.
     */
    private static boolean holds(IEntity window, Object region) {
        for (int i = 0; i < window.getChildCount(); i++)
            if (window.getChildByIndex(i) instanceof Sprite && ((Sprite) window.getChildByIndex(i)).getTextureRegion() == region)
                return true;
        return false;
    }

    @Test
    public void campaignLevel() throws Exception {
        RagdollParentActivity a = play(1, 10);
        assertEquals(3, a.RagdollsList.size());
        assertTrue(a.RagdollsList.get(0).name.contains("player"));
        assertSame(Ragdoll.class, a.RagdollsList.get(1).getClass());
        assertSame(UnitRagdoll.class, a.RagdollsList.get(2).getClass());

        float x = a.RagdollsList.get(0).headBody.getPosition().x;
        // A rightward drag in the lower-left area must give the player's head a positive x
        // velocity within 0.2 s and move it right.
        GameTestSupport.touch(a, ACTION_DOWN, 128, 128);
        GameTestSupport.touch(a, ACTION_MOVE, 190, 128);
        GameTestSupport.step(a, 0.2f);
        assertTrue(a.RagdollsList.get(0).headBody.getLinearVelocity().x > 0);
        GameTestSupport.touch(a, ACTION_UP, 190, 128);
        assertTrue(a.RagdollsList.get(0).headBody.getPosition().x > x);

        // Tapping near the top-right corner pauses; while paused one second of ticks leaves the
        // head's height unchanged.
        GameTestSupport.tap(a, 750, 430);
        assertEquals("Pause|", GameTestSupport.texts(a.pauseWindow));
        float y = a.RagdollsList.get(0).headBody.getPosition().y;
        GameTestSupport.step(a, 1);
        assertEquals(y, a.RagdollsList.get(0).headBody.getPosition().y, 0);
        // The tap at (600, 390) resumes and removes the window; the back key then pauses again,
        // and the same tap resumes once more.
        GameTestSupport.tap(a, 600, 390);
        assertNull(a.pauseWindow);
        GameTestSupport.back(a);
        assertNotNull(a.pauseWindow);
        GameTestSupport.tap(a, 600, 390);
        GameTestSupport.step(a, 0.5f);
        // After resuming, half a second of ticks must move the head by more than 0.01.
        assertNotEquals(y, a.RagdollsList.get(0).headBody.getPosition().y, 0.01);

        win(a);
        // Winning 1-10 saves stars under diff 0, world index 0, level index 9.
        assertEquals(3, data.getLevelStars(0, 0, 9));
        assertEquals("You've Won!|", GameTestSupport.texts(a.finishWindow));
        assertTrue(holds(a.finishWindow, a.nextButton));
        // Winning world 1's tenth level unlocks character 3 with one toast; winning it again adds
        // no toast.
        assertTrue(data.getCharStatus(3));
        assertEquals("Congrats! You've unlocked The Boxer!", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        win(play(1, 10));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A large life drop kills the player, and the lost level keeps zero stars.
        a = play(1, 1);
        a.RagdollsList.get(0).decreaseLife(1000);
        GameTestSupport.step(a, 3);
        assertEquals("You've lost...|", GameTestSupport.texts(a.finishWindow));
        assertEquals(0, data.getLevelStars(0, 0, 0));
    }

    /** Puts the enemy's head on the player's once the collision timer has cleared: a hit. */
    private static boolean hitMakesParticles(RagdollParentActivity a) {
        GameTestSupport.step(a, 0.4f);
        a.RagdollsList.get(1).headBody.setTransform(a.RagdollsList.get(0).headBody.getPosition(), 0);
        GameTestSupport.step(a, 0.2f);
        assertTrue(a.underCollision);
        // Particle systems are attached straight to the scene, so a scan of its direct children
        // finds them.
        for (int i = 0; i < a.mScene.getChildCount(); i++)
            if (a.mScene.getChildByIndex(i) instanceof BatchedSpriteParticleSystem)
                return true;
        return false;
    }

    /** Pushes the player: the chase trail's oldest entry must not follow its head. */
    static void enemiesChaseAnOldPosition(RagdollParentActivity a) throws Exception {
        // Three seconds let the trail fill; after the push the head moves away while the oldest
        // trail entry must lag more than one unit behind it.
        GameTestSupport.step(a, 3);
        a.RagdollsList.get(0).headBody.setLinearVelocity(20, 0);
        GameTestSupport.step(a, 0.5f);
        Vector2 oldest = GameTestSupport.chaseTrail(a).peek();
        assertTrue(oldest.dst(a.RagdollsList.get(0).headBody.getPosition()) > 1);
    }

    @Test
    public void enemiesChaseWhereThePlayerWas() throws Exception {
        enemiesChaseAnOldPosition(play(1, 1));
    }

    @Test
    public void lowEndBuildsLightRagdollsWithoutParticles() {
        // Device type 2 builds LightRagdolls and a head hit makes no particle system; type 1 gives
        // full ragdolls and particles.
        data.setDeviceType(2);
        RagdollParentActivity a = play(1, 1);
        assertSame(LightRagdoll.class, a.RagdollsList.get(0).getClass());
        assertSame(LightRagdoll.class, a.RagdollsList.get(1).getClass());
        assertFalse(hitMakesParticles(a));

        data.setDeviceType(1);
        a = play(1, 1);
        assertSame(Ragdoll.class, a.RagdollsList.get(1).getClass());
        assertTrue(hitMakesParticles(a));
    }

    @Test
    public void namesMatchOnlyOpposingRagdolls() {
        RagdollParentActivity a = play(1, 1);
        String p = a.RagdollsList.get(0).name, e = a.RagdollsList.get(1).name;
        String e2 = a.createRagdollAndAddToList(0, 0, 0, "enemy", Color.RED, 1).name;
        // Body names start with the ragdoll name. A pair matches only when one side carries each
        // given prefix; non-ragdoll bodies such as ground or wall never match, and with empty
        // prefixes any two different ragdolls match but parts of one ragdoll never do.
        assertFalse(a.NamesMatch("ground", e + "headhit", "player", "enemy"));
        assertFalse(a.NamesMatch(p + "Spine", "wall", "player", "enemy"));
        assertFalse(a.NamesMatch(p + "headhit", p + "Spine", "player", "enemy"));
        assertTrue(a.NamesMatch(p + "headhit", e + "Spine", "player", "enemy"));
        assertTrue(a.NamesMatch(e2 + "Spine", p + "RightHand", "player", "enemy"));
        assertFalse(a.NamesMatch(e + "headhit", e2 + "Spine", "player", "enemy"));
        assertTrue(a.NamesMatch(e + "headhit", e2 + "Spine", "", ""));
        assertFalse(a.NamesMatch(e + "headhit", e + "Spine", "", ""));
    }

    @Test
    public void finishLevelStarsByLifeOnlyRising() {
        RagdollParentActivity a = play(1, 1);
        Ragdoll p = a.RagdollsList.get(0);
        // Stars follow remaining life and never fall: 119 gives 1, 120 gives 2, 280 gives 3, then
        // 119 leaves 3 because a lower result is not saved.
        float[] life = {119, 120, 280, 119};
        int[] stars = {1, 2, 3, 3};
        for (int i = 0; i < life.length; i++) {
            p.life = life[i];
            a.finishLevel();
            assertEquals(stars[i], data.getLevelStars(0, 0, 0));
        }
        // On diff 1, 279 life gives 2 stars, stored under that difficulty's own index.
        a.diff = 1;
        p.life = 279;
        a.finishLevel();
        assertEquals(2, data.getLevelStars(1, 0, 0));
    }

    @Test
    public void levelTenUnlocksOncePerWorldAndLastOffersAgain() {
        RagdollParentActivity a = play(1, 1);
        a.level = 10;
        // For worlds 1 to 4, finishing level 10 unlocks character world + 2 with one toast and a
        // repeat shows none; world 5's last level offers again instead of next.
        for (int w = 1; w <= 4; w++) {
            a.world = w;
            int toasts = ShadowToast.shownToastCount();
            a.finishLevel();
            assertTrue(data.getCharStatus(w + 2));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            a.finishLevel();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
        a = play(5, 10);
        a.finishLevel();
        assertTrue(holds(a.finishWindow, a.againButton));
        assertFalse(holds(a.finishWindow, a.nextButton));
    }

    @Test
    public void unknownCharacterThrowsAndAnchorsMap() {
        RagdollParentActivity a = play(1, 1);
        // Character 7 is outside the known set and must throw.
        assertThrows(IllegalArgumentException.class, () -> a.createRagdollAndAddToList(0, 0, 7, "enemy", Color.RED, 1));
        String[] pos = {"topRight", "topLeft", "bottomRight", "bottomLeft", "center", "topCenter", "bottomCenter",
                "rightCenter", "leftCenter", "middle"};
        // Expected anchors lie on 0 to 1000 by 0 to 500, with topRight at 900 and an unrecognised
        // name such as middle giving 0, 0.
        int[] x = {900, 0, 1000, 0, 500, 500, 500, 1000, 0, 0};
        int[] y = {500, 500, 0, 0, 250, 500, 0, 250, 250, 0};
        for (int i = 0; i < pos.length; i++) {
            assertEquals(pos[i], x[i], a.getXbyPos(pos[i]));
            assertEquals(pos[i], y[i], a.getYbyPos(pos[i]));
        }
    }
}
