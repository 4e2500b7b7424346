/*
 * Steps a Box2D world with each step capped at a fixed length taken from a steps-per-second rate,
 * so a long frame advances the simulation by at most one step instead of one large jump. onUpdate
 * runs queued runnables first, then steps the world, then updates the physics connectors, which
 * still receive the full elapsed time.
 */
package com.quatevia.ragdollwars.utils;

import com.badlogic.gdx.math.Vector2;

import org.andengine.extension.physics.box2d.PhysicsWorld;

public class MaxStepPhysicsWorld extends PhysicsWorld {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int STEPSPERSECOND_DEFAULT = 60;

	// ===========================================================
	// Fields
	// ===========================================================

	private final float mStepLength;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);

		// The float cast keeps the division from being integer: 60 steps per second gives about
		// 0.0167 s, where int division would give 0.
		this.mStepLength = 1 / (float) pStepsPerSecond;
	}

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);

		this.mStepLength = 1 / (float) pStepsPerSecond;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mRunnableHandler.onUpdate(pSecondsElapsed);

		// a single world step never exceeds mStepLength
		float stepLength = pSecondsElapsed;
		// At 60 steps per second, a 0.05 s frame steps the world only 0.0167 s, while a 0.01 s
		// frame steps the full 0.01 s.
		if (pSecondsElapsed >= this.mStepLength) {
			stepLength = this.mStepLength;
		}

		this.mWorld.step(stepLength, this.mVelocityIterations, this.mPositionIterations);

		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}
}
