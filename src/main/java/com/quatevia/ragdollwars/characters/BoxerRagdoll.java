/*
 * Boxer ragdoll that adds a glove at the end of each arm. initializeScaleAndVariables sizes the
 * gloves and allocates the three two-slot arrays, and createOptionalParts then fills slot 0 (left)
 * and slot 1 (right). Each glove is drawn as a rectangle, simulated as a circle body and tied to
 * the last hand segment by a revolute joint. killCalledFromHandler later detaches both gloves
 * through destroyGloves, which reads the joints stored during creation.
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

public class BoxerRagdoll extends Ragdoll {
	public static int str = 7;
	public static int spd = 2;
	public static int def = 6;

	/**
	 * Index 0 holds the left glove and index 1 the right; all three arrays are filled in the same
	 * order by createSingleElement.
	 */
	public Rectangle[] GlovesRec;
	public Body[] GlovesBody;
	public Joint[] GlovesJoint;

	public float gloveDensity;
	public float gloveDimension;
	
	@Override
	public void createOptionalParts() {
		super.createOptionalParts();
		final FixtureDef BodyFixtureDef = PhysicsFactory.createFixtureDef(
				gloveDensity, 0.01f, 0.0f);
		// Gives the gloves the ragdoll's own collision group, so they are filtered the same way as
		// its other body parts.
		BodyFixtureDef.filter.groupIndex = this.groupIndex;
		// Each channel is inverted so the gloves contrast with the body; for example, a red (1, 0,
		// 0) boxer gets cyan (0, 1, 1) gloves.
		Color newColor = new Color (1 - color.getRed(),1 - color.getGreen(),1 - color.getBlue());
		// The left glove starts half a segment length left of the last left-hand segment. Because
		// pIsFixed is true and isMotor is false, the limit stays on with the default zero angles,
		// so the glove cannot turn relative to the hand.
		createSingleElement(
				0,
				new Vector2(LeftHand.RopeSegments[handSegmentNumber - 1]
						.getX()
						- segmentLength / 2, LeftHand.RopeSegments[handSegmentNumber
						- 1].getY()),
				gloveDimension,
				gloveDimension,
				LeftHand.RopeSegmentsBodies[handSegmentNumber - 1], true,
				false, BodyFixtureDef, newColor,"glove");

		// This mirrors the left glove: it starts half a segment length to the right of the last
		// right-hand segment.
		createSingleElement(
				1,
				new Vector2(RightHand.RopeSegments[handSegmentNumber
						- 1].getX()
						+ segmentLength / 2, RightHand.RopeSegments[handSegmentNumber
						- 1].getY()),
				gloveDimension,
				gloveDimension,
				RightHand.RopeSegmentsBodies[handSegmentNumber - 1], true,
				false, BodyFixtureDef, newColor,"glove");

	}
	
	@Override
	public void killCalledFromHandler() {
		super.killCalledFromHandler();
		destroyGloves();
	}

	/**
	 * Removes both joints and appends "dead" to each glove's user data, but leaves the bodies in
	 * the world. It needs createOptionalParts to have stored the joints.
	 */
	public void destroyGloves(){
		mPhysicsWorld.destroyJoint(GlovesJoint[0]);
		mPhysicsWorld.destroyJoint(GlovesJoint[1]);
		GlovesBody[0].setUserData(GlovesBody[0].getUserData()+"dead");
		GlovesBody[1].setUserData(GlovesBody[1].getUserData()+"dead");
		GlovesBody[0].setAngularVelocity(0);
		GlovesBody[1].setAngularVelocity(0);
	}
	
	
	public BoxerRagdoll(Vector2 position, Scene pScene,
			MaxStepPhysicsWorld pPhysicsWorld, String pName, Color pColor, float pScaleFactor) {
		super(position, pScene, pPhysicsWorld, pName, pColor,pScaleFactor);
	}

	/**
	 * Builds glove i: a rectangle for drawing, a dynamic circle body fitted to it, a connector
	 * that moves the rectangle with the body, and a revolute joint to ConnectTo anchored midway
	 * between the two bodies' centres.
	 */
	public void createSingleElement(int i, final Vector2 pPosition,
			final float pWidth, final float pHeight, Body ConnectTo,
			boolean pIsFixed, boolean isMotor, FixtureDef BodyFixtureDef,
			Color c, String bodyMessage) {

		GlovesRec[i] = new Rectangle(pPosition.x, pPosition.y, pWidth, pHeight,
				mEngine.getVertexBufferObjectManager());
		GlovesRec[i].setColor(c);
		GlovesBody[i] = PhysicsFactory.createCircleBody(mPhysicsWorld,
				GlovesRec[i], BodyDef.BodyType.DynamicBody, BodyFixtureDef);
		mScene.attachChild(GlovesRec[i]);

		// Bullet mode turns on continuous collision for this fast-moving body, so it does not pass
		// through thin parts between steps.
		GlovesBody[i].setBullet(true);
		// The tag is the ragdoll name plus bodyMessage, such as name + "glove"; destroyGloves
		// later appends "dead" to it.
		GlovesBody[i].setUserData(name+bodyMessage);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(GlovesRec[i],
				GlovesBody[i]));

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();

		revoluteJointDef
				.initialize(
						ConnectTo,
						GlovesBody[i],
						new Vector2(
								(ConnectTo.getWorldCenter().x + GlovesBody[i]
										.getWorldCenter().x) / 2,
								(ConnectTo.getWorldCenter().y + GlovesBody[i]
										.getWorldCenter().y) / 2));

		// With the limit on, a fixed joint keeps the default angles of 0 and 0 and stays locked. A
		// non-fixed joint swings between -20 and 20 degrees, and a motor joint drops the limit and
		// spins at 200 with a torque of at most 50.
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

		revoluteJointDef.collideConnected = false;

		GlovesJoint[i] = mPhysicsWorld.createJoint(revoluteJointDef);
	}

	public void initializeScaleAndVariables(final float pScaleFactor) {
		super.initializeScaleAndVariables(pScaleFactor);

		// The glove scales with the ragdoll; for example, a factor of 0.5 gives a 25 by 25 glove.
		gloveDimension = 50 * pScaleFactor;
		gloveDensity = 2f;

		// These arrays must exist before createOptionalParts runs, since createSingleElement
		// writes into them by index.
		GlovesRec = new Rectangle[2];
		GlovesBody = new Body[2];

		GlovesJoint = new Joint[2];
		
		power = 1.3f;
		defense = 1.1f;
		speed = 20f;

	}
	
	
	
}
