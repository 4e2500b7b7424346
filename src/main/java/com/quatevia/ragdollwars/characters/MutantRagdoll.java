package com.quatevia.ragdollwars.characters;

import com.badlogic.gdx.math.Vector2;
import com.quatevia.ragdollwars.characters.parts.HorizontalLeftBodyParts;
import com.quatevia.ragdollwars.characters.parts.HorizontalRightBodyParts;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;

import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.color.Color;

/**
 * Mutant character with a second pair of hands, both hung from the middle spine segment and named
 * with the "SRHand" and "SLHand" suffixes that extraEntityModifier matches.
 */
public class MutantRagdoll extends Ragdoll
{
	/** The is the general information about the Character. */
	/** Start. */

	/** Strength. */
	public static int str = 7;

	/** Speed. */
	public static int spd = 4;

	/** Defence. */
	public static int def = 6;

	/** End. */

	/** The Constructor. */
	/** Start. */
	public MutantRagdoll(Vector2 position, Scene mScene,
	        MaxStepPhysicsWorld mPhysicsWorld, String name, Color color,
	        float scaleFactor)
	{
		super(position, mScene, mPhysicsWorld, name, color, scaleFactor);

	}

	/** End. */

	/** The creators of the Character's Body parts. */
	/** Start. */

	/** Right Hand - 2nd Object. */
	public HorizontalRightBodyParts SecondRightHand;

	/** Creates The Right Hand 2nd Object BodyRectangle. */
	public void createSecondRightHand()
	{

		// The middle spine segment is picked by integer division, so with 5 segments this is index
		// 2 and with 4 it is index 2 as well.
		SecondRightHand = new HorizontalRightBodyParts(
		        Spine.RopeSegmentsBodies[(spineSegmentNumber / 2)], handSegmentNumber,
		        segmentWidth, segmentLength, segmentOverlap, minHandDensity,
		        maxHandDensity, mScene, mPhysicsWorld,
		        mEngine.getVertexBufferObjectManager(), name + "SRHand", groupIndex,
		        color);

	}

	/** Left Hand - 2nd Object. */
	public HorizontalLeftBodyParts SecondLeftHand;

	/** Creates The Left Hand 2nd Object BodyRectangle. */
	public void createSecondLeftHand()
	{
		SecondLeftHand = new HorizontalLeftBodyParts(
		        Spine.RopeSegmentsBodies[(spineSegmentNumber / 2)], handSegmentNumber,
		        segmentWidth, segmentLength, segmentOverlap, minHandDensity,
		        maxHandDensity, mScene, mPhysicsWorld,
		        mEngine.getVertexBufferObjectManager(), name + "SLHand", groupIndex,
		        color);

	}

	/** The creator which call all other subcreators. */
	@Override
	public void createRagdoll()
	{
		// The base parts must exist first, because both extra hands read Spine.RopeSegmentsBodies.
		super.createRagdoll();
		createSecondRightHand();
		createSecondLeftHand();
		// The extra hands are colored after creation, so they match the rest of the body.
		SecondRightHand.setColor(color);
		SecondLeftHand.setColor(color);

	}

	/** Setting The Color of the Character by getting Red,Green,Blue. */
	@Override
	public void setColor(float pRed, float pGreen, float pBlue)
	{
		super.setColor(pRed, pGreen, pBlue);
		// The base constructor colors the body before the extra hands exist; createRagdoll
		// colors them once they do.
		if (SecondRightHand != null)
		{
			SecondRightHand.setColor(pRed, pGreen, pBlue);
			SecondLeftHand.setColor(pRed, pGreen, pBlue);
		}
	}

	/** End. */

	/** The Destructors of the Character and Value Initiallizers. */
	/** Start. */

	/** Kill All The Character's actions. */
	@Override
	public void killCalledFromHandler()
	{
		// The extra hands are killed here along with the base parts, so this must stay in step
		// with createRagdoll.
		super.killCalledFromHandler();
		SecondRightHand.killPart();
		SecondLeftHand.killPart();
	}

	/** Initiallizes The curStatistics variables and sets Scale. */
	@Override
	public void initializeScaleAndVariables(float factor)
	{
		super.initializeScaleAndVariables(factor);

		// These values are set after the base call so they replace whatever the base initializer
		// set.
		power = 1.3f;
		defense = 1.1f;
		speed = 28;

	}

	/**
	 * Flashes the second hands, which the base hitEffect does not know, with the base's flash; the
	 * base already flashes every other part.
	 */
	@Override
	public void extraEntityModifier(SequenceEntityModifier mSequenceEntityModifier, String name)
	{
		if (name.contains("SRHand"))
		{
			SecondRightHand.registerFlash(mSequenceEntityModifier);
		} else if (name.contains("SLHand"))
		{
			SecondLeftHand.registerFlash(mSequenceEntityModifier);
		}
	}

	/** End. */

}
