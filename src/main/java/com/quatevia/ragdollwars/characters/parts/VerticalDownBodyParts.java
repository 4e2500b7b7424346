/*
 * Builds a part that hangs down from an attach body, one segment per pass. Each segment gets a
 * dynamic bullet circle body tagged name plus "hit", and a revolute joint to the body above it.
 * After the loop, setColor and the end-to-end distance joint are applied, since both need all
 * segments.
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

/** Part whose segments run vertically downwards **/
public class VerticalDownBodyParts extends BodyParts {

	public VerticalDownBodyParts(final Body pAttachTo, final int pNumRopeSegments, final float pRopeSegmentsWidth, final float pRopeSegmentsLength, final float pRopeSegmentsOverlap, final float pMinDensity, final float pMaxDensity, final IEntity pScene, final PhysicsWorld pPhysicsWorld, final VertexBufferObjectManager pVertexBufferObjectManager,
	                             final String name, final short groupIndex, final Color color) {
		super(pAttachTo, pNumRopeSegments, pRopeSegmentsWidth, pRopeSegmentsLength, pRopeSegmentsOverlap, pMinDensity, pMaxDensity, pScene, pPhysicsWorld, pVertexBufferObjectManager, name, groupIndex, color);

		for (int i = 0; i < this.numRopeSegments; i++) {
			final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
			if (i < 1) {
				// Width and length swap places here, so each rectangle is tall; the first sits
				// half a length, less the overlap, below the attach centre in pixels.
				this.RopeSegments[i] = new Rectangle(pAttachTo.getWorldCenter().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, pAttachTo.getWorldCenter().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT - this.ropeSegmentsLength/2 + this.ropeSegmentsOverlap, this.ropeSegmentsWidth, this.ropeSegmentsLength, pVertexBufferObjectManager);
			} else {
				// Each next y is one length less the overlap lower, 35 pixels for a length of 40
				// and an overlap of 5.
				this.RopeSegments[i] = new Rectangle(this.RopeSegments[i - 1].getX(), this.RopeSegments[i - 1].getY() - this.RopeSegments[i - 1].getHeight() + this.ropeSegmentsOverlap, this.ropeSegmentsWidth, this.ropeSegmentsLength, pVertexBufferObjectManager);
			}
			if (i > 0) {
				this.RopeSegmentFixtureDef.density = this.RopeSegmentFixtureDef.density - ((pMaxDensity - pMinDensity) / this.numRopeSegments);
			}
			// Indexes 0 and 1 stay in the shared group. From index 2 on, the plain def is used
			// with its falling density: max 3, min 1 and 4 segments give 2.0 and 1.5.
			if (i < 2) {
				this.RopeSegmentsBodies[i] = PhysicsFactory.createCircleBody(pPhysicsWorld, this.RopeSegments[i], BodyDef.BodyType.DynamicBody, this.NonCollideRopeSegmentFixtureDef);
			} else {
				this.RopeSegmentsBodies[i] = PhysicsFactory.createCircleBody(pPhysicsWorld, this.RopeSegments[i], BodyDef.BodyType.DynamicBody, this.RopeSegmentFixtureDef);
			}
			this.RopeSegmentsBodies[i].setBullet(true);
			// Every segment is tagged for hits here, not just the first half.
			this.RopeSegmentsBodies[i].setUserData(name + "hit");

			if (i < 1) {
				// With the limit enabled and both angles left at libGDX's default of zero, the
				// first segment is held at its starting angle to the attach body.
				revoluteJointDef.initialize(pAttachTo, this.RopeSegmentsBodies[i], pAttachTo.getWorldCenter());
				revoluteJointDef.enableLimit = true;
			} else{
				// Anchored half a segment length below the previous body's centre, in meters,
				// bending at most 20° either way.
				revoluteJointDef.initialize(this.RopeSegmentsBodies[i - 1], this.RopeSegmentsBodies[i], new Vector2(this.RopeSegmentsBodies[i - 1].getWorldCenter().x, this.RopeSegmentsBodies[i - 1].getWorldCenter().y - this.ropeSegmentsLength/2/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
				revoluteJointDef.enableLimit = true;
				revoluteJointDef.lowerAngle = (MathUtils.degToRad(-20));
				revoluteJointDef.upperAngle = (MathUtils.degToRad(20));
			}
			pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.RopeSegments[i], this.RopeSegmentsBodies[i]));

			revoluteJointDef.collideConnected = false;
			this.RopeSegmentsJoints[i] = pPhysicsWorld.createJoint(revoluteJointDef);

			pScene.attachChild(this.RopeSegments[i]);
		}
		this.setColor(color);
		this.setDistanceJoint();
	}

}
