// Stands in for AndEngine's SimpleLevelLoader: SAX-parses a level asset and hands each element to the EntityLoader
// registered for its name, the parent being the entity the enclosing element's loader returned.
package org.andengine.util.level.simple;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import android.content.res.AssetManager;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.level.EntityLoader;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SimpleLevelLoader {
    private final VertexBufferObjectManager mVertexBufferObjectManager;
    private final Map<String, EntityLoader<SimpleLevelEntityLoaderData>> mEntityLoaders = new HashMap<>();

    public SimpleLevelLoader(final VertexBufferObjectManager pVertexBufferObjectManager) {
        this.mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public void registerEntityLoader(final EntityLoader<SimpleLevelEntityLoaderData> pEntityLoader) {
        for (final String entityName : pEntityLoader.getEntityNames()) {
            this.mEntityLoaders.put(entityName, pEntityLoader);
        }
    }

    /** Loads the level; a missing or malformed file throws a RuntimeException, an unknown element IllegalArgumentException. */
    public void loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) {
        // Here the method returns nothing and wraps failures, whereas AndEngine's
        // loadLevelFromAsset declares IOException and returns a loader result.
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new LevelHandler());
        } catch (final IOException | SAXException | ParserConfigurationException e) {
            throw new RuntimeException("Could not load the level: " + pAssetPath, e);
        }
    }

    private class LevelHandler extends DefaultHandler {
        private final SimpleLevelEntityLoaderData mData = new SimpleLevelEntityLoaderData(SimpleLevelLoader.this.mVertexBufferObjectManager);
        private final List<IEntity> mEntityStack = new ArrayList<>();

        @Override
        public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
            final String entityName = pQualifiedName.isEmpty() ? pLocalName : pQualifiedName;
            final EntityLoader<SimpleLevelEntityLoaderData> entityLoader = SimpleLevelLoader.this.mEntityLoaders.get(entityName);
            if (entityLoader == null) {
                throw new IllegalArgumentException("No EntityLoader registered for the element: '" + entityName + "'");
            }
            final IEntity parent = this.mEntityStack.isEmpty() ? null : this.mEntityStack.get(this.mEntityStack.size() - 1);
            final IEntity entity;
            try {
                entity = entityLoader.onLoadEntity(entityName, parent, pAttributes, this.mData);
            } catch (final IOException e) {
                throw new SAXException(e);
            }
            if (parent != null && entity != null && entity != parent && entity.getParent() == null) {
                parent.attachChild(entity);
            }
            this.mEntityStack.add(entity);
        }

        @Override
        public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) {
            this.mEntityStack.remove(this.mEntityStack.size() - 1);
        }
    }
}
