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

/**
 * Wolf character with three claws on the last segment of each hand, six claws in all.
 */
public class WolfRagdoll extends Ragdoll
{
		/** The is the general information about the Character. */
		/** Start. */

		/** Strength. */
		public static int str = 7;

		/** Speed. */
		public static int spd = 7;

		/** Defence. */
		public static int def = 4;

		/** End. */

		/** The Constructor. */
		/** Start. */
		public WolfRagdoll(Vector2 position, Scene mScene,
		        MaxStepPhysicsWorld mPhysicsWorld, String name, Color color,
		        float scaleFactor)
		{
			super(position, mScene, mPhysicsWorld, name, color, scaleFactor);

		}

		/** End. */

		/** The creators of the Character's Body parts. */
		/** Start. */

		@Override
		public void createOptionalParts()
		{
			// Builds the claws once the base body exists, because they are placed relative to the
			// hand segments.
			createClaws();

		}

		/** Declaring The Claws. */
		public Rectangle[] ClawsRectangles;

		/** Declaring The Claws. */
		public Body[] ClawsBodies;

		/** Declaring The Claws. */
		public Joint[] ClawsJoint;

		/**
		 * Length width and of the Claws. (length is the size from the hand and
		 * further away
		 */
		public float clawsLength, clawsWidth = segmentWidth / 5;

		/** Creates three claws at the end of each hand. */
		public void createClaws()
		{
			// Places the claws just outside the outer edge of the last left-hand segment,
			// overlapping the edge by 5 pixels.
			final float xFromHandLeft = LeftHand.RopeSegments[handSegmentNumber
			        - 1].getX()
			        - LeftHand.RopeSegments[handSegmentNumber - 1].getWidth()
			        / 2 + 5 - clawsLength / 2;

			final float xFromHandRight = RightHand.RopeSegments[handSegmentNumber
			        - 1].getX()
			        + RightHand.RopeSegments[handSegmentNumber - 1].getWidth()
			        / 2 - 5 + clawsLength / 2;

			// Claws are spaced by 2 * clawsWidth, starting above the hand segment and stepping
			// down on each pass.
			float positionYTop = LeftHand.RopeSegments[handSegmentNumber
			        - 1].getY()
			        + 2 * clawsWidth;

			// The shared groupIndex keeps the claws in the character's own collision group.
			final FixtureDef clawFixture = PhysicsFactory.createFixtureDef(0.5f,
			        0.01f, 0.00f);
			clawFixture.filter.groupIndex = groupIndex;

			// The claws use the inverse of the body color, so with red (1,0,0) they are cyan
			// (0,1,1).
			final Color newColor = new Color(1 - color.getRed(), 1
			        - color.getGreen(), 1 - color.getBlue());

			for (int i = 0; i < 3; i++)
			{
				// Left claws fill indices 0 to 2 and right claws fill 3 to 5, matching the
				// six-slot arrays and the loop in destroyClaws.
				createSingleElement(i, new Vector2(xFromHandLeft,
				        10 + (positionYTop)), clawsLength, clawsWidth,
				        LeftHand.RopeSegmentsBodies[handSegmentNumber - 1],
				        true, false, clawFixture, newColor, "claws");

				createSingleElement(i + 3, new Vector2(xFromHandRight,
				        positionYTop - 10), clawsLength, clawsWidth,
				        RightHand.RopeSegmentsBodies[handSegmentNumber - 1],
				        true, false, clawFixture, newColor, "claws");
				positionYTop -= 2 * clawsWidth;
			}

		}

		public void destroyClaws()
		{
			// Appending "dead" to the user data marks each body after its joint is removed, and
			// stopping the spin leaves the loose claw still.
			for (int i = 0; i < 6; i++)
			{
				mPhysicsWorld.destroyJoint(ClawsJoint[i]);
				ClawsBodies[i].setUserData(ClawsBodies[i].getUserData()
				        + "dead");
				ClawsBodies[i].setAngularVelocity(0);
			}

		}

		/** End. */

