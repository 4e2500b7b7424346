// Stands in for AndEngine's SimpleLevelEntityLoaderData: what the simple level loader hands to each EntityLoader.
package org.andengine.util.level.simple;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SimpleLevelEntityLoaderData {
    private final VertexBufferObjectManager mVertexBufferObjectManager;

    public SimpleLevelEntityLoaderData(final VertexBufferObjectManager pVertexBufferObjectManager) {
        this.mVertexBufferObjectManager = pVertexBufferObjectManager;
    }
}
