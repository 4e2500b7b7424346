/*
 * Builds a limb that grows rightward from an attach body, mirroring the left-hand version. Each
 * pass adds a rectangle, a dynamic bullet circle body, a name tag, and a limited revolute joint to
 * the previous body, or to the attach body for the first segment. setColor and setDistanceJoint
 * run once the loop has filled every slot, because both read the whole chain.
 */
package com.quatevia.ragdollwars.characters.parts;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;

/** Limb whose segments run horizontally to the right **/
public class HorizontalRightBodyParts extends BodyParts {

	public HorizontalRightBodyParts(final Body pAttachTo, final int pNumRopeSegments, final float pRopeSegmentsWidth, final float pRopeSegmentsLength, final float pRopeSegmentsOverlap, final float pMinDensity, final float pMaxDensity, final IEntity pScene, final PhysicsWorld pPhysicsWorld, final VertexBufferObjectManager pVertexBufferObjectManager,
	                                final String name, final short groupIndex, final Color color) {
		super(pAttachTo, pNumRopeSegments, pRopeSegmentsWidth, pRopeSegmentsLength, pRopeSegmentsOverlap, pMinDensity, pMaxDensity, pScene, pPhysicsWorld, pVertexBufferObjectManager, name, groupIndex, color);

		for (int i = 0; i < this.numRopeSegments; i++) {
			final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
			if (i < 1) {
				// Attach centre in pixels, shifted right by half a length less the overlap; with
				// length 40, overlap 5 and the centre at x 100, the first x is 115.
				this.RopeSegments[i] = new Rectangle(pAttachTo.getWorldCenter().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT + this.ropeSegmentsLength/2 - this.ropeSegmentsOverlap, pAttachTo.getWorldCenter().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT - this.ropeSegmentsLength/2, this.ropeSegmentsLength, this.ropeSegmentsWidth, pVertexBufferObjectManager);
			} else {
				// Each step adds one length less the overlap, so x continues 150, 185.
				this.RopeSegments[i] = new Rectangle(this.RopeSegments[i - 1].getX() + this.RopeSegments[i - 1].getWidth() - this.ropeSegmentsOverlap, this.RopeSegments[i - 1].getY(), this.ropeSegmentsLength, this.ropeSegmentsWidth, pVertexBufferObjectManager);
			}
			if (i > 0) {
				// This def's density drops by (max - min) / n per segment after the first, for
				// example 3 to 2.5 when max is 3, min is 1 and n is 4; only a leg's second segment
				// uses it.
				this.RopeSegmentFixtureDef.density = this.RopeSegmentFixtureDef.density - ((pMaxDensity - pMinDensity) / this.numRopeSegments);
			}
			if (i < 1) {
				// The first segment stays in the shared group, whatever the name.
				this.RopeSegmentsBodies[i] = PhysicsFactory.createCircleBody(pPhysicsWorld, this.RopeSegments[i], BodyDef.BodyType.DynamicBody, this.NonCollideRopeSegmentFixtureDef);
			} else if (i < 2 && name.contains("Leg")){
				this.RopeSegmentsBodies[i] = PhysicsFactory.createCircleBody(pPhysicsWorld, this.RopeSegments[i], BodyDef.BodyType.DynamicBody, this.RopeSegmentFixtureDef);
			} else {
				this.RopeSegmentsBodies[i] = PhysicsFactory.createCircleBody(pPhysicsWorld, this.RopeSegments[i], BodyDef.BodyType.DynamicBody, this.NonCollideRopeSegmentFixtureDef);
			}
			this.RopeSegmentsBodies[i].setBullet(true);
			this.RopeSegmentsBodies[i].setUserData(name);
			// With 4 segments, indexes 0 and 1 get the "hit" suffix.
			if (i < this.numRopeSegments/2){
				this.RopeSegmentsBodies[i].setUserData(this.RopeSegmentsBodies[i].getUserData() + "hit");
			}

			if (i < 1) {
				// Anchored half a segment length below the attach centre, in meters, with ±90° of
				// swing.
				revoluteJointDef.initialize(pAttachTo, this.RopeSegmentsBodies[i], new Vector2(pAttachTo.getWorldCenter().x, pAttachTo.getWorldCenter().y - this.ropeSegmentsLength/2/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
				revoluteJointDef.enableLimit = true;
				revoluteJointDef.lowerAngle = (MathUtils.degToRad(-90));
				revoluteJointDef.upperAngle = (MathUtils.degToRad(90));
			} else {
				// Anchored half a segment length right of the previous body's centre, limited to
				// ±20°.
				revoluteJointDef.initialize(this.RopeSegmentsBodies[i - 1], this.RopeSegmentsBodies[i], new Vector2(this.RopeSegmentsBodies[i - 1].getWorldCenter().x + this.ropeSegmentsLength/2/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, this.RopeSegmentsBodies[i - 1].getWorldCenter().y));
				revoluteJointDef.enableLimit = true;
				revoluteJointDef.lowerAngle = (MathUtils.degToRad(-20));
				revoluteJointDef.upperAngle = (MathUtils.degToRad(20));
			}
			// Keeps the rectangle following its body on each physics step.
			pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.RopeSegments[i], this.RopeSegmentsBodies[i]));

			revoluteJointDef.collideConnected = false;
			// Kept so killPart can destroy it and detach the segment.
			this.RopeSegmentsJoints[i] = pPhysicsWorld.createJoint(revoluteJointDef);

			pScene.attachChild(this.RopeSegments[i]);
		}
		this.setColor(color);
		this.setDistanceJoint();
	}

}
