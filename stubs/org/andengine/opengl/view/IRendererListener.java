// Stands in for AndEngine's IRendererListener: the party told about the GL surface; nothing renders here, so it has no calls.
package org.andengine.opengl.view;

public interface IRendererListener {
}
