/*
 * Lumberjack ragdoll that attaches a spinning saw to the end of each arm.
 * initializeScaleAndVariables sizes the saws and allocates the two-slot arrays (index 0 left, 1
 * right), and createOptionalParts places each saw just inside the outer edge of the last hand
 * segment. createSingleElement builds each saw as a circle body joined by a motor joint. setColor
 * keeps the saws the same colour as the body, and killCalledFromHandler detaches them through
 * destroySaws.
 */
package com.quatevia.ragdollwars.characters;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;

public class LumberjackRagdoll extends Ragdoll {
	public static int str = 5;
	public static int spd = 7;
	public static int def = 4;

	/**
	 * Index 0 holds the left saw and index 1 the right; createSingleElement fills all three arrays
	 * at the same index.
	 */
	public Rectangle[] SawsRectangle;
	public Body[] SawsBodies;
	public Joint[] sawsJoints;

	public float sawLength;
	public float sawWidth;
	
	public LumberjackRagdoll(Vector2 position, Scene pScene,
			MaxStepPhysicsWorld pPhysicsWorld, String pName, Color pColor,
			float pScaleFactor) {
		super(position, pScene, pPhysicsWorld, pName, pColor,pScaleFactor);
	}

	@Override
	public void createOptionalParts() {
		super.createOptionalParts();
		float sawsLeftX;
		float sawsRightX;
		float sawsY;
		// The left saw sits half a segment width left of the last left-hand segment's x, moved 5
		// inward. For example, x 100 and width 20 give 95.
		sawsLeftX = LeftHand.RopeSegments[handSegmentNumber - 1].getX()
				- LeftHand.RopeSegments[handSegmentNumber - 1].getWidth()/2 + 5f;
		// This mirrors the left saw: half a width to the right, moved 5 back inward.
		sawsRightX = RightHand.RopeSegments[handSegmentNumber - 1].getX()
				+ RightHand.RopeSegments[handSegmentNumber - 1].getWidth()/2 - 5f;

		// Both saws use the left hand's y, so they start level even if the right hand's last
		// segment sits at a different height.
		sawsY = LeftHand.RopeSegments[handSegmentNumber - 1].getY();

		// Density 0.5, friction 0.01 and restitution 0. The shared group index filters the saws
		// the same way as the ragdoll's own parts.
		final FixtureDef BodyFixtureDef = PhysicsFactory.createFixtureDef(0.5f,
				0.01f, 0.0f);
		BodyFixtureDef.filter.groupIndex = this.groupIndex;

		// With isMotor true, the motor branch in createSingleElement turns the limit off, so each
		// saw spins continuously at speed 200 with a torque of at most 50.
		createSingleElement(0, new Vector2(sawsLeftX, sawsY), sawLength,
				sawWidth, LeftHand.RopeSegmentsBodies[handSegmentNumber - 1],
				true, true, BodyFixtureDef, color,"saw");

		createSingleElement(1, new Vector2(sawsRightX, sawsY), sawLength,
				sawWidth, RightHand.RopeSegmentsBodies[handSegmentNumber - 1],
				true, true, BodyFixtureDef, color,"saw");

	}

	/**
	 * Removes both saw joints and appends "dead" to each saw's user data; the bodies stay in the
	 * world. It needs createOptionalParts to have stored the joints.
	 */
	public void destroySaws() {
		for (int i = 0; i < 2; i++) {
			mPhysicsWorld.destroyJoint(sawsJoints[i]);
			SawsBodies[i].setUserData(SawsBodies[i].getUserData()+"dead");
			SawsBodies[i].setAngularVelocity(0);
		}
	}

	/**
	 * Only the drawn rectangles are recoloured; the bodies do not change.
	 */
	public void setSawsColor(float pRed, float pGreen, float pBlue) {
		for (int i = 0; i < 2; i++) {
			SawsRectangle[i].setColor(pRed, pGreen, pBlue);
		}
	}

	/**
	 * Builds saw i: a rectangle for drawing, a dynamic circle body fitted to it, a connector that
	 * moves the rectangle with the body, and a revolute joint to ConnectTo anchored midway between
	 * the two bodies' centres.
	 */
	public void createSingleElement(int i, final Vector2 pPosition,
			final float pWidth, final float pHeight, Body ConnectTo,
			boolean pIsFixed, boolean isMotor, FixtureDef BodyFixtureDef,
			Color c, String bodyMessage) {

		SawsRectangle[i] = new Rectangle(pPosition.x, pPosition.y, pWidth,
				pHeight, mEngine.getVertexBufferObjectManager());
		SawsRectangle[i].setColor(c);
		SawsBodies[i] = PhysicsFactory.createCircleBody(mPhysicsWorld,
				SawsRectangle[i], BodyDef.BodyType.DynamicBody, BodyFixtureDef);
		mScene.attachChild(SawsRectangle[i]);

		SawsBodies[i].setBullet(true);
		SawsBodies[i].setUserData(name+bodyMessage);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				SawsRectangle[i], SawsBodies[i]));

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();

		revoluteJointDef
				.initialize(
						ConnectTo,
						SawsBodies[i],
						new Vector2(
								(ConnectTo.getWorldCenter().x + SawsBodies[i]
										.getWorldCenter().x) / 2,
								(ConnectTo.getWorldCenter().y + SawsBodies[i]
										.getWorldCenter().y) / 2));

		// A fixed joint keeps the limit on with the default zero angles, and a non-fixed joint
		// swings between -20 and 20 degrees. A motor joint drops the limit entirely, which is the
		// case for both saws.
		revoluteJointDef.enableLimit = true;
		if (!pIsFixed) {
			revoluteJointDef.lowerAngle = MathUtils.degToRad(-20);
			revoluteJointDef.upperAngle = MathUtils.degToRad(20);
		}
		if (isMotor) {
			revoluteJointDef.enableLimit = false;
			revoluteJointDef.enableMotor = true;
			revoluteJointDef.motorSpeed = 200;
			revoluteJointDef.maxMotorTorque = 50;
		}

		// The skew is visual only; the physics body stays a circle.
		SawsRectangle[i].setSkew(20);
		revoluteJointDef.collideConnected = false;

		sawsJoints[i] = mPhysicsWorld.createJoint(revoluteJointDef);
	}

	/**
	 * Calls setSawsColor after super, so the saws match the new body colour.
	 */
	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		setSawsColor(pRed, pGreen, pBlue);
	}
	
	@Override
	public void killCalledFromHandler(){
		super.killCalledFromHandler();
		destroySaws();
	}
	@Override
	public void initializeScaleAndVariables(final float pScaleFactor) {
		super.initializeScaleAndVariables(pScaleFactor);
		
		// The saw size follows the scaleFactor field; for example, 0.5 gives a 50 by 5 saw.
		sawWidth = 10 * scaleFactor;
		sawLength = 100 * scaleFactor;

		SawsRectangle = new Rectangle[2];
		SawsBodies = new Body[2];
		sawsJoints = new Joint[2];
		
		power = 1.0f;
		defense = 0.9f;
		speed = 35f;
	}
	
}
