// Stands in for AndEngine's BaseOnScreenControl: a HUD with a base sprite and a knob driven by touches on the base.
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Touches arrive in scene coordinates and are handled in camera coordinates; a touch that is not
 * the control's own is passed on (false). While the control is updated, its listener hears the
 * knob values (-1..1) every timeBetweenUpdates seconds.
 */
public abstract class BaseOnScreenControl extends HUD {
    private static final int NO_POINTER = -1;

    private final Sprite mControlBase;
    private final Sprite mControlKnob;
    private final float mTimeBetweenUpdates;
    private final IOnScreenControlListener mOnScreenControlListener;
    private float mTimeSinceUpdate;
    private float mControlValueX;
    private float mControlValueY;
    private int mActivePointerID = NO_POINTER;

    public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
        this.setCamera(pCamera);
        this.mTimeBetweenUpdates = pTimeBetweenUpdates;
        this.mOnScreenControlListener = pOnScreenControlListener;
        this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager);
        this.mControlKnob = new Sprite(pX, pY, pControlKnobTextureRegion, pVertexBufferObjectManager);
        this.attachChild(this.mControlBase);
        this.attachChild(this.mControlKnob);
    }

    public Sprite getControlBase() {
        return this.mControlBase;
    }

    /** Puts the knob at the base centre plus the values times half the (scaled) base size. */
    public void refreshControlKnobPosition() {
        final float halfWidth = this.mControlBase.getWidth() * this.mControlBase.getScaleX() / 2;
        final float halfHeight = this.mControlBase.getHeight() * this.mControlBase.getScaleY() / 2;
        this.mControlKnob.setPosition(this.mControlBase.getX() + this.mControlValueX * halfWidth, this.mControlBase.getY() + this.mControlValueY * halfHeight);
    }

    /** Sets the values from a touch at camera coordinates: offset from the base centre over half the base, clamped to -1..1. */
    protected void updateControlKnob(final float pCameraX, final float pCameraY) {
        final float[] center = this.mControlBase.getSceneCenterCoordinates();
        final float halfWidth = this.mControlBase.getWidth() * this.mControlBase.getScaleX() / 2;
        final float halfHeight = this.mControlBase.getHeight() * this.mControlBase.getScaleY() / 2;
        this.onUpdateControlKnob(clamp((pCameraX - center[0]) / halfWidth), clamp((pCameraY - center[1]) / halfHeight));
    }

    protected void onUpdateControlKnob(final float pValueX, final float pValueY) {
        this.mControlValueX = pValueX;
        this.mControlValueY = pValueY;
        this.refreshControlKnobPosition();
    }

    private static float clamp(final float pValue) {
        return Float.isNaN(pValue) ? 0 : Math.max(-1, Math.min(1, pValue));
    }

    /** Down (or move) on the base takes the pointer; its moves drag the knob; its up/cancel recentres it. */
    @Override
    protected boolean onCameraSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) {
        final int pointerID = pCameraSceneTouchEvent.getPointerID();
        final float x = pCameraSceneTouchEvent.getX();
        final float y = pCameraSceneTouchEvent.getY();
        if (this.mActivePointerID == NO_POINTER) {
            if ((pCameraSceneTouchEvent.isActionDown() || pCameraSceneTouchEvent.isActionMove()) && this.mControlBase.contains(x, y)) {
                this.mActivePointerID = pointerID;
                this.updateControlKnob(x, y);
                return true;
            }
            return super.onCameraSceneTouchEvent(pCameraSceneTouchEvent);
        }
        if (pointerID != this.mActivePointerID) {
            return super.onCameraSceneTouchEvent(pCameraSceneTouchEvent);
        }
        if (pCameraSceneTouchEvent.isActionUp() || pCameraSceneTouchEvent.isActionCancel()) {
            this.mActivePointerID = NO_POINTER;
            this.onUpdateControlKnob(0, 0);
        } else {
            this.updateControlKnob(x, y);
        }
        return true;
    }

    /** Besides the scene update, tells the listener the values every timeBetweenUpdates seconds. */
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        this.mTimeSinceUpdate += pSecondsElapsed;
        if (this.mTimeSinceUpdate >= this.mTimeBetweenUpdates) {
            this.mTimeSinceUpdate -= this.mTimeBetweenUpdates;
            // Fires at most once per update and drops the extra time; AndEngine's control, run by
            // a repeating TimerHandler, fires once per whole interval elapsed.
            if (this.mTimeSinceUpdate >= this.mTimeBetweenUpdates) {
                this.mTimeSinceUpdate = 0;
            }
            this.mOnScreenControlListener.onControlChange(this, this.mControlValueX, this.mControlValueY);
        }
    }

    public interface IOnScreenControlListener {
        void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
    }
}
