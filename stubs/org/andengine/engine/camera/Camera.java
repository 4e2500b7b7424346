// Stands in for AndEngine's Camera: the visible part of the scene (min corner, size, bounds, zoom, chased entity, HUD) and the touch-coordinate conversions. Nothing is drawn.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class Camera {
    protected float mCenterX;
    protected float mCenterY;
    protected final float mWidth;
    protected final float mHeight;
    protected float mZoomFactor = 1;
    protected boolean mBoundsEnabled;
    protected float mBoundsXMin;
    protected float mBoundsYMin;
    protected float mBoundsXMax;
    protected float mBoundsYMax;
    protected IEntity mChaseEntity;
    protected HUD mHUD;

    /** As in AndEngine, pX and pY are the view's lower-left corner, not its centre. */
    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mCenterX = pX + pWidth / 2;
        this.mCenterY = pY + pHeight / 2;
    }

    // ---- size and view ----
    /** Unzoomed width. */
    public float getWidth() {
        return this.mWidth;
    }

    /** Unzoomed height. */
    public float getHeight() {
        return this.mHeight;
    }

    /** The width of the scene area in view: width / zoom. */
    public float getViewWidth() {
        return this.mWidth / this.mZoomFactor;
    }

    public float getViewHeight() {
        return this.mHeight / this.mZoomFactor;
    }

    public float getXMin() {
        return this.mCenterX - this.getViewWidth() / 2;
    }

    public float getXMax() {
        return this.mCenterX + this.getViewWidth() / 2;
    }

    public float getYMin() {
        return this.mCenterY - this.getViewHeight() / 2;
    }

    public float getYMax() {
        return this.mCenterY + this.getViewHeight() / 2;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        this.setCenterNow(pCenterX, pCenterY);
    }

    /** Moves the centre at once, kept inside the bounds when they are enabled. */
    protected void setCenterNow(final float pCenterX, final float pCenterY) {
        this.mCenterX = pCenterX;
        this.mCenterY = pCenterY;
        this.ensureInBounds();
    }

    protected void setZoomFactorNow(final float pZoomFactor) {
        this.mZoomFactor = pZoomFactor;
        this.ensureInBounds();
    }

    // ---- bounds ----
    public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
        this.mBoundsXMin = pBoundsXMin;
        this.mBoundsYMin = pBoundsYMin;
        this.mBoundsXMax = pBoundsXMax;
        this.mBoundsYMax = pBoundsYMax;
    }

    public void setBoundsEnabled(final boolean pBoundsEnabled) {
        this.mBoundsEnabled = pBoundsEnabled;
    }

    /** Keeps the (zoomed) view inside the bounds; a view wider than the bounds is centred on them. */
    protected void ensureInBounds() {
        if (!this.mBoundsEnabled) {
            return;
        }
        this.mCenterX = clampCenter(this.mCenterX, this.getViewWidth(), this.mBoundsXMin, this.mBoundsXMax);
        this.mCenterY = clampCenter(this.mCenterY, this.getViewHeight(), this.mBoundsYMin, this.mBoundsYMax);
    }

    private static float clampCenter(final float pCenter, final float pViewSize, final float pMin, final float pMax) {
        if (pViewSize >= pMax - pMin) {
            return (pMin + pMax) / 2;
        }
        return Math.max(pMin + pViewSize / 2, Math.min(pMax - pViewSize / 2, pCenter));
    }

    // ---- chase entity, HUD, update ----
    public void setChaseEntity(final IEntity pChaseEntity) {
        this.mChaseEntity = pChaseEntity;
    }

    public HUD getHUD() {
        return this.mHUD;
    }

    public boolean hasHUD() {
        return this.mHUD != null;
    }

    /** Sets the HUD and gives it this camera. */
    public void setHUD(final HUD pHUD) {
        this.mHUD = pHUD;
        if (pHUD != null) {
            pHUD.setCamera(this);
        }
    }

    /** Updates the HUD, then follows the chased entity's scene centre. */
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mHUD != null) {
            this.mHUD.onUpdate(pSecondsElapsed);
        }
        if (this.mChaseEntity != null) {
            final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
            this.setCenter(center[0], center[1]);
        }
    }

    /** Whether the entity's scene axis-aligned box overlaps the zoomed view. */
    public boolean isEntityVisible(final IEntity pEntity) {
        final float[] box;
        if (pEntity instanceof Entity) {
            box = ((Entity) pEntity).getSceneBoundingBox();
        } else {
            final float[] c = pEntity.getSceneCenterCoordinates();
            box = new float[] {c[0], c[1], c[0], c[1]};
        }
        return box[0] <= this.getXMax() && box[2] >= this.getXMin() && box[1] <= this.getYMax() && box[3] >= this.getYMin();
    }

    // ---- touch coordinates ----
    /** Surface pixels (origin top-left, y down) to scene coordinates of the current zoomed view (y up). */
    public void convertSurfaceToSceneTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
        final float relativeX = pSurfaceTouchEvent.getX() / pSurfaceWidth;
        final float relativeY = 1 - pSurfaceTouchEvent.getY() / pSurfaceHeight;
        pSurfaceTouchEvent.set(this.getXMin() + relativeX * this.getViewWidth(), this.getYMin() + relativeY * this.getViewHeight());
    }

    /** Scene coordinates to camera coordinates (0..width, 0..height, y up). */
    public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float relativeX = (pSceneTouchEvent.getX() - this.getXMin()) / this.getViewWidth();
        final float relativeY = (pSceneTouchEvent.getY() - this.getYMin()) / this.getViewHeight();
        pSceneTouchEvent.set(relativeX * this.mWidth, relativeY * this.mHeight);
    }
}
