/*
 * Monkey ragdoll that replaces both arms with horizontal arm chains. Each arm hangs from the same
 * spine segment, and its segments use a separate handSegmentLength instead of the shared
 * segmentLength. It also sets its own power, defense and speed after the base setup.
 */
package com.quatevia.ragdollwars.characters;

import com.badlogic.gdx.math.Vector2;
import com.quatevia.ragdollwars.characters.parts.HorizontalLeftBodyParts;
import com.quatevia.ragdollwars.characters.parts.HorizontalRightBodyParts;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.color.Color;

public class MonkeyRagdoll extends Ragdoll {
	public static int str = 6;
	public static int spd = 9;
	public static int def = 4;

	/**
	 * Arm segment length used in place of segmentLength; set in initializeScaleAndVariables to 45
	 * times the scale factor.
	 */
	public float handSegmentLength;

	public MonkeyRagdoll(Vector2 position, Scene pScene,
			MaxStepPhysicsWorld pPhysicsWorld, String pName, Color pColor,
			float pScaleFactor) {
		super(position, pScene, pPhysicsWorld, pName, pColor,pScaleFactor);
	}

	@Override
	public void createLeftHand() {
		// The arm attaches to spine segment spineSegmentNumber / 2 - 1, using integer division.
		// For example, 3 spine segments give index 0, and 5 give index 1.
		LeftHand = new HorizontalLeftBodyParts(
				Spine.RopeSegmentsBodies[spineSegmentNumber / 2 - 1],
				handSegmentNumber, segmentWidth, handSegmentLength,
				segmentOverlap, minHandDensity, maxHandDensity, mScene,
				mPhysicsWorld, mEngine.getVertexBufferObjectManager(),
				name + "LeftHand", groupIndex, color);
	}

	@Override
	public void createRightHand() {
		// This uses the same spine segment as the left arm, so both arms hang from one point.
		RightHand = new HorizontalRightBodyParts(
				Spine.RopeSegmentsBodies[spineSegmentNumber / 2 - 1],
				handSegmentNumber, segmentWidth, handSegmentLength,
				segmentOverlap, minHandDensity, maxHandDensity, mScene,
				mPhysicsWorld, mEngine.getVertexBufferObjectManager(), name
						+ "RightHand", groupIndex, color);
	}
	
	@Override
	public void initializeScaleAndVariables(final float pScaleFactor) {
		super.initializeScaleAndVariables(pScaleFactor);
		
		// The arms use this length; for example, a scale factor of 0.5 gives 22.5-long arm
		// segments.
		handSegmentLength = 45 * pScaleFactor;
		
		power = 1.1f;
		defense = 0.7f;
		speed = 40f;
	}
}
