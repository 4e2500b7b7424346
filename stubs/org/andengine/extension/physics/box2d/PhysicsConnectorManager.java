// Stands in for AndEngine's PhysicsConnectorManager: the list of connectors, each updated after a world step.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> implements IUpdateHandler {
    private static final long serialVersionUID = 1L;

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        for (int i = 0; i < this.size(); i++) {
            this.get(i).onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
        for (int i = 0; i < this.size(); i++) {
            this.get(i).reset();
        }
    }

    /** @return the first connector of this shape, or null. */
    public PhysicsConnector findPhysicsConnectorByShape(final IEntity pShape) {
        for (int i = 0; i < this.size(); i++) {
            if (this.get(i).getShape() == pShape) {
                return this.get(i);
            }
        }
        return null;
    }
}
