/*
 * Lighter assassin that keeps the assassin's blades and stats but, after the parent setup runs,
 * cuts the skeleton to 2 hand segments, 2 leg segments and 3 spine segments, each of length 50
 * times the scale factor.
 */
package com.quatevia.ragdollwars.characters;

import com.badlogic.gdx.math.Vector2;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.color.Color;

public class LightAssassinRagdoll extends AssassinRagdoll {

	public LightAssassinRagdoll(Vector2 position, Scene pScene,
			MaxStepPhysicsWorld pPhysicsWorld, String pName, Color pColor,
			float pScaleFactor) {
		super(position, pScene, pPhysicsWorld, pName, pColor,pScaleFactor);
	}

	@Override
	public void initializeScaleAndVariables(final float pScaleFactor) {
		super.initializeScaleAndVariables(pScaleFactor);

		// With 2 hand segments, the inherited blade code attaches to hand segment index 1.
		handSegmentNumber = 2;
		legSegmentNumber = 2;
		spineSegmentNumber = 3;
		segmentLength = 50 * pScaleFactor;
	}
}
