// Stands in for AndEngine's Engine: holds the scene, the camera and the managers; time passes only when
// onUpdate(nanoseconds) is called; as the RenderSurfaceView's touch listener it turns MotionEvents into
// TouchEvents for the camera's HUD first, then the scene.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.runnable.RunnableHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
    protected final EngineOptions mEngineOptions;
    protected final Camera mCamera;
    protected final int mSurfaceWidth;
    protected final int mSurfaceHeight;
    protected Scene mScene;

    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final RunnableHandler mUpdateThreadRunnableHandler = new RunnableHandler();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();

    public Engine(final EngineOptions pEngineOptions) {
        this.mEngineOptions = pEngineOptions;
        this.mCamera = pEngineOptions.getCamera();
        // Surface pixels are camera pixels: the surface is sized like the camera when the engine is made.
        this.mSurfaceWidth = (int) this.mCamera.getWidth();
        this.mSurfaceHeight = (int) this.mCamera.getHeight();
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public SoundManager getSoundManager() {
        return this.mSoundManager;
    }

    public MusicManager getMusicManager() {
        return this.mMusicManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public synchronized void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public synchronized void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.remove(pUpdateHandler);
    }

    /** Queues the runnable; it runs at the start of the next onUpdate. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mUpdateThreadRunnableHandler.postRunnable(pRunnable);
    }

    /** One engine step, in place of the render loop: queued runnables, engine handlers, the scene, the camera (and its HUD). */
    public void onUpdate(final long pNanosecondsElapsed) {
        final float secondsElapsed = pNanosecondsElapsed / 1e9f;
        this.mUpdateThreadRunnableHandler.onUpdate(secondsElapsed);
        final List<IUpdateHandler> handlers;
        synchronized (this) {
            // A handler may unregister itself (or others) while it runs.
            handlers = new ArrayList<>(this.mUpdateHandlers);
        }
        for (final IUpdateHandler handler : handlers) {
            handler.onUpdate(secondsElapsed);
        }
        final Scene scene = this.mScene;
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
        this.mCamera.onUpdate(secondsElapsed);
    }

    /**
     * Touches are handled at once on the calling thread, and true is always returned; AndEngine's
     * Engine passes them to its touch controller and returns false while it is not running.
     */
    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        final int action = pMotionEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                this.onTouchPointer(pMotionEvent, pMotionEvent.getActionIndex(), action == MotionEvent.ACTION_DOWN ? TouchEvent.ACTION_DOWN : TouchEvent.ACTION_UP);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.onTouchPointer(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.onTouchPointer(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                // Every pointer still down moves (or is cancelled).
                for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
                    this.onTouchPointer(pMotionEvent, i, action == MotionEvent.ACTION_MOVE ? TouchEvent.ACTION_MOVE : TouchEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onTouchPointer(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
        final TouchEvent touchEvent = TouchEvent.obtain(pMotionEvent.getX(pPointerIndex), pMotionEvent.getY(pPointerIndex), pAction, pMotionEvent.getPointerId(pPointerIndex), pMotionEvent);
        this.mCamera.convertSurfaceToSceneTouchEvent(touchEvent, this.mSurfaceWidth, this.mSurfaceHeight);
        boolean handled = false;
        if (this.mCamera.hasHUD()) {
            handled = this.mCamera.getHUD().onSceneTouchEvent(touchEvent);
        }
        final Scene scene = this.mScene;
        if (!handled && scene != null) {
            scene.onSceneTouchEvent(touchEvent);
        }
    }
}
