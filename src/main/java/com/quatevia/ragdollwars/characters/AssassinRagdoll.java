/*
 * Assassin ragdoll built on the boxer. It lets the boxer build its two gloves, then reshapes each
 * into a thin, skewed blade whose mass data is set to zero. After the boxer's setup runs, it also
 * replaces the boxer's power, defense and speed with its own values.
 */
package com.quatevia.ragdollwars.characters;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.MassData;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.color.Color;

public class AssassinRagdoll extends BoxerRagdoll {
	/**
	 * Static fields are not overridden in Java, so these hide BoxerRagdoll's str, spd and def and
	 * are read through whichever class name is used.
	 */
	public static int str = 8;
	public static int spd = 10;
	public static int def = 2;

	public AssassinRagdoll(Vector2 position, Scene pScene,
			MaxStepPhysicsWorld pPhysicsWorld, String pName, Color pColor,
			float pScaleFactor) {
		super(position, pScene, pPhysicsWorld, pName, pColor,pScaleFactor);
	}

	@Override
	public void createOptionalParts() {
		super.createOptionalParts();
		// Must run after super.createOptionalParts, because the glove rectangles and bodies at
		// indices 0 and 1 only exist once the boxer has built them.
		for (int i=0;i<2;i++){
			GlovesRec[i].setSkew(80f, 0);
			// Only the drawn rectangle is flattened to a quarter of its height; the circle body
			// created by the boxer keeps its shape.
			GlovesRec[i].setHeight(GlovesRec[i].getHeight()/4);
			MassData md = GlovesBody[i].getMassData();
			md.mass = 0;
			GlovesBody[i].setMassData(md);
		}
	}
	@Override
	public void initializeScaleAndVariables(final float pScaleFactor) {
		super.initializeScaleAndVariables(pScaleFactor);
		
		// Set after super, so these override the boxer's 1.3, 1.1 and 20: power stays at 1.3,
		// defense drops to 0.5 and speed doubles to 40.
		power = 1.3f;
		defense = 0.5f;
		speed = 40f;
	}

	
}
