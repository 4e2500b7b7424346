// Stands in for AndEngine's PhysicsFactory: fixture defs, and box / circle bodies sized and placed from an entity
// (its x, y as the centre; 32 pixels a metre).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public final class PhysicsFactory {
    private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    /** A box of the entity's width and height, centred on the entity's position and turned by its rotation. */
    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape shape = new PolygonShape();
        // Scale is ignored; AndEngine sizes the body from the entity's scaled width and height.
        shape.setAsBox(pEntity.getWidth() * 0.5f / RATIO, pEntity.getHeight() * 0.5f / RATIO);
        // Uses x, y relative to the parent; AndEngine converts to scene coordinates.
        return createBody(pPhysicsWorld, pEntity.getX(), pEntity.getY(), pEntity.getRotation(), pBodyType, pFixtureDef, shape);
    }

    /** A circle of half the entity's width, centred on the entity's position and turned by its rotation. */
    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final CircleShape shape = new CircleShape();
        shape.setRadius(pEntity.getWidth() * 0.5f / RATIO);
        return createBody(pPhysicsWorld, pEntity.getX(), pEntity.getY(), pEntity.getRotation(), pBodyType, pFixtureDef, shape);
    }

    private static Body createBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pRotation, final BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pShape) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(pCenterX / RATIO, pCenterY / RATIO);
        // AndEngine turns clockwise in degrees, Box2D counter-clockwise in radians.
        bodyDef.angle = (float) -Math.toRadians(pRotation);
        final Body body = pPhysicsWorld.createBody(bodyDef);
        pFixtureDef.shape = pShape;
        body.createFixture(pFixtureDef);
        pFixtureDef.shape = null;
        pShape.dispose();
        return body;
    }
}
