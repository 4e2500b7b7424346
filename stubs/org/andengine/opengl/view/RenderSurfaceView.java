// Stands in for AndEngine's RenderSurfaceView: a plain View (no GL) whose touch listener is the engine, so a
// MotionEvent dispatched to it takes the path a finger takes.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    private Engine mEngine;
    private IRendererListener mRendererListener;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
        this.mEngine = pEngine;
        this.mRendererListener = pRendererListener;
        this.setOnTouchListener(pEngine);
    }
}
