/*
 * Checks Ragdoll combat rules inside a level activity started with level 2, world 1, difficulty 0.
 * Hits are fed straight into onHit through the hit helper. The tests cover how the struck and
 * striking parts set life loss and combo, that death applies once, how long the hit flash lasts on
 * rope segments, and how a unit ragdoll's hands redden as its life falls.
 */
package com.quatevia.ragdollwars.characters;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.quatevia.ragdollwars.GameTestSupport;
import com.quatevia.ragdollwars.RagdollParentActivity;

import org.andengine.util.adt.color.Color;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RagdollTest {

    private RagdollParentActivity a;

    @Before
    public void level() throws Exception {
        GameTestSupport.freshUserData();
        a = GameTestSupport.start(RagdollParentActivity.class, "level", 2, "world", 1, "diff", 0, "character", 0,
                "goto", 1);
    }

    /**
     * Always pushes along (1, 0) on the struck ragdoll's head body. The part names are built by
     * appending suffixes to each ragdoll's name, as onHit expects.
     */
    private static void hit(Ragdoll r, String part, Ragdoll by, String byPart, float power) {
        r.onHit(new Vector2(1, 0), r.headBody, r.name + part, by.name + byPart, power);
    }

    @Test
    public void hitsCostLifeByPartAndDriveCombos() {
        Ragdoll p = a.createRagdollAndAddToList(0, 0, 0, "player", Color.WHITE, 1);
        Ragdoll e = a.createRagdollAndAddToList(600, 0, 0, "enemy", Color.RED, 1);
        // Two hits from the attacker's "headhit" part leave p at 400 life and raise p's combo to
        // 2. A hit from the attacker's Spine leaves the combo at 2.
        hit(p, "Spine", e, "headhit", 2);
        hit(p, "LeftHand", e, "headhit", 2);
        assertEquals(400, p.life, 0);
        assertEquals(2, p.getCombo());
        hit(p, "Spine", e, "Spine", 2);
        assertEquals(2, p.getCombo());
        // With defense 4, a head hit of power 2 costs 50 (400 to 350) and resets the combo to 0.
        p.setDefense(4);
        hit(p, "headhit", e, "Spine", 2);
        assertEquals(350, p.life, 0.001);
        assertEquals(0, p.getCombo());
        // p's combo is 0 at this point, and a power-1 hit on e's Spine leaves e at 400 life with
        // combo 0.
        hit(e, "Spine", p, "headhit", 1);
        assertEquals(0, e.getCombo());
        assertEquals(400, e.life, 0);
    }

    @Test
    public void deathHappensOnce() {
        Ragdoll p = a.createRagdollAndAddToList(0, 0, 0, "player", Color.WHITE, 1);
        Ragdoll e = a.createRagdollAndAddToList(600, 0, 0, "enemy", Color.RED, 1);
        String name = p.name;
        // Power 3.99 on the head still leaves p alive, and the following power-1 hit kills it.
        hit(p, "headhit", e, "Spine", 3.99f);
        assertTrue(p.alive);
        hit(p, "headhit", e, "Spine", 1);
        assertFalse(p.alive);
        assertEquals(name + "dead", p.name);
        assertNull(p.lifePr);
        // A hit after death does not add a second "dead" suffix. After a step, the head body's
        // user data carries the suffix too.
        hit(p, "headhit", e, "Spine", 4);
        assertEquals(name + "dead", p.name);
        GameTestSupport.step(a, 0.1f);
        assertTrue(p.headBody.getUserData().toString().endsWith("dead"));
    }

    @Test
    public void hitFlashRunsItsFullTimeOnEverySegment() {
        Ragdoll p = a.createRagdollAndAddToList(0, 0, 0, "player", Color.WHITE, 1);
        Ragdoll e = a.createRagdollAndAddToList(600, 0, 0, "enemy", Color.RED, 1);
        hit(p, "Spinehit", e, "Spine", 1);
        p.LeftHand.hitEffect();
        // One second in, every segment of both flashed parts sits near 0.5 in the flashed channel.
        // After another 3.1 s the spine's last segment is back at green 1.
        GameTestSupport.step(a, 1);
        for (int i = 0; i < p.Spine.RopeSegments.length; i++)
            assertEquals(0.5f, p.Spine.RopeSegments[i].getGreen(), 0.05);
        for (int i = 0; i < p.LeftHand.RopeSegments.length; i++)
            assertEquals(0.5f, p.LeftHand.RopeSegments[i].getRed(), 0.05);
        GameTestSupport.step(a, 3.1f);
        assertEquals(1, p.Spine.RopeSegments[p.Spine.RopeSegments.length - 1].getGreen(), 0);
    }

    @Test
    public void unitHandsRedden() {
        // In this level the ragdoll at index 1 is a UnitRagdoll. Losing a quarter of its life
        // turns the hands 0.25 red, and three quarters in all turns them 0.75 red with green 0.
        UnitRagdoll u = (UnitRagdoll) a.RagdollsList.get(1);
        u.decreaseLife(u.maxLife / 4);
        assertEquals(0.25f, u.LeftHand.RopeSegments[0].getRed(), 0.001);
        u.decreaseLife(u.maxLife / 2);
        assertEquals(0.75f, u.RightHand.RopeSegments[0].getRed(), 0.001);
        assertEquals(0, u.RightHand.RopeSegments[0].getGreen(), 0);
    }
}
