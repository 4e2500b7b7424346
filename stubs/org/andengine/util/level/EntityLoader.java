// Stands in for AndEngine's EntityLoader: makes the entity for the level-file elements of the names it is given.
package org.andengine.util.level;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public abstract class EntityLoader<T> {
    private final String[] mEntityNames;

    public EntityLoader(final String... pEntityNames) {
        this.mEntityNames = pEntityNames;
    }

    public String[] getEntityNames() {
        return this.mEntityNames;
    }

    /** @return the entity for this element (the parent of its child elements), or null. */
    public abstract IEntity onLoadEntity(String pEntityName, IEntity pParent, Attributes pAttributes, T pEntityLoaderData) throws IOException;
}
