package com.quatevia.ragdollwars.characters;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.quatevia.ragdollwars.characters.parts.BodyParts;
import com.quatevia.ragdollwars.characters.parts.HorizontalLeftBodyParts;
import com.quatevia.ragdollwars.characters.parts.HorizontalRightBodyParts;
import com.quatevia.ragdollwars.characters.parts.VerticalDownBodyParts;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;
import com.quatevia.ragdollwars.utils.ResourcesManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * A ragdoll is built from a head body plus five rope-segment chains (spine, two hands, two legs).
 * All of them share one negative Box2D group index, so a ragdoll's own parts never collide with
 * each other.
 */
public class Ragdoll {

	/** stats parameters */
	public static int str = 5; // strength
	public static int spd = 5; // speed
	public static int def = 5; // defense

	public float scaleFactor = 1;

	/**
	 * parameters for the ragdoll. Feel free to alter the values and see if
	 * and how they change the ragdoll
	 */
	public float segmentWidth = 25, segmentLength = 25, segmentOverlap = 5;
	public float headDimension = 40;
	public int spineSegmentNumber = 7, legSegmentNumber = 5, handSegmentNumber = 5;
	public float headDensity = 3.5f, maxLegDensity = 3f, minLegDensity = 3f, maxHandDensity = 2.5f,
			minHandDensity = 2.5f, maxSpineDensity = 5.5f, minSpineDensity = 5.5f;

	public Scene mScene;
	public Engine mEngine;
	public VertexBufferObjectManager vbom;

	public Vector2 initialPosition;

	public Color color;
	public String name, origName;
	public short groupIndex;
	/**
	 * This counts down from -1, so every ragdoll gets its own negative group. The first gets -1,
	 * the second -2, and so on. Box2D lets fixtures that share a negative group pass through each
	 * other.
	 */
	public static short globalIndex = -1;
	public final MaxStepPhysicsWorld mPhysicsWorld;

	/**
	 * The parts of the ragdoll: the limbs and spine, each built from rope
	 * segments, and the head.
	 */
	public BodyParts LeftHand;
	public BodyParts RightHand;
	public BodyParts LeftLeg;
	public BodyParts RightLeg;
	public BodyParts Spine;
	public Rectangle headRec;
	public Body headBody;

	public Rectangle lifeBg, lifePr;

	public float pRed, pGreen, pBlue;

	public float timerCount;
	public float life = 400, maxLife = life, speed = 30, power = 1, defense = 1;
	public int combo = 0;
	public boolean alive = true, unBroken = true, underCollision = false;

	/**
	 * Constructor for the ragdoll
	 * 
	 * @param initialPosition
	 *            offset of the head position
	 * @param pScene
	 *            the scene the parts are attached to
	 * @param mPhysicsWorld
	 *            the physics world the bodies are created in
	 * @param name
	 *            the name of the ragdoll
	 * @param color
	 *            the color of the ragdoll
	 * @param scale
	 *            the scale factor of the ragdoll dimensions and life
	 */
	public Ragdoll(Vector2 initialPosition, Scene pScene, MaxStepPhysicsWorld mPhysicsWorld, String name, Color color,float scale) {
		// set the main world and scene
		this.mPhysicsWorld = mPhysicsWorld;
		mScene = pScene;

		// init the engine
		mEngine = ResourcesManager.getInstance().engine;
		vbom = ResourcesManager.getInstance().vbom;

		// this contains "ragdoll" + the name of the ragdoll + the index of the
		// ragdoll number.
		this.name = "ragdoll" + name + globalIndex * -1;
		origName = name;
		this.groupIndex = globalIndex;

		this.initialPosition = initialPosition;

		this.color = color;

		// Life is scaled before maxLife is copied, so the life bar starts full. At scale 1.5, life
		// and maxLife are both 600.
		this.scaleFactor=scale;
		life*=scaleFactor;
		maxLife=life;
		// This must run before createRagdoll so the bodies are built at the scaled size. It
		// multiplies the fields in place, so calling it again compounds the scale.
		initializeScaleAndVariables(scaleFactor);
		createRagdoll();
		// set a handler for the ragdoll. This is used for making sure that when
		// the ragdoll is killed nothing will change the color anymore.
		setKillHandler();
		// this let me have a number greater by one every time
		globalIndex--;
	}
	/**
	 * scales all scalable variables according to the given scale factor and the default value.
	 * @param factor
	 */
	public void initializeScaleAndVariables(float factor){
		// Only the head and segment sizes are scaled. The overlap, segment counts and densities
		// keep their defaults.
		headDimension*=factor;
		segmentWidth*= factor;
		segmentLength*= factor;
	}

