package com.quatevia.ragdollwars.characters;

import com.badlogic.gdx.math.Vector2;
import com.quatevia.ragdollwars.characters.parts.HorizontalLeftBodyParts;
import com.quatevia.ragdollwars.characters.parts.HorizontalRightBodyParts;
import com.quatevia.ragdollwars.characters.parts.VerticalDownBodyParts;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.color.Color;

/**
 * Unit is a fast, small and weak character with short movements... characters
 * extends Ragdoll.
 */
public class UnitRagdoll extends Ragdoll
{
	/** The is the general information about the Character. */
	/** Start. */

	/** Strength. */
	public static int str = 2;

	/** Speed. */
	public static int spd = 9;

	/** Defence. */
	public static int def = 3;

	/** End. */

	public float handsegmentLength;

	/** The Constructor. */
	/** Start. */

	public UnitRagdoll(Vector2 position, Scene mScene,
	        MaxStepPhysicsWorld mPhysicsWorld, String name, Color color,
	        float scaleFactor)
	{
		super(position, mScene, mPhysicsWorld, name, color, scaleFactor);
	
	}

	/** End. */

	/** The creators of the Character's Body parts. */
	/** Start. */

	/** Creates The Left Hand BodyRectangle. */
	@Override
	public void createLeftHand()
	{
		// Each hand has a single segment, so handSegmentNumber - 1 is 0 wherever the last hand
		// segment is indexed.
		handSegmentNumber = 1;

		// The hands hang from the top spine segment rather than the middle one.
		LeftHand = new HorizontalLeftBodyParts(Spine.RopeSegmentsBodies[0],
		        handSegmentNumber, segmentWidth, segmentLength, segmentOverlap,
		        minHandDensity, maxHandDensity, mScene, mPhysicsWorld,
		        mEngine.getVertexBufferObjectManager(), name + "LeftHand",
		        groupIndex, color);

	}

	/** Creates The Right Hand BodyRectangle. */
	@Override
	public void createRightHand()
	{
		handSegmentNumber = 1;

		RightHand = new HorizontalRightBodyParts(Spine.RopeSegmentsBodies[0],
		        handSegmentNumber, segmentWidth, segmentLength, segmentOverlap,
		        minHandDensity, maxHandDensity, mScene, mPhysicsWorld,
		        mEngine.getVertexBufferObjectManager(), name + "RightHand",
		        groupIndex, color);

	}

	/** Creates The Spine BodyRectangle. */
	@Override
	public void createSpine()
	{
		// The spine gets 2 segments, so Spine.numRopeSegments - 1 is 1 when the legs attach.
		spineSegmentNumber = 2;

		Spine = new VerticalDownBodyParts(headBody, spineSegmentNumber,
		        segmentWidth, segmentLength, segmentOverlap, minSpineDensity,
		        maxSpineDensity, mScene, mPhysicsWorld,
		        mEngine.getVertexBufferObjectManager(), name + "Spine",
		        groupIndex, color);

	}

	/** Creates The Left Leg BodyRectangle. */
	@Override
	public void createLeftLeg()
	{
		legSegmentNumber = 1;

		LeftLeg = new HorizontalLeftBodyParts(
		        Spine.RopeSegmentsBodies[Spine.numRopeSegments - 1],
		        legSegmentNumber, segmentWidth, segmentLength, segmentOverlap,
		        minLegDensity, maxLegDensity, mScene, mPhysicsWorld,
		        mEngine.getVertexBufferObjectManager(), name + "LeftLeg",
		        groupIndex, color);

	}

	/** Creates The Right Leg BodyRectangle. */
	@Override
	public void createRightLeg()
	{
		legSegmentNumber = 1;

		RightLeg = new HorizontalRightBodyParts(
		        Spine.RopeSegmentsBodies[Spine.numRopeSegments - 1],
		        legSegmentNumber, segmentWidth, segmentLength, segmentOverlap,
		        minLegDensity, maxLegDensity, mScene, mPhysicsWorld,
		        mEngine.getVertexBufferObjectManager(), name + "RightLeg",
		        groupIndex, color);

	}

	/** End. */

	/** The Destructors of the Character and Value Initiallizers. */
	/** Start. */

	/** Initiallizes The curStatistics variables and sets Scale. */
	@Override
	public void initializeScaleAndVariables(float factor)
	{
		super.initializeScaleAndVariables(factor);
		// These values are applied after the base call, so they only affect parts built after
		// initialization.
		segmentLength = 50f * factor;
		headDimension = 70f * factor;

	}

	// Gets The Amount to decrease from the Character's actual life points.
	@Override
	public void decreaseLife(float amount)
	{
		life -= amount;

		// The alive check makes sure killRagdoll runs once, even if further hits arrive after
		// death. Life is clamped to zero so the percentage below never goes negative.
		if (life <= 0 && alive)
		{
			life = 0;
			killRagdoll();
		}

		// For example, with life at 50 of 200 the percentage is 0.25, so the hand tint's red
		// channel becomes 0.75. The hands turn redder as life drops.
		final float lifePercentage = life / maxLife;

		LeftHand.RopeSegments[handSegmentNumber - 1].setColor(1
		        - lifePercentage, 0f, 0f);
		RightHand.RopeSegments[handSegmentNumber - 1].setColor(1
		        - lifePercentage, 0f, 0f);

	}

	/** End. */

}
