/*
 * Holds the shared state and behaviour for a limb built as a chain of rectangles, each driven by a
 * Box2D body. Subclass constructors fill the three parallel arrays index by index and then call
 * setColor and setDistanceJoint, so those two need every slot filled first. Afterwards, callers
 * can recolour the chain, flash it, spread a mass over its bodies, or detach it with killPart.
 */
package com.quatevia.ragdollwars.characters.parts;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class BodyParts {

	public PhysicsWorld pPhysicsWorld;
	public Color color;
	public final int numRopeSegments;
	public final float ropeSegmentsLength;
	public final float ropeSegmentsWidth;
	public final float ropeSegmentsOverlap;
	/**
	 * Parallel arrays of length numRopeSegments: index i holds a rectangle, its body, and the
	 * joint linking that body to the previous one, or to the attach body when i is 0.
	 */
	public final Rectangle[] RopeSegments;
	public final Body[] RopeSegmentsBodies;
	public final Joint[] RopeSegmentsJoints;
	public FixtureDef RopeSegmentFixtureDef;
	/**
	 * Under Box2D filtering, fixtures sharing a negative group index never collide, and fixtures
	 * sharing a positive one always do.
	 */
	public FixtureDef NonCollideRopeSegmentFixtureDef;

	// Constructor
	public BodyParts(final Body pAttachTo, final int pNumRopeSegments, final float pRopeSegmentsWidth, final float pRopeSegmentsLength, final float pRopeSegmentsOverlap, final float pMinDensity, final float pMaxDensity, final IEntity pScene, final PhysicsWorld pPhysicsWorld, final VertexBufferObjectManager pVertexBufferObjectManager,
	              final String name, final short groupIndex, final Color color){
		this.pPhysicsWorld = pPhysicsWorld;
		this.color = color;

		this.numRopeSegments = pNumRopeSegments;
		this.ropeSegmentsLength = pRopeSegmentsLength;
		this.ropeSegmentsWidth = pRopeSegmentsWidth;
		this.ropeSegmentsOverlap = pRopeSegmentsOverlap;
		this.RopeSegments = new Rectangle[this.numRopeSegments];
		this.RopeSegmentsBodies = new Body[this.numRopeSegments];
		this.RopeSegmentsJoints = new Joint[this.numRopeSegments];

		// Both defs start at pMaxDensity with restitution 0.01 and no friction; subclasses lower
		// only RopeSegmentFixtureDef's density as they build.
		this.RopeSegmentFixtureDef = PhysicsFactory.createFixtureDef(pMaxDensity, 0.01f, 0);
		this.NonCollideRopeSegmentFixtureDef = PhysicsFactory.createFixtureDef(pMaxDensity, 0.01f, 0);
		this.NonCollideRopeSegmentFixtureDef.filter.groupIndex = groupIndex;
	}

	public void setColor(float pRed, float pGreen, float pBlue){
		for(int i=0; i<this.numRopeSegments; i++){
			this.RopeSegments[i].setColor(pRed, pGreen, pBlue);
		}
	}
	public void setColor(Color color){
		for(int i=0; i<this.numRopeSegments; i++){
			this.RopeSegments[i].setColor(color);
		}
	}

	public void setDistanceJoint(){
		final DistanceJointDef distanceJointDef = new DistanceJointDef();
		// Links the first and last bodies at their current centres, which keeps the chain's
		// end-to-end span at its built length; the joint is not stored, so killPart leaves it in
		// place.
		distanceJointDef.initialize(RopeSegmentsBodies[0], RopeSegmentsBodies[this.numRopeSegments-1], RopeSegmentsBodies[0].getWorldCenter(), RopeSegmentsBodies[this.numRopeSegments-1].getWorldCenter());
		this.pPhysicsWorld.createJoint(distanceJointDef);
		distanceJointDef.collideConnected = false;
	}

	public void hitEffect(){
		// Two seconds from black to red, then two back, four seconds in all.
		final ColorModifier mColorModifier = new ColorModifier(2, Color.BLACK, Color.RED);
		final ColorModifier tColorModifier = new ColorModifier(2, Color.RED, Color.BLACK);
		final SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mColorModifier, tColorModifier);
		registerFlash(mSequenceEntityModifier);
	}

	/**
	 * Runs the flash on the first segment and a fresh copy of it on each other one, so every
	 * segment flashes over the flash's full time and its listeners fire once.
	 */
	public void registerFlash(final SequenceEntityModifier flash){
		for (int i = 0; i < this.RopeSegments.length; i++){
			this.RopeSegments[i].registerEntityModifier(i == 0 ? flash : flash.deepCopy());
		}
	}

	public void setMass(float mass){
		// Splits the total evenly: 10 over 5 segments gives each body 2.
		mass /= this.numRopeSegments;
		// Every body also receives the first body's centre and rotational inertia.
		final MassData massData = RopeSegmentsBodies[0].getMassData();
		massData.mass = mass;
		for(int i=0; i<this.numRopeSegments; i++){
			RopeSegmentsBodies[i].setMassData(massData);
		}
	}
	
	public void killPart(){
		for(int i=0; i<this.numRopeSegments; i++){
			// The null check makes repeat calls skip joints already destroyed; destroying index 0
			// frees the chain from its attach body.
			if (this.RopeSegmentsJoints[i] != null){
				this.pPhysicsWorld.destroyJoint(this.RopeSegmentsJoints[i]);
				this.RopeSegmentsJoints[i] = null;
			}
			// Each call appends another "dead" to the tag.
			this.RopeSegmentsBodies[i].setUserData(this.RopeSegmentsBodies[i].getUserData() + "dead");
			this.RopeSegmentsBodies[i].setAngularVelocity(0);
			this.RopeSegments[i].setColor(this.color);
		}
	}

}
