/*
 * Ragdoll for online matches with a 3-segment spine and 2-segment limbs. onHit scales the hit
 * direction by 100 and pushes the body through hitOnline. Because hitOnline needs only the x and y
 * of that push, the same push can be reapplied from two floats. onHit then updates the combo and
 * life according to whether the body names involved contain "hit".
 */
package com.quatevia.ragdollwars.characters;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;
import com.google.android.gms.games.multiplayer.realtime.Room;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.color.Color;

public class MultiRagdoll extends Ragdoll {
	public static int str = 5;
	public static int spd = 5;
	public static int def = 5;
	
	public String myId;
	public Room room;

	public MultiRagdoll(Vector2 position, Scene pScene,
			MaxStepPhysicsWorld pPhysicsWorld, String pName, Color pColor,
			float pScaleFactor) {
		super(position, pScene, pPhysicsWorld, pName, pColor,pScaleFactor);
	}
	
	public void initializeScaleAndVariables(final float pScaleFactor) {
		super.initializeScaleAndVariables(pScaleFactor);

		handSegmentNumber = 2;
		legSegmentNumber = 2;
		spineSegmentNumber = 3;
		segmentLength = 50 * pScaleFactor;
	}
	
	@Override
	public void onHit(final Vector2 pHitDirection, final Body pBody,
			final String myName, String enemyName, float enemyPower) {
		// Hits are ignored while underCollision is set.
		if (!underCollision) {
			final float powerFactor = 100f;
			Vector2 tempDirection;

			// scl changes pHitDirection in place, so the caller's vector is also scaled by 100.
			tempDirection = pHitDirection.scl(powerFactor);
			// The push happens before any combo or life update, so a hit moves the body even when
			// no damage applies.
			hitOnline(tempDirection.x,tempDirection.y);
			
		// A combo rises only when the enemy's part is a "hit" part and this ragdoll's part is not;
		// being struck on a "hit" part resets it.
		if (enemyName.contains("hit") && !myName.contains("hit")) {
				// level up
				increaseCombo();
			} else if (myName.contains("hit")) {
				resetCombo();
			}
			// A ragdoll whose name contains "enemy" never keeps a combo, because this reset runs
			// after any increase.
			if (name.contains("enemy")) {
				resetCombo();
			}
			if (myName.contains("hit")) {
				// hit
				decreaseLife(powerFactor*enemyPower/defense);
				hitEffect(myName);
			}
		}
	}
	
	/**
	 * Gives the same velocity to the middle segment of the spine and of each limb, at index count
	 * / 2. For example, 3 spine segments give index 1, and 2 leg segments give index 1.
	 */
	public void hitOnline(float x,float y) {
		Vector2 tempDirection;
		//remote hit
		tempDirection = new Vector2(x,y);
		Spine.RopeSegmentsBodies[spineSegmentNumber/2].setLinearVelocity(tempDirection);
		RightLeg.RopeSegmentsBodies[legSegmentNumber/2].setLinearVelocity(tempDirection);
		LeftLeg.RopeSegmentsBodies[legSegmentNumber/2].setLinearVelocity(tempDirection);
		RightHand.RopeSegmentsBodies[handSegmentNumber/2].setLinearVelocity(tempDirection);
		LeftHand.RopeSegmentsBodies[handSegmentNumber/2].setLinearVelocity(tempDirection);
	}

    /**
     * Stores the multiplayer room for this ragdoll; the code here does not read it.
     */
    public void setRoom(Room room) {
        this.room = room;
    }
}
