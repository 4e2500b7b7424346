// Stands in for AndEngine's IEntityModifier: a modifier of entities.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
    /** A fresh copy that has not started and has no listeners; the modifiers without one refuse. */
    default IEntityModifier deepCopy() {
        throw new UnsupportedOperationException(this.getClass().getSimpleName() + " cannot be copied");
    }
}