	/**
	 * here all the parts are created->
	 * <ol>
	 * <li>the head
	 * <li>the lifebar
	 * <li>the spine
	 * <li>the legs
	 * <li>the hands
	 * <li>the optional parts (such as ends in puppets)
	 * </ol>
	 */
	public void createRagdoll() {

		// Order matters here. The life bar is attached to headRec, the spine hangs from headBody,
		// and the limbs hang from spine segments. setColor runs last because it touches every
		// part.
		createHead();
		createLifeBar();
		createSpine();
		createRightLeg();
		createLeftLeg();
		createRightHand();
		createLeftHand();
		createOptionalParts();
		setColor(color);

	}

	public void createHead() {

		/** HEAD CREATION **/
		headRec = new Rectangle(initialPosition.x + 400, initialPosition.y + 440, headDimension, headDimension,
				mEngine.getVertexBufferObjectManager());
		headRec.setColor(0, 0, 0);
		FixtureDef headBodyFixtureDef = PhysicsFactory.createFixtureDef(headDensity, 0.01f, 0.0f);
		// This gives the head the same group as the other parts, so it does not collide with its
		// own spine.
		headBodyFixtureDef.filter.groupIndex = groupIndex;

		headBody = PhysicsFactory.createCircleBody(mPhysicsWorld, headRec, BodyDef.BodyType.DynamicBody,
				headBodyFixtureDef);
		mScene.attachChild(headRec);
		headBody.setBullet(true);
		// The trailing "hit" marks the head as a damaging target. onHit only takes life when the
		// hit part's name contains "hit".
		headBody.setUserData(name + "head" + "hit");

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(headRec, headBody));

	}

	public void createLifeBar() {

		// life bar background
		lifeBg = new Rectangle(headDimension / 2, headDimension+20, headDimension * 1.5f, 5,
				mEngine.getVertexBufferObjectManager());
		lifeBg.setColor(1, 0, 0);

		// life bar foreground
		lifePr = new Rectangle(0, 0, headDimension * 1.5f, 5, mEngine.getVertexBufferObjectManager());
		// Anchoring at the bottom-left corner means setWidth in decreaseLife shrinks the bar
		// toward its left end, not toward its centre.
		lifePr.setAnchorCenter(0, 0);
		lifePr.setColor(0, 1, 0);

		// attach all the sprites to the head rectangle as children and create
		// the life bar.
		headRec.attachChild(lifeBg);
		lifeBg.attachChild(lifePr);
	}

	public void createSpine() {
		Spine = new VerticalDownBodyParts(headBody, spineSegmentNumber, segmentWidth, segmentLength, segmentOverlap,
				minSpineDensity, maxSpineDensity, mScene, mPhysicsWorld, mEngine.getVertexBufferObjectManager(), name
						+ "Spine", groupIndex, color);
		
	}

	/**
	 * creates a single element of the body and connects it with the given body
	 * through a revolute joint.
	 * 
	 * @param position
	 * @param ConnectTo
	 *            the body the element is joined to
	 * @param fixed
	 *            if false, the joint angle is limited to +-20 degrees
	 * @param isMotor
	 *            if true, the joint is a motor without limits
	 */
	public void createSingleElement(Rectangle assignedRectangle, Body AssignedBody, Joint joint, Vector2 position,
			float dimX, float dimY, Body ConnectTo, boolean fixed, boolean isMotor, FixtureDef fixtureDef,
			Color colorOfElement, String fixturesUserName) {

		assignedRectangle = new Rectangle(position.x, position.y, dimX, dimY,
				mEngine.getVertexBufferObjectManager());
		assignedRectangle.setColor(colorOfElement);
		AssignedBody = PhysicsFactory.createCircleBody(mPhysicsWorld, assignedRectangle, BodyDef.BodyType.DynamicBody,
				fixtureDef);
		mScene.attachChild(assignedRectangle);
		AssignedBody.setBullet(true);
		AssignedBody.setUserData(name + fixturesUserName);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(assignedRectangle, AssignedBody));

		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// The joint anchor is placed at the midpoint between the two body centres.
		revoluteJointDef.initialize(ConnectTo, AssignedBody, new Vector2((ConnectTo.getWorldCenter().x + AssignedBody
				.getWorldCenter().x) / 2, (ConnectTo.getWorldCenter().y + AssignedBody.getWorldCenter().y) / 2));
		revoluteJointDef.enableLimit = true;

		// With the limit enabled and fixed true, both angles keep their default of zero, which
		// locks the joint. With fixed false, it can swing by plus or minus 20 degrees.
		if (!fixed) {
			revoluteJointDef.lowerAngle = MathUtils.degToRad(-20);
			revoluteJointDef.upperAngle = MathUtils.degToRad(20);
		}

		if (isMotor) {
			// A motor joint drops the limit entirely and spins freely under motor torque.
			revoluteJointDef.enableLimit = false;
			revoluteJointDef.enableMotor = true;
			revoluteJointDef.motorSpeed = 200;
			revoluteJointDef.maxMotorTorque = 50;
		}
		revoluteJointDef.collideConnected = false;
		mPhysicsWorld.createJoint(revoluteJointDef);
	}

	public void createSingleElement(Vector2 position, float dimX, float dimY, Body ConnectTo, boolean fixed) {

		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(.5f, .01f, 0.0f);
		fixtureDef.filter.groupIndex = groupIndex;
		createSingleElement(null, null, null, position, dimX, dimY, ConnectTo, fixed, false, fixtureDef, color, "");
	}

	public void setSpineMass(float mass) {
		Spine.setMass(mass);
	}

	public void setLegsMass(float mass) {
		// The mass is split evenly. setLegsMass(10) gives each leg 5.
		LeftLeg.setMass(mass / 2);
		RightLeg.setMass(mass / 2);
	}

	public void setHandsMass(float mass) {
		LeftHand.setMass(mass / 2);
		RightHand.setMass(mass / 2);

	}

	public void setHeadMass(float mass) {
		// Only the mass field is changed. The centre and rotational inertia reported by Box2D are
		// written back as they were.
		MassData massData = headBody.getMassData();
		massData.mass = mass;
		headBody.setMassData(massData);
	}

	public void setMass(float mass) {

	}

	public void createLeftHand() {
		/** LEFT HAND CREATION **/
		LeftHand = new HorizontalLeftBodyParts(Spine.RopeSegmentsBodies[spineSegmentNumber / 2 - 1],
				handSegmentNumber, segmentWidth, segmentLength, segmentOverlap, minHandDensity, maxHandDensity, mScene,
				mPhysicsWorld, mEngine.getVertexBufferObjectManager(), name + "LeftHand", groupIndex, color);

	}

	public void createRightHand() {
		/** RIGHT HAND CREATION **/
		RightHand = new HorizontalRightBodyParts(Spine.RopeSegmentsBodies[spineSegmentNumber / 2 - 1],
				handSegmentNumber, segmentWidth, segmentLength, segmentOverlap, minHandDensity, maxHandDensity, mScene,
				mPhysicsWorld, mEngine.getVertexBufferObjectManager(), name + "RightHand", groupIndex, color);
	}

	public void createLeftLeg() {
		/** LEFT LEG CREATION **/
		LeftLeg = new HorizontalLeftBodyParts(Spine.RopeSegmentsBodies[Spine.numRopeSegments - 1], legSegmentNumber,
				segmentWidth, segmentLength, segmentOverlap, minLegDensity, maxLegDensity, mScene, mPhysicsWorld,
				mEngine.getVertexBufferObjectManager(), name + "LeftLeg", groupIndex, color);

	}

	public void createRightLeg() {
		RightLeg = new HorizontalRightBodyParts(Spine.RopeSegmentsBodies[Spine.numRopeSegments - 1], legSegmentNumber,
				segmentWidth, segmentLength, segmentOverlap, minLegDensity, maxLegDensity, mScene, mPhysicsWorld,
				mEngine.getVertexBufferObjectManager(), name + "RightLeg", groupIndex, color);
	}

	public void createOptionalParts() {

	}
	public void setColor(float pRed, float pGreen, float pBlue) {
		Spine.setColor(pRed, pGreen, pBlue);
		LeftHand.setColor(pRed, pGreen, pBlue);
		RightHand.setColor(pRed, pGreen, pBlue);
		LeftLeg.setColor(pRed, pGreen, pBlue);
		RightLeg.setColor(pRed, pGreen, pBlue);
		headRec.setColor(pRed, pGreen, pBlue);
	}

	public void setColor(Color color) {
		setColor(color.getRed(), color.getGreen(), color.getBlue());
	}
	
	public void setKillHandler() {
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Death is handled on the update thread, and only once. unBroken turns false right
				// after, and the handler unregisters itself so no later update repeats
				// killCalledFromHandler.
				if (!alive && unBroken) {
					killCalledFromHandler();
					// now unregister
					unBroken = false;
					mScene.unregisterUpdateHandler(this);
				}
			}

			@Override
			public void reset() {

			}
		});
	}

	public void killCalledFromHandler() {
		// Appending "dead" to the head's user data changes the string that collision code reads
		// for this body.
		headBody.setUserData(headBody.getUserData() + "dead");
		headBody.setAngularVelocity(0);
		Spine.killPart();
		LeftHand.killPart();
		RightHand.killPart();
		LeftLeg.killPart();
		RightLeg.killPart();
	}

	/**
	 * Pushes the ragdoll in the given direction, updates the combo and takes
	 * life if the hit part is hittable
	 * 
	 * @param force
	 *            the direction of the hit
	 * @param impactedBody
	 * @param name
	 *            the name of the hit part
	 * @param nameOfEnemy
	 *            the name of the hitting part
	 * @param enemyPower
	 */
	public void onHit(Vector2 force, Body impactedBody, String name, String nameOfEnemy, float enemyPower) {
		// Hits that arrive while underCollision is true are ignored completely: no push, no combo
		// change and no damage.
		if (!underCollision) {
			// libGDX Vector2.scl scales in place, so the caller's vector is also multiplied by
			// 100.
			force = force.scl(100);

			headBody.setLinearVelocity(force);

			// Only the middle segment of each chain gets the velocity; the joints carry the push
			// to the rest. With the defaults, that is index 3 of the spine and index 2 of each
			// limb.
			Spine.RopeSegmentsBodies[spineSegmentNumber / 2].setLinearVelocity(force);
			RightLeg.RopeSegmentsBodies[legSegmentNumber / 2].setLinearVelocity(force);
			LeftLeg.RopeSegmentsBodies[legSegmentNumber / 2].setLinearVelocity(force);
			RightHand.RopeSegmentsBodies[handSegmentNumber / 2].setLinearVelocity(force);
			LeftHand.RopeSegmentsBodies[handSegmentNumber / 2].setLinearVelocity(force);

			// add to combo Or reset combo
			if (nameOfEnemy.contains("hit") && !name.contains("hit")) {
				increaseCombo();
			} else if (name.contains("hit")) {
				resetCombo();
			}

			// A ragdoll whose name contains "enemy" always ends each hit with a combo of 0.
			if (this.name.contains("enemy")) {
				resetCombo();
			}

			if (name.contains("hit")) {
				// The damage is 100 × enemyPower / defense. With the defaults, a hit takes 100, so
				// a scale-1 ragdoll with 400 life dies on the fourth hit. defense must not be 0.
				decreaseLife(100 * enemyPower / defense);
				hitEffect(name);
			}
		}
	}

	public void hitEffect(String name) {

		ColorModifier mColorModifier = new ColorModifier(2, color, Color.RED);
		ColorModifier tColorModifier = new ColorModifier(2, Color.RED, color);

		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mColorModifier, tColorModifier);

		mSequenceEntityModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Zero damage still refreshes the life bar and re-checks for death after the red
				// flash, which lasts 2 + 2 seconds.
				decreaseLife(0);
			}
		});

		// The part is matched by substring in order. A name that contains none of these gets only
		// extraEntityModifier. A part's flash listener fires once, from its first segment.
		if (name.contains("head")) {
			headRec.registerEntityModifier(mSequenceEntityModifier);
		} else if (name.contains("Spine")) {
			Spine.registerFlash(mSequenceEntityModifier);
		} else if (name.contains("RightLeg")) {
			RightLeg.registerFlash(mSequenceEntityModifier);
		} else if (name.contains("RightHand")) {
			RightHand.registerFlash(mSequenceEntityModifier);
		} else if (name.contains("LeftLeg")) {
			LeftLeg.registerFlash(mSequenceEntityModifier);
		} else if (name.contains("LeftHand")) {
			LeftHand.registerFlash(mSequenceEntityModifier);
		}
		extraEntityModifier(mSequenceEntityModifier, name);
	}

	public void extraEntityModifier(SequenceEntityModifier mSequenceEntityModifier, String name) {

		// this needs to be overridden in case there
		// are extra body parts.
	}

	public void killRagdoll() {
		alive = false;
		// The name changes here, but user data already set on the bodies keeps the old name. The
		// head's user data gets its own "dead" later, from the kill handler.
		name = name + "dead";
		// lifePr works as the flag for whether the bar still exists. This block runs at most once,
		// and decreaseLife skips the bar once it is null.
		if (lifePr != null) {
			lifeBg.detachSelf();
			lifeBg.dispose();
			lifePr.dispose();
			lifePr = null;
			lifeBg = null;
		}
	}

	public void decreaseLife(float amount) {
		life = life - amount;

		// The alive check makes killRagdoll run only once. Life is clamped to 0, so the bar never
		// gets a negative width.
		if (life <= 0 && alive) {
			life = 0;
			killRagdoll();
		}
		if (lifePr != null) {
			float ratio = life / maxLife;
			// The width is the full bar width times the life ratio. With headDimension 40 and life
			// 300 of 400, that is 40 × 0.75 × 1.5 = 45.
			lifePr.setWidth((headDimension * ratio) * 1.5f);
		}
	}

	public boolean isVisible(SmoothCamera mCamera) {
		// The ragdoll counts as visible only when the head and the last segment of both legs are
		// all on screen.
		return mCamera.isEntityVisible(headRec)
				&& mCamera.isEntityVisible(RightLeg.RopeSegments[legSegmentNumber - 1])
				&& mCamera.isEntityVisible(LeftLeg.RopeSegments[legSegmentNumber - 1]);
	}

	public Vector2 getCenter() {
		return new Vector2(Spine.RopeSegments[spineSegmentNumber / 2].getX(), Spine.RopeSegments[spineSegmentNumber / 2]
				.getY());
	}
	public int getCombo() {
		return combo;
	}

	public void increaseCombo() {
		combo++;
	}

	public void resetCombo() {
		combo = 0;
	}
	public float getPower(){
		return power;
		
	}
	public float getDefense(){
		return defense;
	}
	public void setPower(float newPower)
	{
		power = newPower;
	}
	public void setDefense(float newDefense){
		defense = newDefense;
	}
	/**
	 * Sets static the puppet
	 */
	public void setStatic(boolean pBoolean) {

		if (pBoolean) {
			headBody.setType(BodyDef.BodyType.StaticBody);

			for (int i = 0; i < Spine.RopeSegments.length; i++) {
					Spine.RopeSegmentsBodies[i].setType(BodyDef.BodyType.StaticBody);
			}

			// The limb loops use the configured counts, so each limb's body array must hold at
			// least that many entries.
			for (int i = 0; i < handSegmentNumber; i++) {
					RightHand.RopeSegmentsBodies[i].setType(BodyDef.BodyType.StaticBody);
					LeftHand.RopeSegmentsBodies[i].setType(BodyDef.BodyType.StaticBody);
			}

			for (int i = 0; i < legSegmentNumber; i++) {
					RightLeg.RopeSegmentsBodies[i].setType(BodyDef.BodyType.StaticBody);
					LeftLeg.RopeSegmentsBodies[i].setType(BodyDef.BodyType.StaticBody);
			}

		} else {

			headBody.setType(BodyDef.BodyType.DynamicBody);

			for (int i = 0; i < Spine.RopeSegments.length; i++) {
					Spine.RopeSegmentsBodies[i].setType(BodyDef.BodyType.DynamicBody);
			}

			for (int i = 0; i < handSegmentNumber; i++) {
					RightHand.RopeSegmentsBodies[i].setType(BodyDef.BodyType.DynamicBody);
					LeftHand.RopeSegmentsBodies[i].setType(BodyDef.BodyType.DynamicBody);
			}

			for (int i = 0; i < legSegmentNumber; i++) {
					RightLeg.RopeSegmentsBodies[i].setType(BodyDef.BodyType.DynamicBody);
					LeftLeg.RopeSegmentsBodies[i].setType(BodyDef.BodyType.DynamicBody);
			}
		}

	}

	// Fades out and destroys every body of the ragdoll with its shape
	public void remove() {
		removeBody(headBody, headRec);

		for (int i = 0; i < Spine.RopeSegmentsBodies.length; i++) {
			removeBody(Spine.RopeSegmentsBodies[i], Spine.RopeSegments[i]);
		}

		for (int i = 0; i < RightLeg.RopeSegmentsBodies.length; i++) {
			removeBody(RightLeg.RopeSegmentsBodies[i], RightLeg.RopeSegments[i]);
		}

		for (int i = 0; i < LeftLeg.RopeSegmentsBodies.length; i++) {
			removeBody(LeftLeg.RopeSegmentsBodies[i], LeftLeg.RopeSegments[i]);
		}

		for (int i = 0; i < RightHand.RopeSegmentsBodies.length; i++) {
			removeBody(RightHand.RopeSegmentsBodies[i], RightHand.RopeSegments[i]);
		}

		for (int i = 0; i < LeftHand.RopeSegmentsBodies.length; i++) {
			removeBody(LeftHand.RopeSegmentsBodies[i], LeftHand.RopeSegments[i]);
		}

	}

	public void removeBody(final Body body, final Entity shape) {
		// Each body is destroyed only after its one-second fade has finished.
		FadeOutModifier fadeModifier = new FadeOutModifier(1);
		fadeModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

				final PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager()
						.findPhysicsConnectorByShape(shape);
				// Box2D bodies must not be destroyed while the world is stepping. The removal is
				// therefore queued on the update thread instead of running inside the modifier
				// callback.
				mEngine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						// If the shape has no registered connector, the body is left in the world
						// and the shape stays attached.
						if (physicsConnector != null) {
							mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
							body.setActive(false);
							mPhysicsWorld.destroyBody(body);
							shape.detachSelf();
							shape.dispose();
						}
					}
				});

			}
		});
		shape.registerEntityModifier(fadeModifier);

	}

	public String getTransform() {
		String values = "";
		// The output is a flat list of x,y,angle triples in world (meter) units. The order is
		// head, spine, then right and left hands alternating per segment, then right and left legs
		// alternating per segment. setTransform reads exactly this order.
		values += headBody.getPosition().x + "," + headBody.getPosition().y + "," + headBody.getAngle();

		for (int j = 0; j < spineSegmentNumber; j++) {
			values += "," + Spine.RopeSegmentsBodies[j].getPosition().x + ","
					+ Spine.RopeSegmentsBodies[j].getPosition().y + "," + Spine.RopeSegmentsBodies[j].getAngle();
		}
		for (int j = 0; j < handSegmentNumber; j++) {
			values += "," + RightHand.RopeSegmentsBodies[j].getPosition().x + ","
					+ RightHand.RopeSegmentsBodies[j].getPosition().y + "," + RightHand.RopeSegmentsBodies[j].getAngle();
			values += "," + LeftHand.RopeSegmentsBodies[j].getPosition().x + ","
					+ LeftHand.RopeSegmentsBodies[j].getPosition().y + "," + LeftHand.RopeSegmentsBodies[j].getAngle();
		}
		for (int j = 0; j < legSegmentNumber; j++) {
			values += "," + RightLeg.RopeSegmentsBodies[j].getPosition().x + ","
					+ RightLeg.RopeSegmentsBodies[j].getPosition().y + "," + RightLeg.RopeSegmentsBodies[j].getAngle();
			values += "," + LeftLeg.RopeSegmentsBodies[j].getPosition().x + ","
					+ LeftLeg.RopeSegmentsBodies[j].getPosition().y + "," + LeftLeg.RopeSegmentsBodies[j].getAngle();
		}

		return values;
	}

	public float[] StringToFloatArray(String[] array) {
		float[] newArray = new float[array.length];

		for (int i = 0; i < array.length; i++) {
			// Float.parseFloat throws NumberFormatException on an empty or non-numeric entry.
			newArray[i] = Float.parseFloat(array[i]);
		}

		return newArray;
	}

	/**
	 * sets the transform of a uniform array onto the original body. The
	 * transform should be of groups of x,y,r values, headbody always has to be
	 * at the front, followed by the spine, then the hands (right and left
	 * alternating) and then the legs (right and left alternating). This method
	 * also shows an animation performing the transition
	 * 
	 * @param values
	 *            comma separated x,y,r values as produced by getTransform
	 */
	public void setTransform(String values) {
		// The value count must be at least 3 × (1 + spine + 2 × hand + 2 × leg) segments. With the
		// defaults, that is 3 × 28 = 84; fewer values throw ArrayIndexOutOfBoundsException.
		String[] stringValues = values.split(",");

		float[] vals = StringToFloatArray(stringValues);

		int i = 0;
		// Java evaluates arguments left to right, so the three i++ reads take x, y and angle in
		// that order.
		setAnimatedTransform(headBody, headRec, vals[i++], vals[i++], vals[i++]);

		for (int j = 0; j < spineSegmentNumber; j++) {
			setAnimatedTransform(Spine.RopeSegmentsBodies[j], Spine.RopeSegments[j], vals[i++], vals[i++], vals[i++]);
		}

		for (int j = 0; j < handSegmentNumber; j++) {
			setAnimatedTransform(RightHand.RopeSegmentsBodies[j], RightHand.RopeSegments[j], vals[i++], vals[i++],
					vals[i++]);
			setAnimatedTransform(LeftHand.RopeSegmentsBodies[j], LeftHand.RopeSegments[j], vals[i++], vals[i++],
					vals[i++]);
		}

		for (int j = 0; j < legSegmentNumber; j++) {
			setAnimatedTransform(RightLeg.RopeSegmentsBodies[j], RightLeg.RopeSegments[j], vals[i++], vals[i++],
					vals[i++]);
			setAnimatedTransform(LeftLeg.RopeSegmentsBodies[j], LeftLeg.RopeSegments[j], vals[i++], vals[i++],
					vals[i++]);
		}

	}

	public void setAnimatedTransform(final Body body, final Entity sprite, final float x, final float y,
			final float r) {

		// The body position in meters is multiplied by 32, the default pixel-to-meter ratio in
		// AndEngine's Box2D extension. For example, x = 12.5 m becomes 400 px.
		MoveModifier moveModifier = new MoveModifier(0.1f, sprite.getX(), sprite.getY(), x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);

		RotationModifier rotateModifier = new RotationModifier(0.1f, sprite.getRotation(),
				360 - (float) Math.toDegrees(r));

		final ParallelEntityModifier transformModifier = new ParallelEntityModifier(moveModifier, rotateModifier) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// The physics body is moved only once the 0.1-second animation ends. Until then,
				// the sprite and body positions can disagree.
				body.setTransform(x, y, r);
			}
		};

		sprite.registerEntityModifier(transformModifier);

	}

}
