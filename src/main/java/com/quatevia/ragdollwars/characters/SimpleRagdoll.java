package com.quatevia.ragdollwars.characters;

import com.badlogic.gdx.math.Vector2;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.color.Color;

/**
 * Baseline character, created with the default body parts.
 */
public class SimpleRagdoll extends Ragdoll
{
	/** The is the general information about the Character. */
	/** Start. */

	/** Strength. */
	public static int str = 5;

	/** Speed. */
	public static int spd = 5;

	/** Defence. */
	public static int def = 5;

	/** End. */

	/** The Constructor. */
	/** Start. */
	public SimpleRagdoll(Vector2 position, Scene mScene,
	        MaxStepPhysicsWorld mPhysicsWorld, String name, Color color,
	        float scaleFactor)
	{
		super(position, mScene, mPhysicsWorld, name, color, scaleFactor);
	
	}
	

	/** End. */

	/** The Destructors of the Character and Value Initiallizers. */
	/** Start. */

	/** Initiallizes The curStatistics variables and sets Scale. */
	@Override
	public void initializeScaleAndVariables(float factor)
	{
		// These values are set after the base call so they replace the base life, power and
		// defense. Life scales with the factor, so a factor of 1.5 gives 300.
		super.initializeScaleAndVariables(factor);
		life = 200f * factor;
		power = 0.5f;
		defense = 0.5f;

	}

	
}
