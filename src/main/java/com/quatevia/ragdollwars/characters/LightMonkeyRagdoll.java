/*
 * Lighter monkey that keeps the monkey's stats and 4-segment arms, while cutting the legs to 2
 * segments and the spine to 3 segments of length 50 times the scale factor.
 */
package com.quatevia.ragdollwars.characters;

import com.badlogic.gdx.math.Vector2;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.color.Color;

public class LightMonkeyRagdoll extends MonkeyRagdoll {

	public LightMonkeyRagdoll(Vector2 position, Scene mScene,
			MaxStepPhysicsWorld mPhysicsWorld, String name, Color pColor,
			float scaleFactor) {
		super(position, mScene, mPhysicsWorld, name, pColor,scaleFactor);
	}
	
	@Override
	public void initializeScaleAndVariables(final float pScaleFactor) {
		super.initializeScaleAndVariables(pScaleFactor);

		handSegmentNumber = 4;
		legSegmentNumber = 2;
		spineSegmentNumber = 3;
		// The monkey's arms are built with handSegmentLength (45 times the scale factor), so this
		// length only affects the parts that read segmentLength.
		segmentLength = 50 * pScaleFactor;
	}
	
	
}
