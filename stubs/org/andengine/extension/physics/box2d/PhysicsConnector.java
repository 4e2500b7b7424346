// Stands in for AndEngine's PhysicsConnector: after each step puts its shape at its body's position (32 pixels a metre)
// and turns it by the body's angle (Box2D counter-clockwise radians -> AndEngine clockwise degrees).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector implements IUpdateHandler {
    protected final IEntity mShape;
    protected final Body mBody;
    protected final float mPixelToMeterRatio;

    public PhysicsConnector(final IEntity pShape, final Body pBody) {
        this.mShape = pShape;
        this.mBody = pBody;
        this.mPixelToMeterRatio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
    }

    public IEntity getShape() {
        return this.mShape;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        final Vector2 position = this.mBody.getPosition();
        this.mShape.setPosition(position.x * this.mPixelToMeterRatio, position.y * this.mPixelToMeterRatio);
        this.mShape.setRotation((float) -Math.toDegrees(this.mBody.getAngle()));
    }

    @Override
    public void reset() {
    }
}
