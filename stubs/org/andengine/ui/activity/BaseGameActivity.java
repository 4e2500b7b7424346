// Stands in for AndEngine's BaseGameActivity: an Activity that builds the engine, sets the surface view and runs
// the game's lifecycle (resources -> scene -> setScene -> populate) at once in onCreate, where the GL surface
// would start it; onResume/onPause call onResumeGame/onPauseGame.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface, IRendererListener {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
        // Engine options are not applied to the window; AndEngine first sets fullscreen, wake lock
        // and screen orientation from them.
        this.onSetContentView();
        this.onCreateGame();
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    /** What the GL surface would start: each step runs from the callback of the one before. */
    private void onCreateGame() {
        this.onCreateResources(new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                BaseGameActivity.this.onCreateScene(new OnCreateSceneCallback() {
                    @Override
                    public void onCreateSceneFinished(final Scene pScene) {
                        BaseGameActivity.this.mEngine.setScene(pScene);
                        BaseGameActivity.this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
                            @Override
                            public void onPopulateSceneFinished() {
                                // Nothing more to start: time passes through Engine.onUpdate.
                            }
                        });
                    }
                });
            }
        });
    }

    protected void onSetContentView() {
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);
        this.setContentView(this.mRenderSurfaceView, createSurfaceViewLayoutParams());
    }

    protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called at once on every resume, including the first after onCreate; AndEngine waits for
        // window focus before resuming the game.
        this.onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.onPauseGame();
    }

    /**
     * Empty here; AndEngine's version starts the engine and clears its paused flag.
     */
    @Override
    public void onResumeGame() {
    }

    /**
     * Empty here; AndEngine's version sets its paused flag and stops the engine.
     */
    @Override
    public void onPauseGame() {
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public TextureManager getTextureManager() {
        return this.mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return this.mEngine.getFontManager();
    }

    public SoundManager getSoundManager() {
        return this.mEngine.getSoundManager();
    }

    public MusicManager getMusicManager() {
        return this.mEngine.getMusicManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mEngine.getVertexBufferObjectManager();
    }

    public void toastOnUiThread(final CharSequence pText, final int pDuration) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseGameActivity.this, pText, pDuration).show();
            }
        });
    }

    /** There is no acceleration sensor to turn off; answers true as the sensor is off. */
    protected boolean disableAccelerationSensor() {
        return true;
    }
}