		/**
		 * This method is a part of creating the createClaws. It gets some
		 * parameters and creates every part of the Claws.
		 * 
		 * @param i
		 *            - the number of the singe element.
		 * @param position
		 *            - the Position of the element.
		 * @param dimX
		 *            - The width of the element.
		 * @param dimY
		 *            - The length of the element.
		 * @param ConnectTo
		 *            - The element that will get by the function will be the
		 *            connection to the main.
		 * @param isFixed
		 *            - is the element is fixed? if true - dont have maxAngle
		 *            and minAngle.
		 * @param isMotor
		 *            - doing the claws move.
		 * @param clawFixture
		 *            - the fixture of the element.
		 * @param colorOfElement
		 *            - the color of the element.
		 * @param nameOfBody
		 *            - the name that will separate the main body to the claws
		 *            BodyRectangle.
		 */
		public void createSingleElement(int i, Vector2 position, float dimX,
		        float dimY, Body ConnectTo, boolean isFixed,
		        boolean isMotor, FixtureDef clawFixture, Color colorOfElement,
		        String nameOfBody)
		{
			ClawsRectangles[i] = new Rectangle(position.x, position.y, dimX,
			        dimY, mEngine.getVertexBufferObjectManager());
			ClawsRectangles[i].setColor(colorOfElement);

			// The physics body is a circle, although the drawn shape is a rectangle.
			ClawsBodies[i] = PhysicsFactory.createCircleBody(mPhysicsWorld,
			        ClawsRectangles[i], BodyDef.BodyType.DynamicBody, clawFixture);

			mScene.attachChild(ClawsRectangles[i]);

			// Bullet mode makes the solver check fast claws continuously, so they do not pass
			// through thin bodies.
			ClawsBodies[i].setBullet(true);
			ClawsBodies[i].setUserData(name + nameOfBody);

			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
			        ClawsRectangles[i], ClawsBodies[i]));

			// WolfClaws Joins
			final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
			// The joint anchor sits at the midpoint between the hand center and the claw center.
			revoluteJointDef.initialize(ConnectTo, ClawsBodies[i], new Vector2(
			        (ConnectTo.getWorldCenter().x + ClawsBodies[i]
			                .getWorldCenter().x) / 2,
			        (ConnectTo.getWorldCenter().y + ClawsBodies[i]
			                .getWorldCenter().y) / 2));

			revoluteJointDef.enableLimit = true;
			// When isFixed is true the limits stay enabled with both angles at the default of
			// zero, which locks the claw's rotation.
			if (!isFixed)
			{
				revoluteJointDef.lowerAngle = MathUtils.degToRad(-20);
				revoluteJointDef.upperAngle = MathUtils.degToRad(20);
			}
			if (isMotor)
			{
				// A motorized claw drops the limit so that it can spin freely.
				revoluteJointDef.enableLimit = false;
				revoluteJointDef.enableMotor = true;
				revoluteJointDef.motorSpeed = 200f;
				revoluteJointDef.maxMotorTorque = 50;
			}

			ClawsRectangles[i].setSkew(20);

			revoluteJointDef.collideConnected = false;
			ClawsJoint[i] = mPhysicsWorld.createJoint(revoluteJointDef);

		}

		/** The Destructors of the Character and Value Initiallizers. */
		/** Start. */

		/** Kill All The Character's actions. */
		@Override
		public void killCalledFromHandler()
		{
			super.killCalledFromHandler();
			destroyClaws();
		}

		/** Initiallizes The curStatistics variables and sets Scale. */
		@Override
		public void initializeScaleAndVariables(float factor)
		{
			super.initializeScaleAndVariables(factor);
			ClawsRectangles = new Rectangle[6];
			ClawsBodies = new Body[6];
			ClawsJoint = new Joint[6];
			// The arrays are allocated here, so this must run before createClaws fills them.
			clawsLength = 50 * scaleFactor;

			clawsWidth = segmentWidth / 5;
			power = 1.3f;
			defense = 0.6f;
			speed = 35;

		}

		/** End. */

}
